/*
 * Emits the localized loading text once on the AccountViewModel's loadingTrigger, so its
 * collectors receive it.
 */
package app.profile

import app.context.SharedUtils
import com.galneto.recognition360.R

internal class ShowLoadingJob(private val owner: AccountViewModel) {
    suspend fun run() {
        val loadingTrigger = owner.loadingTrigger
        val string = SharedUtils.getAppContext().getString(R.string.loading)
        loadingTrigger.emit(string)
    }
}
