package app.work

import logging.LogTags

object ConstraintTrackingTags {
  /**
   * Built once when the object is first accessed, then reused.
   */
  val TAG: String = LogTags.tagWithPrefix("ConstraintTrkngWrkr")
}
