@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.engine

import io.ktor.client.engine.ENGINE_CAPABILITIES_KEY
import io.ktor.client.plugins.HttpTimeout
import java.util.Collections

abstract class EngineCapabilities {
    companion object {
        @JvmField
        val capabilitiesKey = ENGINE_CAPABILITIES_KEY

        init {
            // Builds the default capability set, initializing its element together with this class.
            Collections.singleton(HttpTimeout)
        }
    }
}
