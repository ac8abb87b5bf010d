package fr.seltavio.magouest.toolbox

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Holds the preference keys.
 */
internal class TokenManagerKeys {
	val KEY_TOKEN = stringPreferencesKey("client_token")				// jeton applicatif
	val KEY_EXPIRATION = longPreferencesKey("client_expiration")		// expiration du token applicatif
	val KEY_USER = stringPreferencesKey("user_email")					// adresse e-mail de l'utilisateur connecté
	val KEY_PASS = stringPreferencesKey("user_password")				// mot de passe de l'utilisateur
	val KEY_USER_TOKEN = stringPreferencesKey("user_token")			// jeton utilisateur
	val KEY_USER_EXPIRATION = longPreferencesKey("user_expiration")	// expiration du token utilisateur
	val KEY_OTP_TOKEN = stringPreferencesKey("otp_token")				// jeton OTP
	val KEY_OTP_EXPIRATION = longPreferencesKey("otp_expiration")		// expiration du token OTP
}
