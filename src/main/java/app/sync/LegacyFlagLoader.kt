/*
 * Sets the owner's legacy flag to whether the fetched company state equals "Legacy360".
 */
package app.sync

internal class LegacyFlagLoader(private val owner: AuthClient) {
    suspend fun load() {
        owner.legacyFlag = owner.companyRepository.fetchCompanyState() == "Legacy360"
    }
}
