/*
 * Builds the gallery's folder chips and media list from a media repository. The constructor puts
 * an all-media chip with an empty id first, then reads folder ids and names from a media query and
 * adds each folder not already present. It publishes the chips to categories and loads all media
 * into mediaItems. Later, selectOption and loadFolder reload mediaItems for the chosen folder id.
 * Both streams start as LOADING with empty lists.
 */
package app.profile

import android.provider.MediaStore
import android.widget.Toast
import androidx.lifecycle.ViewModel
import app.context.SharedUtils
import app.details.ChannelFactory
import app.recognition2.MediaRepository
import app.state.RequestStatus
import app.state2.HttpState
import app.media.ChipItem
import app.media.MediaItem
import com.galneto.recognition360.R
import timber.log.Timber

class GalleryViewModel(
    private val mediaStoreService: MediaRepository
) : ViewModel() {

    /* -------------------------- streams -------------------------- */
    val categories = ChannelFactory.c<List<ChipItem>>(
        HttpState(RequestStatus.LOADING, emptyList<ChipItem>())
    )
    val mediaItems = ChannelFactory.c<List<MediaItem>>(
        HttpState(RequestStatus.LOADING, emptyList<MediaItem>())
    )

    private var selection: List<ChipItem> = emptyList()

    init {
        /* pre-build <All Media> chip */
        val allMediaTitle = SharedUtils.getAppContext().getString(R.string.all_media_title)
        // The empty id is the same value loadFolder uses by default, so this chip loads media from
        // every folder.
        val allMedia = ChipItem()
        allMedia.id = ""
        allMedia.name = allMediaTitle
        val chips = mutableListOf(allMedia)

        /* fetch distinct folder list */
        val folders = mutableListOf<ChipItem>()
        // If the query returns null, only the all-media chip is published. The use block closes
        // the cursor even if reading throws.
        mediaStoreService.queryMedia("", false)?.use { cur ->
            val idxId = cur.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_ID)
            val idxName = cur.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
            while (cur.moveToNext()) {
                val id = cur.getString(idxId)
                val name = cur.getString(idxName)
                // Rows with a null bucket id or name are skipped.
                if (id != null && name != null) {
                    val chip = ChipItem()
                    chip.id = id
                    chip.name = name
                    // Membership is checked by ChipItem equality, and folders stay in first-seen
                    // order.
                    if (chip !in folders) folders += chip
                }
            }
        }
        chips.addAll(folders)
        // Keeps the same list that options returns.
        selection = chips
        categories.value = HttpState(RequestStatus.SUCCESS, chips)
        // Runs in the constructor with no coroutine, so the first media load finishes before the
        // view model is returned.
        loadFolder()                     // kick off first media query
    }

    /* -------------------------- UI commands -------------------------- */

    /** The chip handler's names: the offered folder chips, and picking one loads its media. */
    val options: List<ChipItem> get() = selection
    fun selectOption(folderId: String) = loadFolder(folderId)

    /** Load media for one folder (default = All) */
    fun loadFolder(folderId: String = "") {
        // On failure mediaItems keeps its previous value, LOADING at first, and a toast is shown
        // instead.
        runCatching {
            val items = mediaStoreService.loadMedia(folderId, true)
            mediaItems.value = HttpState(RequestStatus.SUCCESS, items)
        }.onFailure {
            Timber.e(it)
            Toast.makeText(
                SharedUtils.getAppContext(),
                R.string.media_load_error,
                Toast.LENGTH_SHORT
            ).show()
        }
    }


}
