package json

import androidx.core.text.TextDirectionHeuristicsCompat

internal object TextDirections {
    /** Direction from the first strong character, left to right when there is none. */
    val DEFAULT = TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR
}
