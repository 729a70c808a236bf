/*
 * Emits the same localized loading text as ShowLoadingJob, once, on the AccountViewModel's
 * loadingTrigger.
 */
package app.profile

import app.context.SharedUtils
import com.galneto.recognition360.R

internal class ShowRefreshJob(private val owner: AccountViewModel) {
    suspend fun run() {
        val loadingTrigger = owner.loadingTrigger
        val string = SharedUtils.getAppContext().getString(R.string.loading)
        loadingTrigger.emit(string)
    }
}
