package app.profile

import androidx.test.core.app.ApplicationProvider
import app.di.SingletonComponent
import app.http.client2.ModuleProviders
import com.galneto.recognition360.App
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.StubServer

/** Company lookup before sign-in: typed text finds the company, and the chosen one's site host is stored. */
@RunWith(RobolectricTestRunner::class)
class ClientRepositoryTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            StubServer.start()
        }

        @AfterClass @JvmStatic
        fun stop() = StubServer.stop()
    }

    /** Runs the main looper until [done] holds (the view model and the store work off the test thread). */
    private fun waitFor(done: suspend () -> Boolean) = runBlocking {
        withTimeout(10_000) { while (!done()) { ShadowLooper.idleMainLooper(); delay(20) } }
    }

    @Test
    fun typedNameFindsTheCompanyAndItsDomainIsStored() {
        val vm = ClientRepository(ModuleProviders.createPresenter(null))
        vm.checkCompanyValidation("acme")
        waitFor { vm.clients.value != null }
        val found = vm.clients.value!!
        assertEquals(listOf("Acme Corporation"), found.map { it.companyName })
        assertEquals("acme.example", found.single().domain)

        val app = ApplicationProvider.getApplicationContext<App>()
        ClientRepository.setCompanyDomain(app, "lookup.example")
        val settings = SingletonComponent.provideServiceA(app.component)
        waitFor { settings.fetchSettings() == "lookup.example" }
    }
}
