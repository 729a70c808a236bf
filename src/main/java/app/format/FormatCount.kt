package app.format

import java.text.DecimalFormat

/** A count in thousands or millions with at most one decimal: 1.5 gives "1.5", 2.0 gives "2". */
fun Double.formatCount(): String = DecimalFormat("#.#").format(this)
