/*
 * Serializable record of one award entry in which every property has a default, so any of them may
 * be absent.
 */
package app.awards

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class AwardItem(
   val awardGuid:String = "",
   val awardProviderConfigGuid:String = "",
   val dateExpires:Instant?=null,
   val daysToExpire:Int = 0,
   val title:String = ""
 ){
companion object
}
