package app.databinding

object WorkDbPathHelper {
    @JvmField
    val TAG: String = G0.s_2.f("WrkDbPathHelper")

    // File suffixes that go with the database file.
    @JvmField
    val SUFFIXES = arrayOf("-journal", "-shm", "-wal")
}
