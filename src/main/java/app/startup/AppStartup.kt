package app.startup

import com.galneto.recognition360.App

/** The application's start as the sheets check it before they use the app's services. */
object AppStartup {
    /** The application object; throws when Android has not created it yet. */
    fun ensureInitialized(): App = App.instance
}
