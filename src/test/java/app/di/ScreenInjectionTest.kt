/*
 * Starts StubServer for the class, then builds two activities through Robolectric. It checks that
 * their injected members are set and that their view models hold the very token store App's
 * component gives out from fourthProvider.
 */
package app.di

import com.galneto.recognition360.App
import com.galneto.recognition360.ui.activities.LanguageSettingActivity
import com.galneto.recognition360.ui.activities.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

/** The screens inject themselves through their registered injectors and take their view models from App's graph. */
@RunWith(RobolectricTestRunner::class)
class ScreenInjectionTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() {
            StubServer.start()
        }

        @AfterClass @JvmStatic
        fun stop() = StubServer.stop()
    }

    @Test
    fun screensGetTheirMembersAndViewModelsFromTheAppsGraph() {
        // The assertSame checks below require this provider to give out one shared instance.
        val tokens = App.instance.component.fourthProvider.get()

        // setup() takes the activity through create, start and resume, so injection has already
        // run when it returns.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertSame(tokens, main.mainViewModel.value.securePref)

        val languages = Robolectric.buildActivity(LanguageSettingActivity::class.java).setup().get()
        // Its @Inject member, set by the activity component through ActivityInjector.
        assertNotNull(languages.settingsHelper)
        assertSame(tokens, languages.viewModel.securePref)
    }
}
