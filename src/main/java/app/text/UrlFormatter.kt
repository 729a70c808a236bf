package app.text

/** Image addresses as the notification rows hand them to the avatar loader. */
object UrlFormatter {
    /** A missing address becomes "", a protocol-relative one ("//host/x") gets https, any other is kept trimmed. */
    fun formatUrl(url: String?): String {
        val trimmed = url?.trim().orEmpty()
        return if (trimmed.startsWith("//")) "https:$trimmed" else trimmed
    }
}
