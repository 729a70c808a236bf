package app.di

import android.util.Base64
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.ecard.EcardViewModel
import app.model.AppSettings
import app.profile.RewardsViewModel2
import app.recognition2.SecurePreferences
import com.galneto.recognition360.App
import components.ComponentManagerProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A screen joined to the app's graph the way the program's activities are: hilt's component manager and view-model factory. */
class GraphHostActivity : ComponentActivity(), ComponentManagerProvider {
    private val manager by lazy { ActivityComponentManager(this) }
    override fun generatedComponent(): Any = manager.generatedComponent()
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}

@RunWith(RobolectricTestRunner::class)
class ViewModelGraphTest {
    private fun part(json: String) =
        Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

    @Test
    fun factoryBuildsViewModelsOverTheAppsOneGraph() {
        val graph = App.instance.component
        val prefs = graph.fourthProvider.get() as SecurePreferences
        prefs.saveAccessToken(part("""{"alg":"HS256"}""") + "." + part("""{"CompanyIdentifier":"acme","Location":"PT"}""") + ".c2ln")
        runBlocking { SingletonComponent.provideServiceA(graph).updateSettings(AppSettings(true, "acme.example", true, false, 45, "All", 250, "high")) }

        val provider = ViewModelProvider(Robolectric.buildActivity(GraphHostActivity::class.java).setup().get())
        val ecard = provider[EcardViewModel::class.java]
        val rewards = provider[RewardsViewModel2::class.java]
        ShadowLooper.idleMainLooper()

        // The web screen's view model reads the company settings and token store the graph holds.
        assertEquals("acme.example", ecard.host)
        assertSame(prefs, ecard.authRepository)
        // The rewards view model gets two backend clients and reads its claims from the same token store.
        assertNotSame(rewards.awardsApi, rewards.pointsApi)
        assertEquals("PT", rewards.country)
        assertSame(rewards, provider[RewardsViewModel2::class.java])
    }
}
