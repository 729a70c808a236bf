/*
 * Sets language and accountName on the view model. The noun is the points resource unless busy,
 * which loadLegacyFlag sets, is true; in that case the cache's verbiage language is used.
 */
package app.recognition

import com.galneto.recognition360.R
import app.context.SharedUtils
import app.settings.ResultStatusMap as LanguageLookup
import com.galneto.recognition360.App
import kotlinx.coroutines.flow.first

internal suspend fun RecognitionViewModel.resolveTitle() {
  val app = App.instance

  val noun =
      if (!busy) {
        SharedUtils.getAppContext().getString(R.string.points)
      } else {
         cache.fetchVerbiageLanguage()
      }

   language = noun
   // The account name is the first value of the store's language flow.
   val store = cache.store
   accountName = LanguageLookup(store.dataStore(store.context).data, store, 4).first()
}
