package app.ui.handlers

/** What the profile photo sheet offers its host: a new photo from the camera or one from the gallery. */
interface PhotoActions {
    fun takePhoto()
    fun pickImage()
}
