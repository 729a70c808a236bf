package formatting

import java.text.DecimalFormat

/** The number with at most one decimal, for abbreviated counts: 1.5 -> "1.5", 2.0 -> "2". */
fun Double.format(): String = DecimalFormat("0.#").format(this)
