/*
 * Sets the push client's legacy flag to whether the fetched company state equals "Legacy360".
 */
package app.sync

internal class LegacyFlagRefresher(private val owner: PushClient) {
    suspend fun refresh() {
        owner.legacyFlag = owner.companyRepository.fetchCompanyState() == "Legacy360"
    }
}
