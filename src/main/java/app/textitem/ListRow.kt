package app.textitem

/** A row of the mixed lists that hold rows of several kinds (the following list, the coupons list). */
abstract class ListRow
