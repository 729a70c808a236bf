package app.feed

import java.nio.ByteBuffer

/**
 * Cases 24 to 26 of ViewModelLambda as they were merged there: ktor-io's packet over a byte
 * array (its chunk pool and read positions), its copy and its close. They reach members internal
 * to ktor-io, so this file stays out of the build (README); ktor's own lambdas do this work.
 */
internal fun packetLambda(target: Any, id: Int): Any? = when (id) {
            24 -> {
                val array = target as ByteArray
                val buffer = ByteBuffer.wrap(array, 0, array.size)
                val pool: B4.h_2 = z4.r_2(buffer, X3.e_2(1))
                val chunk = pool.r() as A4.b_2
                chunk.d = 0
                chunk.b = 0
                chunk.c = chunk.f
                z4.i_2(chunk, pool)
            }
            // Branch 26 returns Unit so that every branch yields a value.
            25 -> (target as z4.i_2).A()
            26 -> {
                (target as z4.i_2).close()
                Unit
            }
    else -> target
}
