/*
 * Holds the single redemptionPlatform navigation argument, compares instances by its value, and
 * rebuilds it from a Bundle.
 */
package app.webui

import android.os.Bundle
import androidx.navigation.NavArgs

class ShoppingActivityArgs(val redemptionPlatform: String) : NavArgs {
  /**
   * Two instances are equal exactly when their redemptionPlatform strings are equal, which keeps
   * equals consistent with hashCode.
   */
  override fun equals(other: Any?): Boolean {
    if(this === other) return true
    if(other is ShoppingActivityArgs) {
      if(this.redemptionPlatform != other.redemptionPlatform) return false
      return true
    } else {
      return false
    }
  }

  override fun hashCode(): Int = this.redemptionPlatform.hashCode()

  override fun toString(): String = "ShoppingActivityArgs(redemptionPlatform=" + this.redemptionPlatform + ')'

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ShoppingActivityArgs {
      var __redemptionPlatform: String?
      bundle.setClassLoader(ShoppingActivityArgs::class.java.classLoader)
      // A missing key falls back to "AwardChoice", but a key that is present with a null value is
      // rejected: an empty Bundle yields redemptionPlatform=AwardChoice, while
      // putString("redemptionPlatform", null) makes this throw IllegalArgumentException.
      if(bundle.containsKey("redemptionPlatform")) {
        __redemptionPlatform = bundle.getString("redemptionPlatform")
        if(__redemptionPlatform == null) {
          throw IllegalArgumentException("Argument \"redemptionPlatform\" is marked as non-null but was passed a null value.")
        }
      } else {
        __redemptionPlatform = "AwardChoice"
      }
      return ShoppingActivityArgs(__redemptionPlatform)
    }
  }
}
