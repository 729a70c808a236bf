package adapters

import androidx.fragment.app.FragmentManager
import app.ui.adapters.MixedItemAdapter

/**
 * The dashboard widgets' list: MixedItemAdapter's widget rows (kind 2: title, text, action button
 * and media strip), whose media viewer opens in [fragmentManager].
 */
fun RecognitionItemsAdapter(items: List<*>, fragmentManager: FragmentManager): MixedItemAdapter =
    MixedItemAdapter(ArrayList(items), fragmentManager)
