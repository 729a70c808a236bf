/*
 * Covers the start and sign-in jobs end to end against StubServer: EULA and intro pages, code and
 * password sign-in, the shop web view, the company look-up, the offline screen, photo onboarding
 * and an outside link. The follow, open and waitFor helpers come from Drive and chain screens by
 * their started Intents. Some tests change state that other tests share, namely the
 * StubServer.PROPERTY system property, StubServer.store and the server itself. Each of those tests
 * puts the state back in a finally block, so later tests still reach the working backend.
 */
package com.galneto.recognition360

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.*
import android.view.View
import android.webkit.WebView
import android.widget.*
import androidx.datastore.preferences.core.edit
import androidx.viewpager2.widget.ViewPager2
import app.profile.SettingsViewModel2
import app.recognition2.SecurePreferences
import app.repository.MobileAppRepository
import app.settings.MobileAppSettingsStore
import app.signedInAs
import com.galneto.recognition360.Drive.follow
import com.galneto.recognition360.Drive.open
import com.galneto.recognition360.Drive.waitFor
import com.galneto.recognition360.ui.activities.*
import com.galneto.recognition360.ui.activities.login.*
import com.galneto.recognition360.ui.activities.onboarding.*
import com.yalantis.ucrop.*
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.StubServer

/** The start and sign-in jobs (J-A), from the launcher or the screen the program opens, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { StubServer.start() }
        @AfterClass @JvmStatic fun stopBackend() = StubServer.stop()
    }

    private val app get() = App.instance
    /**
     * Builds a new repository over a new store on every access, not one kept for the class.
     */
    private val settings get() = MobileAppRepository(MobileAppSettingsStore(app))

    private fun launch(): Activity = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    private fun Activity.click(id: Int) = findViewById<Button>(id).performClick()

    private fun assertOpens(screen: Class<*>, intent: Intent) = assertEquals(screen.name, intent.component?.className)

    private fun acceptEula() = runBlocking { SettingsViewModel2(settings).observeAppSettings() }

    @Test
    fun eulaAcceptOpensTheThreeIntroPagesThenSignIn() {
        // Clearing the preferences makes the launcher open the EULA.
        runBlocking { settings.dataStore.edit { it.clear() } }
        val eula = open(follow(launch()))
        eula.click(R.id.accept_button)
        val intro = open(follow(eula)) as IntroductionContainerActivity
        // a read that meets the store's first write (which makes its file) may throw FileNotFoundException: read again
        waitFor { runCatching { runBlocking { settings.fetchMobileAppSettings() } }.getOrDefault(false) }
        val pager = intro.findViewById<ViewPager2>(R.id.pager)
        // The pager must hold exactly three intro pages.
        assertEquals(3, pager.adapter!!.itemCount)
        pager.currentItem = 2
        // ViewPager2 creates the last page's views only after moving to it, so the test waits for
        // the button to appear before reading its label.
        waitFor { intro.findViewById<Button>(R.id.api_client_button) != null }
        assertEquals(app.getString(R.string.intro_get_started), intro.findViewById<Button>(R.id.api_client_button).text)
        intro.click(R.id.api_client_button)
        assertOpens(LoginWithEmailActivity::class.java, follow(intro))
    }

    /** The code screen for [email], with [code] (the one e-mailed when null) entered and verified. */
    private fun verifyCode(email: String, code: String? = null): ActivityController<LoginWithEmailCodeActivity> {
        val login = Robolectric.buildActivity(LoginWithEmailActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.email_input).setText(email)
        login.click(R.id.api_client_button)
        val screen = Robolectric.buildActivity(LoginWithEmailCodeActivity::class.java, follow(login)).setup()
        screen.get().findViewById<EditText>(R.id.code_input).setText(code
            ?: File("target/stub-server.log").readLines().last { it.startsWith("sign-in code for $email:") }.substringAfterLast(' '))
        screen.get().click(R.id.verify_button)
        return screen
    }

    @Test
    fun aWrongCodeThenTurningTheDeviceShowsTheErrorAgain() {
        // "0" serves as the wrong code.
        val screen = verifyCode("carla@acme.example", "0")
        // The lambda calls screen.get() at each check, so after recreate it reads the new activity
        // instance instead of the destroyed one.
        val error = { screen.get().findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.contains("sign in") == true }
        waitFor(error)
        // recreate() rebuilds the activity as a configuration change would, and the error must
        // show again on the new instance.
        screen.recreate()
        waitFor(error)
    }

    /** The password screen with [user]'s name and [password] submitted: the screen it opens. */
    private fun signInWithPassword(user: String, password: String): Intent {
        val login = Robolectric.buildActivity(LoginWithEmailActivity::class.java).setup().get()
        login.click(R.id.username_button)
        val screen = open(follow(login))
        screen.findViewById<EditText>(R.id.username_input).setText(user)
        screen.findViewById<EditText>(R.id.password_input).setText(password)
        screen.click(R.id.api_client_button)
        return follow(screen)
    }

    @Test
    fun passwordSignInStoresTheSessionAndReachesHome() {
        assertOpens(MainNavigationActivity::class.java, signInWithPassword("bruno", "bruno-pass"))
        // A successful password sign-in must store both the access token and the refresh token.
        assertTrue(SecurePreferences(app).run { getAccessToken().isNotEmpty() && getRefreshToken().isNotEmpty() })
    }

    @Test
    fun theCorePortalLoadsTheCompanysShopWithTheSessionToken() {
        signInWithPassword("bruno", "bruno-pass")
        // The shadow WebView records the last URL the screen loaded and the extra headers sent
        // with it.
        val web = shadowOf(open(Intent(app, MainCoreActivity::class.java)).findViewById<WebView>(R.id.web_view_screen_web_view))
        assertEquals("https://acme.example?returnUrl=/Awards/Shopping/Index", web.lastLoadedUrl)
        // The stored access token must go out in the giveawow-auth-token header.
        assertEquals(SecurePreferences(app).getAccessToken(), web.lastAdditionalHttpHeaders["giveawow-auth-token"])
    }

    @Test
    fun singleSignOnOpensTheCompanyLookUp() {
        val login = Robolectric.buildActivity(LoginWithEmailActivity::class.java).setup().get()
        login.click(R.id.sso_button)
        val intent = follow(login)
        assertOpens(CompanyLookUpActivity::class.java, intent)
        val lookUp = open(intent)
        assertTrue(Drive.texts(lookUp.window.decorView).contains(app.getString(R.string.login_sso)))
        assertEquals(app.getString(R.string.login_company_hint), lookUp.findViewById<TextView>(R.id.company_name_textview).hint)
        // The spinner stays hidden until a look-up begins.
        assertFalse(lookUp.findViewById<View>(R.id.progress_bar).isShown)
    }

    @Test
    fun theCompanyLookUpHidesItsSpinnerOnEachAnswerAndShowsAFailedOnesMessage() {
        fun lookUp(): Activity {
            val login = Robolectric.buildActivity(LoginWithEmailActivity::class.java).setup().get()
            login.click(R.id.sso_button)
            // Each call builds a new sign-in screen and a new look-up screen, so each look-up runs
            // after the latest change to StubServer.PROPERTY.
            return open(follow(login)).apply { findViewById<AutoCompleteTextView>(R.id.company_name_textview).setText("Acm") }
        }
        val found = lookUp()
        // In the successful case the spinner ends up GONE.
        waitFor { found.findViewById<View>(R.id.progress_bar).visibility == View.GONE }
        // the next look-up's call goes to a path the backend doesn't serve (404)
        val url = System.getProperty(StubServer.PROPERTY)
        System.setProperty(StubServer.PROPERTY, "$url/gone")
        try {
            val failed = lookUp()
            waitFor { failed.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.contains("find the companies") == true }
            // A failed look-up must hide its spinner as well.
            assertEquals(View.GONE, failed.findViewById<View>(R.id.progress_bar).visibility)
            // with the backend down (nothing listens) the message is the app's network message
            System.setProperty(StubServer.PROPERTY, "http://127.0.0.1:1")
            val down = lookUp()
            waitFor { down.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() == app.getString(R.string.network_error) }
        } finally {
            // Puts the address back so later tests reach the stub.
            System.setProperty(StubServer.PROPERTY, url)
        }
    }

    @Test
    fun aDisengagedCompanySendsTheUserToTheNewApp() {
        val companies = StubServer.store["companies"]
        val acme = companies[0]
        // Copies the first company with "version" set to "BeEngaged" and puts the copy in its
        // place; the finally block puts the original object back.
        companies[0] = kotlinx.serialization.json.JsonObject(acme + ("version" to JsonPrimitive("BeEngaged")))
        try {
            assertOpens(NewAppActivity::class.java, follow(verifyCode("diego@acme.example").get()))
        } finally {
            companies[0] = acme
        }
    }

    @Test
    fun withoutConnectionTheLauncherShowsOfflineWhoseTryAgainChecksTheNetworkThenSignsIn() {
        acceptEula()
        // the backend is down, and is back at its address once the offline screen shows
        val url = System.getProperty(StubServer.PROPERTY)
        val port = url.substringAfterLast(':').toInt()
        StubServer.stop()
        // The property is set again after stop so that it still names the address where the stub
        // will restart.
        System.setProperty(StubServer.PROPERTY, url)
        // The controller is kept so the test can pause, stop, restart and resume the launcher
        // later.
        val launcher = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        try {
            val offline = open(follow(launcher.get())) as OfflineActivity
            // The backend comes back before Try again, so only the device's network state decides
            // the outcome.
            StubServer.start(port)
            launcher.pause().stop()
            val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
            val network = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
            // With no active network, Try again must show the offline toast and leave the screen
            // open.
            cm.setActiveNetworkInfo(null)
            offline.click(R.id.button_002d_button)
            assertEquals(app.getString(R.string.offline_toast_error), ShadowToast.getTextOfLatestToast())
            assertFalse(offline.isFinishing)
            // With the earlier network info restored, Try again must close the offline screen.
            cm.setActiveNetworkInfo(network)
            offline.click(R.id.button_002d_button)
            assertTrue(offline.isFinishing)
            // back on the launcher the check runs again: one sign-in screen opens, and nothing else
            launcher.restart().resume()
            assertOpens(LoginWithEmailActivity::class.java, follow(launcher.get()))
            // Five idle rounds with sleeps give any second start time to happen; the launcher must
            // not start another screen after the sign-in screen.
            repeat(5) { waitFor { true }; Thread.sleep(100) }
            assertNull(shadowOf(launcher.get()).nextStartedActivity)
        } finally {
            // Starts the server again so later tests have a backend even when a step above failed.
            StubServer.start(port)
        }
    }

    @Test
    fun onboardingPicksCropsAndUploadsThePhotoThenGoesHome() {
        signedInAs("carla")
        val welcome = open(Intent(app, WelcomeActivity::class.java))
        assertEquals(app.getString(R.string.welcome_start), welcome.findViewById<Button>(R.id.start_button).text)
        welcome.click(R.id.start_button)
        val appearance = open(follow(welcome))
        appearance.click(R.id.option_system)
        appearance.click(R.id.save_button)
        val photo = open(follow(appearance)) as UserPhotoActivity
        assertEquals(listOf(R.string.welcome_gallery, R.string.welcome_camera, R.string.next).map(app::getString),
            listOf(R.id.gallery_button, R.id.camera_button, R.id.next_button).map { photo.findViewById<Button>(it).text.toString() })
        // Writes a 40×40 PNG to the cache to act as the image picked from the gallery.
        val picked = File(app.cacheDir, "picked.png").apply { outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        photo.click(R.id.gallery_button)
        // Answers the gallery request with the picked file's Uri, after which the screen must ask
        // for a crop.
        shadowOf(photo).receiveResult(shadowOf(photo).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        val crop = shadowOf(photo).nextStartedActivityForResult.intent
        assertOpens(UCropActivity::class.java, crop)
        open(crop)
        val cropped = crop.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        // The crop screen's controls are never used, so the picked file is copied to its output
        // path as if the crop had been done.
        picked.copyTo(File(cropped.path!!), overwrite = true)
        shadowOf(photo).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped))
        photo.click(R.id.next_button)
        waitFor { shadowOf(photo).nextStartedActivity?.component?.className == MainNavigationActivity::class.java.name }
        // Holds the store's lock while reading, then checks that carla's images now mention
        // "Large", which shows the upload reached the backend.
        assertTrue(synchronized(StubServer.store) { StubServer.store["users"].first { it["userName"] == JsonPrimitive("carla") }["images"].toString().contains("Large") })
    }

    @Test
    fun aLinkFromOutsideOpensTheUsersWall() {
        acceptEula()
        signedInAs("ana")
        // A browsable VIEW link must resolve to MainActivity.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://exampleapp/Recognition/UserWall/u-002")).addCategory(Intent.CATEGORY_BROWSABLE)
        val receiver = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(MainActivity::class.java.name, receiver.name)
        // Opens MainActivity with the link, then home; home in turn starts the user's wall.
        val home = open(follow(open(link.setClassName(app, receiver.name))))
        val wall = follow(home)
        assertOpens(UserFeedActivity::class.java, wall)
        // The wall receives the GUID from the link's last path segment.
        assertEquals("u-002", wall.getStringExtra("UserGuid"))
    }
}
