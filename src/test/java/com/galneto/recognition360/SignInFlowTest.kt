/*
 * Drives the sign-in screens in Robolectric against StubServer, which starts once for the whole
 * class. Each test builds a screen, fills its fields and clicks its buttons. follow() then polls
 * until the screen has started another one and returns that Intent, and open() turns the Intent
 * back into a created, started and resumed activity, so the steps chain screen to screen.
 * waitFor() idles the main looper between checks, which lets callbacks posted by background
 * sign-in work run. The tests share the stub's accounts and log file, the app's SecurePreferences
 * tokens and its settings DataStore.
 */
package com.galneto.recognition360

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import app.recognition2.SecurePreferences
import app.repository.MobileAppRepository
import app.settings.MobileAppSettingsStore
import com.galneto.recognition360.ui.activities.EulaActivity
import com.galneto.recognition360.ui.activities.IntroductionContainerActivity
import com.galneto.recognition360.ui.activities.MainNavigationActivity
import com.galneto.recognition360.ui.activities.login.LoginWithEmailActivity
import com.galneto.recognition360.ui.activities.login.LoginWithEmailCodeActivity
import com.galneto.recognition360.ui.activities.login.LoginWithUsernamePasswordActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.StubServer

/** The start and sign-in jobs, from the launcher through the sign-in screens, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class SignInFlowTest {
    /**
     * One StubServer serves every test in the class, so all of them see the same accounts and the
     * same log file.
     */
    companion object {
        @BeforeClass @JvmStatic fun backend() { StubServer.start() }
        @AfterClass @JvmStatic fun stopBackend() = StubServer.stop()
    }

    /**
     * Reads App.instance at each use instead of keeping it, so every test gets the application
     * Robolectric made for that test.
     */
    private val app get() = App.instance

    @Test
    fun launcherRoutesToTheEulaThenToSignIn() {
        // a fresh install: the process-wide settings store holds no EULA acceptance
        val settings = MobileAppRepository(MobileAppSettingsStore(app))
        // Clearing the preferences makes the launcher treat the EULA as not yet accepted.
        runBlocking { settings.dataStore.edit { it.clear() } }
        val eula = follow(launch())
        assertEquals(EulaActivity::class.java.name, eula.component?.className)
        val screen = open(eula)
        screen.findViewById<Button>(R.id.accept_button).performClick()
        // a read that meets the store's first write (which makes its file) may throw FileNotFoundException: read again
        waitFor { screen.isFinishing && runCatching { runBlocking { settings.fetchMobileAppSettings() } }.getOrDefault(false) }
        assertEquals(IntroductionContainerActivity::class.java.name, follow(screen).component?.className)
        // With acceptance now stored, a second launch skips the EULA and goes straight to sign-in.
        assertEquals(LoginWithEmailActivity::class.java.name, follow(launch()).component?.className)
    }

    @Test
    fun signingInWithTheEmailedCodeReachesHome() {
        val code = sendCode("ana@acme.example")
        // The code comes from the stub's log, so the test enters the code that the stub itself
        // sent.
        code.findViewById<EditText>(R.id.code_input).setText(codeFromLog("ana@acme.example"))
        code.findViewById<Button>(R.id.verify_button).performClick()
        val home = follow(code)
        assertEquals(MainNavigationActivity::class.java.name, home.component?.className)
        open(home)
        assertTrue(SecurePreferences(app).getAccessToken().isNotEmpty())
        assertNotNull(SecurePreferences(app).getRefreshToken())
    }

    @Test
    fun anEmptyOrWrongCodeOrPasswordShowsTheErrorAndStays() {
        val code = sendCode("bruno@acme.example")
        // With the field left empty, the screen must show the code error and still show the
        // address the code went to.
        code.findViewById<Button>(R.id.verify_button).performClick()
        assertShows(code, "bruno@acme.example", app.getString(R.string.login_email_code_error))
        // Picks whichever of two fixed codes differs from the logged one, so the entered code can
        // never be the right one.
        code.findViewById<EditText>(R.id.code_input).setText(if (codeFromLog("bruno@acme.example") == "000000") "111111" else "000000")
        code.findViewById<Button>(R.id.verify_button).performClick()
        assertShowsErrorAndStays(code)

        val login = Robolectric.buildActivity(LoginWithEmailActivity::class.java).setup().get()
        login.findViewById<Button>(R.id.username_button).performClick()
        val password = open(follow(login))
        assertTrue(password is LoginWithUsernamePasswordActivity)
        password.findViewById<Button>(R.id.api_client_button).performClick()
        // An empty submit must show the title and the username label together with both field
        // errors.
        assertShows(password, *listOf(R.string.login_username_title, R.string.profile_username_label, R.string.login_username_error, R.string.login_password_error).map(app::getString).toTypedArray())
        password.findViewById<EditText>(R.id.username_input).setText("bruno")
        password.findViewById<EditText>(R.id.password_input).setText("not-bruno-pass")
        password.findViewById<Button>(R.id.api_client_button).performClick()
        assertShowsErrorAndStays(password)
    }

    @Test
    fun signingInWithAPasswordAfterAnEmptyTryReachesHome() {
        val login = Robolectric.buildActivity(LoginWithEmailActivity::class.java).setup().get()
        login.findViewById<Button>(R.id.username_button).performClick()
        val password = open(follow(login))
        val signIn = password.findViewById<Button>(R.id.api_client_button)
        signIn.performClick()
        assertShows(password, app.getString(R.string.login_username_error), app.getString(R.string.login_password_error))
        password.findViewById<EditText>(R.id.username_input).setText("bruno")
        password.findViewById<EditText>(R.id.password_input).setText("bruno-pass")
        // Scrolls again on each poll because layout may not be finished at first; the loop ends
        // only when the whole button lies inside the window.
        waitFor { // scrolled to as a finger does, Sign in shows whole within the window
            (signIn.parent.parent as ScrollView).scrollTo(0, signIn.bottom)
            val at = IntArray(2).also(signIn::getLocationInWindow)
            at[1] >= 0 && at[1] + signIn.height <= password.window.decorView.height
        }
        // Taps only once the button is fully on screen.
        Drive.tap(signIn)
        assertEquals(MainNavigationActivity::class.java.name, follow(password).component?.className)
        assertTrue(SecurePreferences(app).getAccessToken().isNotEmpty())
    }

    private fun assertShowsErrorAndStays(screen: Activity) {
        waitFor { screen.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.contains("sign in") == true }
        // nextStartedActivity is null when the screen started nothing, which shows the user stayed
        // on this screen.
        assertNull(shadowOf(screen).nextStartedActivity)
        assertTrue(SecurePreferences(app).getAccessToken().isEmpty())
    }

    /** Each of [texts] shows on [screen], each in a view the user sees. */
    private fun assertShows(screen: Activity, vararg texts: String) {
        // Walks the view tree recursively and collects the text of each TextView whose isShown is
        // true, which needs the view and every ancestor to be visible. containsAll then compares
        // whole strings, so a text that only partly matches does not count.
        fun shown(view: View): List<String> = (if (view is TextView && view.isShown) listOf(view.text.toString()) else emptyList()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())
        assertTrue(shown(screen.window.decorView).containsAll(texts.toList()))
    }

    /** The sign-in screen with [email] submitted: the code screen it opens. */
    private fun sendCode(email: String): Activity {
        val login = Robolectric.buildActivity(LoginWithEmailActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.email_input).setText(email)
        login.findViewById<Button>(R.id.api_client_button).performClick()
        val next = follow(login)
        assertEquals(LoginWithEmailCodeActivity::class.java.name, next.component?.className)
        assertEquals(email, next.getStringExtra("EmailAddress"))
        return open(next)
    }

    private fun launch(): Activity {
        // The !! fails the test at once if the package has no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return open(intent)
    }

    /**
     * Loads the activity class named by the Intent's component and builds it with that Intent;
     * setup() takes it through create, start and resume.
     */
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    /** The screen [activity] starts, waiting for its background work. */
    private fun follow(activity: Activity): Intent {
        var next: Intent? = null
        // nextStartedActivity removes the Intent it returns, so the value is kept in next as it is
        // read; reading it a second time would give null.
        waitFor { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    private fun waitFor(condition: () -> Boolean) {
        // Up to 150 rounds with 100 ms sleeps, so about 15 seconds before the test fails.
        repeat(150) {
            // The looper is idled before each check, so results posted to the main thread are
            // handled before the condition is read.
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(100)
        }
        throw AssertionError("timed out")
    }

    /** The last code the stub's sign-in wrote to its log for [email]. */
    private fun codeFromLog(email: String): String =
        File("target/stub-server.log").readLines().last { it.startsWith("sign-in code for $email:") }.substringAfterLast(' ')
}
