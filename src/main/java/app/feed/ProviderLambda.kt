/*
 * Returns, by index, either the held object cast to a specific fragment or sheet type, or the
 * result of invoking a wrapped provider cast to ViewModelStoreOwner; index 23 instead copies a
 * byte array into a packet. Nesting lets one provider feed another:
 * ProviderLambda(ProviderLambda(fragment, 0), 1).invoke() runs the inner one, which returns the
 * fragment, then checks it as a ViewModelStoreOwner.
 */
package app.feed

import androidx.lifecycle.ViewModelStoreOwner
import io.ktor.utils.io.core.BytePacketBuilder as CodecBuffer
import io.ktor.utils.io.core.writeFully
import app.directory.DirectoryFilterSheet
import app.directory.OrganizationMenuDialog
import app.directory.UserActionsSheet
import app.sheets.FeedBottomSheet
import app.sheets.FeedFilterSheet
import app.sheets.FeedSheetFragment
import app.sheets.OrderDetailsSheetFragment
import app.sheets.RecipientListSheet2
import app.sheets.RecognitionTypeSheet
import app.sheets.RedeemSheetFragment
import app.sheets.SearchBottomSheet
import app.sheets.SheetOwnerProvider

/**
 * first is untyped, so a mismatch with index only shows up at invoke as a ClassCastException.
 */
class ProviderLambda(
    val first: Any?,
    val index: Int
) : Function0<Any?> {

    /**
     * Any index outside 0 to 28 takes the else branch, so first must then be a ProviderLambda.
     */
    override operator fun invoke(): Any? {
        val value = when (index) {
            0 -> first as RecyclerFragment
            // Wrapped providers are invoked afresh on every call; nothing is cached.
            1 -> (first as ProviderLambda).invoke() as ViewModelStoreOwner
            2 -> first as GroupListFragment
            3 -> (first as ProviderLambda).invoke() as ViewModelStoreOwner
            // Indices 4 and 5 behave the same, unwrapping a FragmentProvider instead of a
            // ProviderLambda.
            4 -> (first as FragmentProvider).invoke() as ViewModelStoreOwner
            5 -> (first as FragmentProvider).invoke() as ViewModelStoreOwner
            6 -> first as FeedSheetFragment
            7 -> (first as ProviderLambda).invoke() as ViewModelStoreOwner
            8 -> first as FeedFilterSheet
            9 -> (first as ProviderLambda).invoke() as ViewModelStoreOwner
            10 -> first as RecognitionTypeSheet
            11 -> (first as ProviderLambda).invoke() as ViewModelStoreOwner
            12 -> (first as SheetOwnerProvider).invoke() as ViewModelStoreOwner
            13 -> first as OrderDetailsSheetFragment
            14 -> (first as ProviderLambda).invoke() as ViewModelStoreOwner
            15 -> first as FeedBottomSheet
            16 -> (first as ProviderLambda).invoke() as ViewModelStoreOwner
            17 -> first as RedeemSheetFragment
            18 -> (first as ProviderLambda).invoke() as ViewModelStoreOwner
            19 -> first as SearchBottomSheet
            20 -> (first as ProviderLambda).invoke() as ViewModelStoreOwner
            21 -> first as RecipientListSheet2
            22 -> (first as ProviderLambda).invoke() as ViewModelStoreOwner
            // This branch copies all of the bytes into a new packet builder and returns the packet.
            // The buffer is closed only when writing or snapshotting throws.
            23 -> {
                val bytes = first as ByteArray
                val buffer = CodecBuffer()
                try {
                    // The full range is copied, so an empty array yields an empty packet.
                    buffer.writeFully(bytes, 0, bytes.size)
                    buffer.build()
                } catch (e: Throwable) {
                    buffer.close()
                    throw e
                }
            }
            24 -> first as OrganizationMenuDialog
            25 -> (first as ProviderLambda).invoke() as ViewModelStoreOwner
            26 -> first as DirectoryFilterSheet
            27 -> (first as ProviderLambda).invoke() as ViewModelStoreOwner
            28 -> first as UserActionsSheet
            else -> (first as ProviderLambda).invoke() as ViewModelStoreOwner
        }
        // The result is typed Any?, so callers must cast it to what they expect.
        return value
    }
}
