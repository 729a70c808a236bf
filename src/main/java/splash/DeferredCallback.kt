package splash

import androidx.core.splashscreen.SplashScreen

/**
 * Keep-on-screen conditions of the splash screen, by [kind]. Kind 1 (MainActivity) keeps the splash
 * up: MainActivity shows no screen of its own and finishes once it has routed by the sign-in state.
 */
class DeferredCallback(private val kind: Int) : SplashScreen.KeepOnScreenCondition {
    override fun shouldKeepOnScreen(): Boolean = kind == 1
}
