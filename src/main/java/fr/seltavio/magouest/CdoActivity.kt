/*
 * Runs the app's single screen: a fragment container, a toolbar and a bottom menu whose buttons
 * swap the fragment shown. On creation it inflates the layout, hides the menu, pads for system
 * bars and the keyboard, reads the stored token into isConnected in a coroutine, and checks
 * runtime permissions, then shows LoadingFragment once no request is pending. launchHome then
 * wires the menu, shows it and opens the magazine fragment. currentFragmentName is the shared
 * state: every launcher writes it, most return early when it already matches, and the add button
 * reads it to choose which post form to open. activeMenu and activeAction restyle the menu to
 * match the screen shown, and onAuthResult routes authentication outcomes to the right screen and
 * message.
 */
package fr.seltavio.magouest

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import fr.seltavio.magouest.databinding.LemagBinding
import fr.seltavio.magouest.forms.agenda.AgendaPostFragment
import fr.seltavio.magouest.forms.autorisation.AuthenticationFragment
import fr.seltavio.magouest.forms.autorisation.AuthorizationFragment
import fr.seltavio.magouest.forms.magouest.MagouestPostFragment
import fr.seltavio.magouest.toolbox.TokenManager
import fr.seltavio.magouest.toolbox.showMessage
import kotlinx.coroutines.launch

/**
 * The overridden launchers and onAuthResult implement the two listener interfaces, which lets
 * other components switch screens and report authentication results through the activity.
 */
class CdoActivity : AppCompatActivity(), CdoActivityListener, AuthResultListener {

    /**
     * Tags stored in currentFragmentName and compared by the launchers so that tapping the entry
     * for the screen already shown does nothing.
     */
    companion object {
        private const val FRAG_AUTH = "AUTH"
        private const val FRAG_INFOS = "INFOS"
        private const val FRAG_AGENDA = "AGENDA"
        private const val FRAG_MAG = "MAG"
        private const val FRAG_ADD= "ADD"

        // Permissions
        private const val PERMISSION_REQUEST_AGENDA = 1001
        private const val PERMISSION_REQUEST_STORAGE = 1011
        private const val PERMISSION_REQUEST_NETWORK = 1021
        private const val PERMISSION_REQUEST_PHONE = 1031
        private const val PERMISSION_REQUEST_CAMERA = 1041
        /**
         * Only this code is passed to requestPermissions; onRequestPermissionsResult uses it to
         * tell the batched request apart from any other code.
         */
        private const val PERMISSION_REQUEST_APP= 1976

        private const val FRAG_AUTHZ = "FRAG_AUTHZ"
    }

    /**
     * Assigned in onCreate before any other use; every launcher touches binding.actionAdd, so none
     * may run earlier.
     */
    lateinit var binding: LemagBinding
    /**
     * Menu icon currently greyed out as active; stays null until activeMenu receives a view, and
     * activeMenu(null) restores that icon without clearing this reference.
     */
    private var currentView: ImageView? = null
    /**
     * Written by refreshConnectionState, the add-button handler and the "OK" result, and read by
     * updateAddIcon; the coroutine writes set it later, so it can still be false just after
     * onCreate.
     */
    var isConnected = false
    lateinit var tokenManager: TokenManager
    /**
     * Empty until the first launcher runs, so no duplicate guard blocks the first screen.
     */
    var currentFragmentName: String = ""

    // Matrice de couleur en nuance de gris pour indiquer le menu actif
    private val disabledFilter = ColorMatrixColorFilter(
        ColorMatrix().apply { setSaturation(0f) }
    )

    //-----------------------------------------------------------------------------------------
    // Création de l'activité
    //-----------------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window draws behind the system bars, so the two inset listeners below must supply
        // the padding or content would sit under the status and navigation bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Binding
        binding = LemagBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must exist before refreshConnectionState, which reads the token from it.
        tokenManager = TokenManager.getInstance(this)
        // Masque le menu jusqu'au lancement de l'accueil
        binding.menuBottom.visibility = View.GONE
        setSupportActionBar(binding.toolbar)
        // Applique le padding automatique aux vues racines
        setupInsets()
        // Returns at once; the token is read in a coroutine and isConnected is updated afterwards.
        refreshConnectionState()
        // Runs after the binding is set, because its path can replace the fragment container's
        // content.
        checkAndRequestPermissions()
        // This listener handles only the keyboard; the root listener in setupInsets adds the
        // system-bar padding, and the two stack.
        ViewCompat.setOnApplyWindowInsetsListener(binding.fragmentContainer) { v, insets ->
            val imeHeight = insets
                .getInsets(WindowInsetsCompat.Type.ime())
                .bottom

            // The keyboard's inset covers the navigation bar, which the root already pads. For
            // example, a 900 px keyboard over a 130 px bar gives 770 px of bottom padding. With no
            // keyboard the padding is 0.
            val extraPadding = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom

            // coerceAtLeast(0) stops the padding from going negative if the keyboard inset is ever
            // smaller than the bar inset.
            val bottomPadding =
                if (imeHeight > 0)
                    (imeHeight - extraPadding).coerceAtLeast(0)
                else
                    0

            v.setPadding(0, 0, 0, bottomPadding)

            // Insets are returned unconsumed, so child views still receive them.
            insets
        }

    }

    /**
     * The menu listeners are set here, not in onCreate, so the menu does nothing until home
     * starts. LoadingFragment leaves currentFragmentName empty, so the magazine launch below is
     * not skipped.
     */
    fun launchHome() {
        menuActionsListener()
        updateAddIcon()
        binding.menuBottom.visibility = View.VISIBLE
        lauchMagouestFragment()
    }

    //-----------------------------------------------------------------------------------------
    // Lance les fragments
    //-----------------------------------------------------------------------------------------
    private fun replaceFragment(fragment: Fragment) {
        // The transaction is not added to the back stack, so each replace discards the previous
        // screen.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    private fun menuActionsListener() {
        binding.actionMagouest.setOnClickListener { lauchMagouestFragment() }
        binding.actionAgenda.setOnClickListener { lauchAgendaFragment() }
        binding.itemInfo.setOnClickListener { lauchInfosFragment() }
        // The token is read again on each tap, so the choice uses the stored value at tap time
        // rather than a possibly stale flag. Without a token the login screen opens; otherwise the
        // button disables itself before a form opens.
        binding.actionAdd.setOnClickListener {
            lifecycleScope.launch {
                val token = tokenManager.getUserToken()
                isConnected = !token.isNullOrEmpty()

                if (!isConnected) {
                    lauchAuthentificationFragment()
                } else {
                    binding.actionAdd.isClickable = false
                    // On the agenda screen the agenda post form opens; on the magazine, infos or
                    // any other screen, including the two post tags, the magazine post form opens.
                    when (currentFragmentName){
                        FRAG_AGENDA -> launchAgendaPostFragment()
                        else -> launchMagouestPostFragment()
                    }
                }
            }
        }

        // Hands a fixed web address to whichever app handles ACTION_VIEW, leaving this activity.
        binding.actionGalerie.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, "https://galerie-site.example/galerie/nomade".toUri())
            startActivity(intent)
        }
    }

    /**
     * After the guard, the screen opens with no menu entry highlighted (the previous icon is
     * restored), the dark tint on the add button, and the button disabled.
     */
    override fun lauchAuthentificationFragment() {
        if (currentFragmentName == FRAG_AUTH) return   // évite un doublon
        currentFragmentName = FRAG_AUTH

        replaceFragment(AuthenticationFragment())

        activeMenu(null)
        activeAction(false)
        binding.actionAdd.isClickable = false
    }

    /**
     * The magazine icon is greyed and made unclickable to mark it active; the add button gets the
     * normal tint and becomes usable.
     */
    override fun lauchMagouestFragment() {
        if (currentFragmentName == FRAG_MAG) return   // évite un doublon
        currentFragmentName = FRAG_MAG
        replaceFragment(MagouestFragment())
        activeMenu(binding.actionMagouest)
        activeAction(true)
        binding.actionAdd.isClickable = true
    }

    /**
     * No duplicate guard: each call builds a new form fragment, replacing any open one. "POST_MAG"
     * matches no tag constant, so every guarded launcher will still run afterwards.
     */
    fun launchMagouestPostFragment() {
        currentFragmentName = "POST_MAG"
        replaceFragment(MagouestPostFragment())

        activeMenu(null)
        activeAction(false)
        binding.actionAdd.isClickable = false
    }

    /**
     * Same pattern as the magazine form, with the "POST_AGD" tag.
     */
    fun launchAgendaPostFragment() {
        currentFragmentName = "POST_AGD"
        replaceFragment(AgendaPostFragment())
        activeMenu(null)
        activeAction(false)
        binding.actionAdd.isClickable = false
    }

    /**
     * Unlike the authentication screen, this one leaves the add button clickable.
     */
    override fun lauchAuthorizationFragment() {
        if (currentFragmentName == FRAG_AUTHZ) return
        currentFragmentName = FRAG_AUTHZ
        replaceFragment(AuthorizationFragment())
        activeMenu(null)
        activeAction(false)
        binding.actionAdd.isClickable = true
    }

    override fun lauchAgendaFragment() {
        if (currentFragmentName == FRAG_AGENDA) return   // évite un doublon
        currentFragmentName = FRAG_AGENDA
        replaceFragment(AgendaFragment())
        activeMenu(binding.actionAgenda)
        activeAction(true)
        binding.actionAdd.isClickable = true
    }

    override fun lauchInfosFragment() {
        if (currentFragmentName == FRAG_INFOS) return   // évite un doublon
        currentFragmentName = FRAG_INFOS
        replaceFragment(InfosFragment())
        activeMenu(binding.itemInfo)
        activeAction(true)
        binding.actionAdd.isClickable = true
    }

    //-----------------------------------------------------------------------------------------
    // Messages d'état généraux
    //-----------------------------------------------------------------------------------------
    private fun showAuthError(status: String?) {
        // null and any unlisted status fall to prompt_err_sys; "NOT_FOUND" shares the
        // bad-credentials message.
        val prompt = when (status) {
            "NETWORK" -> R.string.prompt_err_server
            "INVALID_CREDENTIALS", "NOT_FOUND" -> R.string.prompt_bad_ids
            "OK" -> R.string.prompt_auth_ok
            "MISSING_CREDENTIALS" -> R.string.prompt_missing_auth
            "NO_NETWORK" -> R.string.prompt_no_network
            else -> R.string.prompt_err_sys
        }

        showMessage(this, prompt)
    }

    /**
     * Each branch switches screen before showing its message. "AUTH_OK" shows no message, and
     * "NETWORK" returns to the magazine with the server-error message and leaves isConnected
     * unchanged. "TIMEOUT" is passed on as "INVALID_CREDENTIALS", since by its own name it would
     * reach prompt_err_sys. The final updateAddIcon runs for every branch, so after "OK" the add
     * icon switches to ic_add.
     */
    override fun onAuthResult(status: String?) {
        // "OK" marks the user connected and returns to the magazine. Bad credentials and timeouts
        // reopen the authorization screen with the bad-credentials message. Any unrecognised
        // status goes back to authentication. No network shows its message and keeps the screen.
        when (status) {
            "OK" -> {
                isConnected = true
                lauchMagouestFragment()
                showAuthError(status)
            }
            "AUTH_OK" -> lauchAuthorizationFragment()
            "NETWORK" -> {
                updateAddIcon()
                lauchMagouestFragment()
                showAuthError(status)
            }
            "NO_NETWORK" -> showAuthError(status)
            "INVALID_CREDENTIALS", "TIMEOUT" -> {
                lauchAuthorizationFragment()
                showAuthError("INVALID_CREDENTIALS")
            }
            else -> {
                lauchAuthentificationFragment()
                showAuthError(status)
            }
        }
        updateAddIcon()
    }

    //-----------------------------------------------------------------------------------------
    // Actualisation icônes et menu principal
    //-----------------------------------------------------------------------------------------
    private fun refreshConnectionState() {
        // Runs in lifecycleScope, so it is cancelled if the activity is destroyed; a null or empty
        // token counts as disconnected.
        lifecycleScope.launch {
            val token = tokenManager.getUserToken()
            isConnected = !token.isNullOrEmpty()
        }
    }

    /**
     * Restores the previously active icon to full colour, opacity 1 and clickable, then greys the
     * new one (saturation 0, alpha 0.5) and makes it unclickable, so tapping the active tab does
     * nothing. With null, only the restore happens.
     */
    private fun activeMenu(nextFrag: ImageView?) {
        currentView?.let { current ->
            current.colorFilter = null
            current.alpha = 1f
            current.isClickable = true
        }
        nextFrag?.apply {
            colorFilter = disabledFilter
            alpha = 0.5f
            isClickable = false
            currentView = this
        }
    }

    private fun activeAction(setOn: Boolean) {
        // true, used by the menu screens, tints the add button colorMagouest; false, used by the
        // form and login screens, tints it colorAgendaDark.
        val color = if (setOn) R.color.colorMagouest else R.color.colorAgendaDark
        binding.actionAdd.backgroundTintList =
            ContextCompat.getColorStateList(this, color)
    }

    /**
     * Called from launchHome and onAuthResult only, so the icon follows isConnected as it was at
     * those moments.
     */
    private fun updateAddIcon() {
        // Selectionner l'icône correcte selon l'état de connexion
        val iconRes = if (isConnected) {
            R.drawable.ic_add
        } else {
            R.drawable.ic_perm
        }
        binding.actionAdd.setImageResource(iconRes)
    }

    //----------------------------------------------------------------------------------------------
    // Demande d'autorisation
    //----------------------------------------------------------------------------------------------
    private fun checkAndRequestPermissions() {
        // Collects only the permissions not yet granted across calendar read/write, storage read,
        // phone call and camera. For example, if only the camera is missing the list is [CAMERA]
        // and one request is made.
        val requiredPermissions = mutableListOf<String>()

        requiredPermissions += checkAndAddPermission(
            arrayOf(
                android.Manifest.permission.READ_CALENDAR,
                android.Manifest.permission.WRITE_CALENDAR
            )
        )

        requiredPermissions += checkAndAddPermission(
            arrayOf(
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            )
        )

        requiredPermissions += checkAndAddPermission(
            arrayOf(
                android.Manifest.permission.CALL_PHONE
            )
        )

        requiredPermissions += checkAndAddPermission(
            arrayOf(
                android.Manifest.permission.CAMERA
            )
        )

        // With nothing missing, the loading screen opens at once; otherwise it waits for
        // onRequestPermissionsResult.
        if (requiredPermissions.isNotEmpty()) {

            ActivityCompat.requestPermissions(
                this,
                requiredPermissions.toTypedArray(),
                PERMISSION_REQUEST_APP
            )
        } else {
            handleFinishPermission()
        }
    }

    /**
     * Returns the ungranted subset, in the order given; an empty list means all are granted.
     */
    private fun checkAndAddPermission(permissions: Array<String>): List<String> {
        return permissions.filter {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // For the batched code the loading screen opens whatever was granted, so denials do not
        // stop the app.
        if (requestCode == PERMISSION_REQUEST_APP) {
            // Toutes les demandes ont été traitées
            handleFinishPermission()
        } else {
            // For any other code a single denial shows a message and closes the activity.
            if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
                showMessage(applicationContext,"Autorisation Internet obligatoire pour utiliser notre application.")
                // ferme l'activité si une autorisation est refusée
                finish()
            }
        }
    }

    /**
     * Leaves currentFragmentName unchanged, so the first launcher after loading is never blocked
     * by its guard.
     */
    private fun handleFinishPermission() {
        // début application
        replaceFragment(LoadingFragment())
    }

    // Applique le padding aux vues racines
    //-----------------------------------------------------------------------------------------
    // Gestion des " insets "
    //-----------------------------------------------------------------------------------------
    private fun setupInsets() {
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // On demande explicitement : icônes SOMBRES (dark)
        controller.isAppearanceLightStatusBars = true
        controller.isAppearanceLightNavigationBars = true
        // Pads the root with the system-bar top and bottom insets only; side insets are not
        // applied.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            view.updatePadding(
                top = bars.top,
                bottom = bars.bottom
            )

            insets
        }
    }
}
