package com.galneto.recognition360

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class AppJoinsTest {
    @Test
    fun startedAppLogsThroughTimber() {
        ApplicationProvider.getApplicationContext<App>()
        assertTrue(Timber.treeCount > 0)
    }
}
