package splash

import androidx.core.splashscreen.SplashScreen
import app.state.AuthState
import com.galneto.recognition360.ui.activities.MainActivity

/**
 * Keep-on-screen conditions of the splash screen, by [kind]. Kind 1 (MainActivity) keeps the splash
 * up while MainActivity routes: until its view model has left the loading state for a sign-in state.
 */
class DeferredCallback(private val kind: Int, private val activity: MainActivity) : SplashScreen.KeepOnScreenCondition {
    override fun shouldKeepOnScreen(): Boolean =
        kind == 1 && activity.mainViewModel.value.loadState.value.status == AuthState.LOADING
}
