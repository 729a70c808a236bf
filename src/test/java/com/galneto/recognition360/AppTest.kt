/*
 * Checks that the App built from the manifest is the one App.instance holds, and that every static
 * and instance context accessor returns the same application context.
 */
package com.galneto.recognition360

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun appFromManifestServesItsContextAccessors() {
        val app = ApplicationProvider.getApplicationContext<App>()
        assertSame(app, App.instance)
        // assertSame compares identity, so any other Context object fails even if it were equal.
        val context = app.applicationContext
        assertSame(context, App.appContext)
        assertSame(context, App.context)
        assertSame(context, App.getAppContext())
        assertSame(context, App.getContext())
        assertSame(context, App.applicationContext())
        assertSame(context, App.instance.getAppContext())
    }
}
