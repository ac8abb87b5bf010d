/*
 * Robolectric tests of signing in from the activity's add button: an e-mail and password screen,
 * then a one-time code screen, answered by the ApiStandIn server with keys from
 * AndroidKeyStoreStandIn. The private extensions reach the current fragment's view through Host to
 * type, read TextInputLayout errors and press connexion, and count WorkManager works by the
 * worker's class name tag. All tests share the TokenManager singleton. Further tests drive
 * AuthViewModel directly and check how TokenManager reads expired values and values whose key is
 * gone.
 */
package fr.seltavio.magouest

import android.view.View
import android.widget.EditText
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.google.android.material.textfield.TextInputLayout
import fr.seltavio.magouest.api.OTPWorker
import fr.seltavio.magouest.api.UserWorker
import fr.seltavio.magouest.forms.autorisation.AuthenticationFragment
import fr.seltavio.magouest.forms.autorisation.AuthorizationFragment
import fr.seltavio.magouest.toolbox.TokenManager
import java.security.KeyStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.AndroidKeyStoreStandIn
import standin.ApiStandIn

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val app = RuntimeEnvironment.getApplication()
    private val tokens = TokenManager.getInstance(app)

    /**
     * Clearing first means each test starts signed out, which the ic_perm icon checks and the null
     * token asserts rely on.
     */
    @Before
    fun signedOut() = runBlocking { tokens.clearTokens() }

    private fun CdoActivity.view() = Host.current(this)!!.requireView()
    private fun CdoActivity.type(id: Int, text: String) = view().findViewById<EditText>(id).setText(text)
    private fun CdoActivity.error(id: Int) = view().findViewById<TextInputLayout>(id).error?.toString()
    /**
     * The resource the add button's drawable was made from: ic_perm while signed out, ic_add once
     * a user token is held.
     */
    private fun CdoActivity.addIcon() = shadowOf(binding.actionAdd.drawable).createdFromResId
    private fun CdoActivity.send() = view().findViewById<View>(R.id.connexion).performClick()
    /**
     * Counts every work tagged with the worker's class name, pending or finished; get() blocks
     * until WorkManager answers.
     */
    private fun works(worker: Class<*>) = WorkManager.getInstance(app).getWorkInfosByTag(worker.name).get().size
    private fun toast(id: Int) = ShadowToast.showedToast(app.getString(id))

    // An empty field: its message, the button left on, nothing enqueued.
    private fun CdoActivity.sendEmpty(worker: Class<*>) {
        // Reset so the toast check below only sees what this send shows.
        ShadowToast.reset()
        val before = works(worker)
        send()
        Host.idle()
        assertTrue(toast(R.string.prompt_missings))
        assertTrue(view().findViewById<View>(R.id.connexion).isEnabled)
        // An unchanged count means the click enqueued no work for that worker.
        assertEquals(before, works(worker))
    }

    private fun CdoActivity.signIn(password: String) {
        binding.actionAdd.performClick()
        Host.waitUntil("authentication") { Host.current(this) is AuthenticationFragment }
        type(R.id.emailInput, "lecteur@magouest.test")
        type(R.id.passwordInput, password)
        send()
    }

    @Test
    fun signInFromAddButton() {
        val activity = Host.launch()
        assertEquals(R.drawable.ic_perm, activity.addIcon())
        activity.signIn("Secret123!")
        Host.waitUntil("code screen") { Host.current(activity) is AuthorizationFragment }
        activity.type(R.id.codeEditText, ApiStandIn.lastOtp!!)
        activity.send()
        Host.waitUntil("signed in") { Host.current(activity) is MagouestFragment }
        Host.idle()
        assertEquals(app.getString(R.string.prompt_auth_ok), ShadowToast.getTextOfLatestToast())
        assertNotNull(runBlocking { tokens.getUserToken() })
        assertEquals(R.drawable.ic_add, activity.addIcon())
    }

    @Test
    fun viewModelLogin() {
        ApiStandIn.start()
        AndroidKeyStoreStandIn.register()
        val model = AuthViewModel(app)
        val states = mutableListOf<AuthState>()
        // observeForever needs no lifecycle owner and records every state in order, so the waits
        // below can look at the latest one.
        model.authState.observeForever { states += it }
        model.login("lecteur@magouest.test", "mauvais!")
        Host.waitUntil("error") { states.lastOrNull() is AuthState.Error }
        model.login("lecteur@magouest.test", "Secret123!")
        Host.waitUntil("success") { states.last() == AuthState.Success }
        // The password is not kept in the work stored by WorkManager.
        val specs = WorkManagerImpl.getInstance(app).workDatabase.workSpecDao()
        // Reads the stored WorkSpec of every UserWorker work, from both logins, to get the input
        // Data WorkManager persisted.
        val inputs = runBlocking(Dispatchers.IO) {
            WorkManager.getInstance(app).getWorkInfosByTag(UserWorker::class.java.name).get().map { specs.getWorkSpec(it.id.toString())!!.input }
        }
        assertTrue(inputs.none { "mauvais!" in it.keyValueMap.values || "Secret123!" in it.keyValueMap.values })
    }

    @Test
    fun wrongAnswersAndEmptyFields() {
        val activity = Host.launch()
        activity.binding.actionAdd.performClick()
        Host.waitUntil("authentication") { Host.current(activity) is AuthenticationFragment }
        // E-mail and password checked as typed.
        activity.type(R.id.emailInput, "lecteur@magouest")
        activity.type(R.id.passwordInput, "court")
        assertEquals("Adresse e-mail invalide", activity.error(R.id.emailLayout))
        assertEquals("8 caractères minimum", activity.error(R.id.passwordLayout))
        // Emptying the e-mail clears its error while typing, but sendEmpty below still gets the
        // missing-fields prompt.
        activity.type(R.id.emailInput, "")
        activity.type(R.id.passwordInput, "Secret123!")
        assertNull(activity.error(R.id.emailLayout))
        assertNull(activity.error(R.id.passwordLayout))
        activity.sendEmpty(UserWorker::class.java)
        // Wrong password: the login answers 404.
        ShadowToast.reset()
        activity.type(R.id.emailInput, "lecteur@magouest.test")
        activity.type(R.id.passwordInput, "Mauvais123!")
        activity.send()
        // Waits for the button to be enabled again too, so the next send is not made on a disabled
        // button.
        Host.waitUntil("bad ids") { toast(R.string.prompt_bad_ids) && activity.view().findViewById<View>(R.id.connexion).isEnabled }
        Host.idle()
        assertEquals(app.getString(R.string.prompt_bad_ids), ShadowToast.getTextOfLatestToast())
        assertTrue(Host.current(activity) is AuthenticationFragment)
        // Right password, then an empty and a wrong code.
        activity.type(R.id.passwordInput, "Secret123!")
        activity.send()
        Host.waitUntil("code screen") { Host.current(activity) is AuthorizationFragment }
        activity.sendEmpty(OTPWorker::class.java)
        // Each digit d becomes 9 − d, so 123456 gives 876543; no digit maps to itself, so the
        // typed code always differs from the right one.
        activity.type(R.id.codeEditText, ApiStandIn.lastOtp!!.map { '0' + ('9' - it) }.joinToString(""))
        activity.send()
        Host.waitUntil("bad code") { toast(R.string.prompt_bad_ids) }
        assertTrue(Host.current(activity) is AuthorizationFragment)
        assertNull(runBlocking { tokens.getUserToken() })
        assertEquals(R.drawable.ic_perm, activity.addIcon())
        // No network reported: its message, the screen kept.
        activity.onAuthResult("NO_NETWORK")
        Host.idle()
        assertTrue(toast(R.string.prompt_no_network))
        assertTrue(Host.current(activity) is AuthorizationFragment)
    }

    @Test
    fun storedValuesReadAsNull() = runBlocking {
        AndroidKeyStoreStandIn.register()
        // Expiries one millisecond in the past, so both tokens already read as null.
        tokens.saveToken("client", System.currentTimeMillis() - 1)
        tokens.saveUserToken("user", System.currentTimeMillis() - 1)
        assertNull(tokens.getToken())
        assertNull(tokens.getUserToken())
        // An expiry an hour ahead reads back, showing the nulls above came from expiry, not from a
        // missing key.
        tokens.saveUserToken("user", System.currentTimeMillis() + 3_600_000L)
        tokens.saveUser("lecteur@magouest.test", "Secret123!")
        tokens.saveOTPToken("otp", "next")
        assertEquals("user", tokens.getUserToken())
        // The keystore key lost: what was stored with it no longer decrypts.
        KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.deleteEntry("cdo_token_key")
        assertNull(tokens.getUserToken())
        assertNull(tokens.getUserEmail())
        assertNull(tokens.getOTPToken())
    }
}
