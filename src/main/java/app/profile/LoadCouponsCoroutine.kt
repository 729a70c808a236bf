/*
 * Fetches awards for one filter and appends a header plus one card per award to viewModel.cards,
 * publishing the whole accumulated list on awardsState; calling it once per filter builds a
 * sectioned list.
 */
package app.profile

import app.awards.Award
import app.redeem.ButtonItem
import app.redeem.TextItem
import app.state.RequestStatus
import app.state2.HttpState

suspend fun loadCouponsCoroutine(
    viewModel: RewardsViewModel,
    filter: String
) {
    val response = viewModel.repository.getAwards(filter)
    when(response.status)
    {
        RequestStatus.SUCCESS -> {
            val value = response.data as List<Award>?
                if (value != null) {

                    // Only the Redeemed filter reports EMPTY, and only when earlier calls added
                    // nothing; an empty result otherwise leaves awardsState as it was.
                    if (filter == "Redeemed" && value.isEmpty() && viewModel.cards.isEmpty()) {
                        viewModel.awardsState.value = HttpState(RequestStatus.EMPTY)
                        return
                    }

                    if (value.isEmpty()) {
                        return
                    }

                    val list = viewModel.cards

                    val subHeader = TextItem()
                    subHeader.title = filter
                    list.add(subHeader)


                    // Example: filter "Expired" with two awards on an empty cards list adds three
                    // items, a header and two cards flagged isExpired.
                    for (award in value) {

                        val cardContent = ButtonItem()
                        cardContent.award = award
                        cardContent.isExpired = filter == "Expired"
                        cardContent.isRedeemed = filter == "Redeemed"
                        cardContent.label = award.name

                        list.add(cardContent)
                    }

                    viewModel.awardsState.value = HttpState(RequestStatus.SUCCESS, list)
                }
        }

        RequestStatus.ERROR ->
        {
            viewModel.awardsState.value =
                HttpState(RequestStatus.ERROR, null, responseMessage = "", responseCode = 0)
        }

        else -> {}
    }
}
