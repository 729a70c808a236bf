package app.databinding

object WorkDbPathHelper {
    @JvmField
    val TAG: String = androidx.work.Logger.tagWithPrefix("WrkDbPathHelper")

    // File suffixes that go with the database file.
    @JvmField
    val SUFFIXES = arrayOf("-journal", "-shm", "-wal")
}
