package app.engine

import Q3.P_2
import r4.a_2
import java.util.Collections

abstract class EngineCapabilities {
    companion object {
        @JvmField
        val capabilitiesKey = a_2("EngineCapabilities")

        init {
            // Builds the default capability set, initializing its element together with this class.
            Collections.singleton(P_2.d)
        }
    }
}
