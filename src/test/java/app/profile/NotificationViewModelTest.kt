/*
 * Drives NotificationViewModel the way its screen does. A paging differ collects the view model's
 * notifications and reports its load states back through updateLoadState, and refreshRequests make
 * the differ refresh. CheckAndSubmitCoroutine runs the mark-all-read job. Expected counts come
 * from separate ApiRepository calls to the same server, so the list shown is checked against the
 * server's own data. Every wait runs through await, which idles the main looper where the view
 * model's work resumes.
 */
package app.profile

import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.api.ApiRepository
import app.api.UserApiClient
import app.communications.requests.NotificationUserRequest
import app.http.client2.ClientConfigs
import app.recognition2.SecurePreferences
import com.galneto.recognition360.App
import com.galneto.recognition360.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.signedInAs
import stubs.StubServer

/** The notifications job through NotificationViewModel, as NotificationFragment and its menu sheet drive it. */
@RunWith(RobolectricTestRunner::class)
class NotificationViewModelTest {
    /**
     * One server process serves both tests.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun start() {
            StubServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stop() = StubServer.stop()
    }

    /**
     * One client config is shared by ApiRepository and UserApiClient.
     */
    private fun viewModel() = ClientConfigs.createConfig().let {
        NotificationViewModel(ApiRepository(it), SecurePreferences(App.instance), UserApiClient(it))
    }

    /** Runs the main looper (where the view model's work resumes) until [done] holds. */
    private fun await(done: () -> Boolean) {
        // At most 200 rounds with a 25 ms sleep each, so about 5 seconds plus idle time, then an
        // AssertionError.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // Checks after idling, so work just posted to the main looper has run before the
            // condition is read.
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /**
     * count(null) is compared with the full list and count(false) with the unread ones, each
     * fetched straight from the server.
     */
    private fun count(read: Boolean?) = runBlocking {
        ApiRepository(ClientConfigs.createConfig()).getNotifications(NotificationUserRequest().apply { isRead = read }).size
    }

    /** The list NotificationFragment shows: the view model's pages in a differ that reports its load states back. */
    private fun differ(vm: NotificationViewModel): AsyncPagingDataDiffer<Any> {
        // Items are only compared by identity and equality; the update callbacks do nothing
        // because the tests read only itemCount.
        val differ = AsyncPagingDataDiffer(
            object : DiffUtil.ItemCallback<Any>() {
                override fun areItemsTheSame(a: Any, b: Any) = a === b
                override fun areContentsTheSame(a: Any, b: Any) = a == b
            },
            object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) {}
                override fun onRemoved(position: Int, count: Int) {}
                override fun onMoved(fromPosition: Int, toPosition: Int) {}
                override fun onChanged(position: Int, count: Int, payload: Any?) {}
            },
            Dispatchers.Main,
        )
        // collectLatest drops the previous PagingData when a new one arrives; submitData suspends
        // while its page set is active.
        vm.viewModelScope.launch { vm.notifications.collectLatest { differ.submitData(it) } }
        // The view model's isRefreshing and showRetry are checked after these load states are fed
        // back.
        vm.viewModelScope.launch { differ.loadStateFlow.collect { vm.updateLoadState(it) } }
        return differ
    }

    @Test
    fun listsTheNotificationsAndMarksAllRead() {
        signedInAs("eva")
        val vm = viewModel()
        val differ = differ(vm)
        // Without this collector a refresh request would never reach the differ.
        vm.viewModelScope.launch { vm.refreshRequests.collect { differ.refresh() } }
        // Waits until items have arrived and the refresh has finished, so the count below is
        // final.
        await { differ.itemCount > 0 && !vm.isRefreshing.value }
        assertEquals(count(null), differ.itemCount)
        assertFalse(vm.showRetry.value)
        // At least two unread items make sure marking all read has something to change.
        assertTrue(count(false) >= 2)

        var refreshed = false
        // A second collector records that the mark-read job asked for a refresh.
        vm.viewModelScope.launch { vm.refreshRequests.collect { refreshed = true } }
        vm.viewModelScope.launch(block = CheckAndSubmitCoroutine(vm, null))
        await { refreshed }
        // The server now reports no unread notifications.
        assertEquals(0, count(false))
        // state stays null when the job succeeds; it is only set on failure, as the next test
        // shows.
        assertEquals(null, vm.state.value)
    }

    @Test
    fun aRefusedSessionShowsRetryAndFailsToMarkRead() {
        // Both tokens are invalid, so the server refuses the session and the refresh alike.
        SecurePreferences(App.instance).apply { saveAccessToken("not-a-token"); saveRefreshToken("not-a-token") }
        val vm = viewModel()
        val differ = differ(vm)
        // The failed first load surfaces as showRetry, with no items and no refresh in progress.
        await { vm.showRetry.value }
        assertFalse(vm.isRefreshing.value)
        assertEquals(0, differ.itemCount)

        vm.viewModelScope.launch(block = CheckAndSubmitCoroutine(vm, null))
        await { vm.state.value != null }
        // The failure text comes from the app's process_failed string resource.
        assertEquals(App.instance.getString(R.string.process_failed), vm.state.value)
    }
}
