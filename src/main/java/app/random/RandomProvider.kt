/*
 * Returns a Random from a ValueHolder created with 4, casting the held value on every call.
 */
package app.random

import holders.ValueHolder
import java.util.Random

class RandomProvider : PlatformRandom() {
    private val randomHolder = ValueHolder(4)

    final override fun getRandom(): Random {
        return randomHolder.get() as Random
    }
}
