/*
 * Backs a GIF picker with two state flows. featuredState holds featured categories, keeping only
 * those whose search term is on a fixed list. searchState holds the result of loadFeatured
 * (through PageFetcher) or of search. init first calls loadFeatured, which sets searchState to
 * LOADING. It then launches the category fetch. Both paths write the same searchState, so
 * whichever write lands last is what observers see.
 */
package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiRepository
import app.state.RequestStatus
import app.state2.HttpState
import app.tenor.response.GifCategory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class StickerSearchViewModel(
    val stickerApi: ApiRepository
) : ViewModel() {
    val featuredState =
        MutableStateFlow(HttpState(RequestStatus.NO_STATE, emptyList<GifCategory>()))
    val searchState =
        MutableStateFlow(HttpState(RequestStatus.NO_STATE, emptyList<Any>()))
    /**
     * updateState is the same flow as searchState, under a second name.
     */
    val updateState get() = searchState
    init {
        loadFeatured()
        // The list is made once, when the view model is built, and filled only inside the
        // coroutine below.
        val list = mutableListOf<GifCategory>()
        // Matching is exact and case-sensitive: a category term "Thank You" is dropped, while
        // "thank you" is kept.
        val containsList = listOf(
            "excited",
            "congratulations",
            "hello",
            "thank you",
            "smile",
            "thumbs up",
            "wow",
            "you're welcome",
            "clapping",
            "awesome",
            "good luck",
            "high five"
        )
        viewModelScope.launch {
            try {

                val response =
                    stickerApi.getGifCategories(
                        "US",
                        "featured",
                        "en_US"
                    )
                // A status other than SUCCESS leaves featuredState at NO_STATE, with its empty
                // list.
                when (response.status) {
                    RequestStatus.SUCCESS -> {
                        // When data is null, featuredState is also left unchanged.
                        val data = response.data as List<GifCategory>?
                        if (data != null) {
                            data.forEach { category ->
                                val tag = category.searchTerm
                                if (tag in containsList) {
                                    list.add(category)
                                }
                            }
                            // The kept categories follow the order the API returned, not the order
                            // of containsList.
                            featuredState.value = HttpState(
                                RequestStatus.SUCCESS,
                                list
                            )
                        }
                    }
                    else -> {}
                }
            } catch (t: Throwable) {
                Timber.e(t)
                // When the throwable has no message, toString on null makes the message the text
                // "null".
                featuredState.value = HttpState(
                    status = RequestStatus.ERROR,
                    data = null,
                    message = t.message.toString()
                )
            }
        }
    }

    fun loadFeatured() {
        // LOADING is set before the launch, so observers see it at once.
        searchState.value = HttpState(RequestStatus.LOADING)
        viewModelScope.launch {
            PageFetcher(this@StickerSearchViewModel).fetch()
        }
    }

    /**
     * Each call launches its own request, and the two are not ordered: if an earlier call finishes
     * last, its results replace the later ones.
     */
    fun search(searchTerm: String) {
        searchState.value = HttpState(
            status = RequestStatus.LOADING
        )
        viewModelScope.launch {
            try {
                // searchGifs' HttpState, for up to 50 results, becomes the new searchState,
                // whatever its status.
                searchState.value =
                    stickerApi.searchGifs(
                        searchTerm,
                        "US",
                        "en_US",
                        limit = 50
                    )
            } catch (t: Throwable) {
                Timber.e(t)
                searchState.value = HttpState(
                    RequestStatus.ERROR,
                    data = null,
                    message = t.message.toString()
                )
            }
        }
    }
}
