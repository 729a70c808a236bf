/*
 * Holds one logging tag made by WorkManager's Logger.tagWithPrefix from "ConstraintTrkngWrkr",
 * computed once when the object is first used.
 */
package app.work

import androidx.work.Logger as LogTags

object ConstraintTrackingTags {
  val TAG: String = LogTags.tagWithPrefix("ConstraintTrkngWrkr")
}
