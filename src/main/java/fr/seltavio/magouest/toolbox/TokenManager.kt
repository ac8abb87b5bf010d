package fr.seltavio.magouest.toolbox

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import fr.seltavio.magouest.api.AuthOTPResponse
import kotlinx.coroutines.flow.first

/**
 * Gestionnaire de tokens d'authentification.
 *
 * Singleton implémenté via un objet companion avec double-checked locking.
 * Les données sont stockées via Jetpack DataStore (Preferences).
 *
 * Stocke (chiffrés via [Kryptograph]) :
 * - Le token **client** (jeton applicatif) et son timestamp d'expiration
 * - Le token **utilisateur** (après connexion) et son timestamp d'expiration
 * - Le token **OTP** et sa valeur "next"
 * - L'adresse e-mail et le mot de passe de l'utilisateur
 *
 * Chaque token (client et utilisateur) est associé à son propre timestamp d'expiration. La validité
 * est vérifiée en comparant ce timestamp au temps système actuel : un token périmé est considéré
 * comme absent et la méthode correspondante retourne `null`.
 *
 * Accès :
 * ```
 * val tm = TokenManager.getInstance(applicationContext)
 * ```
 */
class TokenManager private constructor(context: Context) {

	private val PREFS_NAME = "secured_cdo"
	private val dataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create(
		produceFile = { context.preferencesDataStoreFile(PREFS_NAME) }
	)

	private val keys = TokenManagerKeys()

	/**
	 * The value is encrypted before the edit starts, so the encryption work runs outside the
	 * DataStore write transaction.
	 */
	suspend fun putString(key: String, value: String) {
		val encryptedValue = Kryptograph.encrypt(value)
		dataStore.edit { preferences ->
			preferences[stringPreferencesKey(key)] = encryptedValue
		}
	}

	suspend fun getString(key: String): String? {
		val preferences = dataStore.data.first()
		val encryptedValue = preferences[stringPreferencesKey(key)] ?: return null
		// A value that fails to decrypt is reported as null, the same as a missing key.
		return try {
			Kryptograph.decrypt(encryptedValue)
		} catch (_: Exception) {
			null
		}
	}

	suspend fun remove(key: String) {
		dataStore.edit { preferences ->
			preferences.remove(stringPreferencesKey(key))
		}
	}

	suspend fun saveUser(email: String, password: String) {
		putString(keys.KEY_USER.name, email)
		putString(keys.KEY_PASS.name, password)
	}

	suspend fun getUserEmail(): String? {
		return getString(keys.KEY_USER.name)
	}

	suspend fun getUserPassword(): String? {
		return getString(keys.KEY_PASS.name)
	}

	/**
	 * Each key is removed in its own edit, so a failure partway keeps the earlier removals. The
	 * stored e-mail, password and "next" value are kept.
	 */
	suspend fun clearTokens() {
		val keysToClear = listOf(
			keys.KEY_TOKEN,
			keys.KEY_USER_TOKEN,
			keys.KEY_OTP_TOKEN,
			keys.KEY_USER_EXPIRATION,
			keys.KEY_EXPIRATION,
			keys.KEY_OTP_EXPIRATION
		)

		keysToClear.forEach { key ->
			remove(key.name)
		}
	}

	/**
	 * The token and its expiry are written in two separate edits. The expiry is kept as a plain
	 * long.
	 */
	suspend fun saveTokens(token: String, expires: Long, keyToken: String, keyExpires: String) {
		putString(keyToken, token)
		dataStore.edit { it[longPreferencesKey(keyExpires)] = expires }
	}

	suspend fun getTokens(keyToken: String, keyExpires: String): String? {
		val preferences = dataStore.data.first()
		// A missing expiry counts as 0 and is always expired. Expires is epoch milliseconds, so
		// now + 3_600_000 stays valid for one hour.
		val expires = preferences[longPreferencesKey(keyExpires)] ?: 0L
		return if (expires > System.currentTimeMillis()) {
			val encryptedValue = preferences[stringPreferencesKey(keyToken)] ?: return null
			try {
				Kryptograph.decrypt(encryptedValue)
			} catch (_: Exception) {
				null
			}
		} else {
			null
		}
	}

	suspend fun saveToken(token: String, expires: Long) {
		saveTokens(token, expires, keys.KEY_TOKEN.name, keys.KEY_EXPIRATION.name)
	}

	suspend fun getToken(): String? {
		return getTokens(keys.KEY_TOKEN.name, keys.KEY_EXPIRATION.name)
	}

	suspend fun saveUserToken(token: String, expires: Long) {
		saveTokens(token, expires, keys.KEY_USER_TOKEN.name, keys.KEY_USER_EXPIRATION.name)
	}

	suspend fun getUserToken(): String? {
		return getTokens(keys.KEY_USER_TOKEN.name, keys.KEY_USER_EXPIRATION.name)
	}

	suspend fun saveOTPToken(token: String, next: String) {
		putString(keys.KEY_OTP_TOKEN.name, token)
		putString("next", next)
	}

	suspend fun getOTPToken(): AuthOTPResponse? {
		// Both values come from one snapshot, and both must be present. No expiry is checked here.
		val preferences = dataStore.data.first()
		val encryptedValue = preferences[stringPreferencesKey(keys.KEY_OTP_TOKEN.name)] ?: return null
		val encryptedValueNext = preferences[stringPreferencesKey("next")] ?: return null

		return try {
			val token = Kryptograph.decrypt(encryptedValue)
			val next = Kryptograph.decrypt(encryptedValueNext)
			AuthOTPResponse(token, next)
		} catch (_: Exception) {
			null
		}
	}

	companion object {
		@Volatile
		private var instance: TokenManager? = null

		fun getInstance(context: Context): TokenManager {
			// The application context is kept so the singleton never holds an Activity. The second
			// null check stops two threads from each building a DataStore on the same file.
			return instance ?: synchronized(this) {
				instance ?: TokenManager(context.applicationContext).also { instance = it }
			}
		}
	}
}
