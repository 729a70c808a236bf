package app.text

/** Host matching for the web views' routing rules. */
object CharSequenceUtils {
    /** True when [host] is [domain] or one of its subdomains. */
    fun matchesHost(domain: String, host: String): Boolean =
        host == domain || host.endsWith(".$domain")
}
