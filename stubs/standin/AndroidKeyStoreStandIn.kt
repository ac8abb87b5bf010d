// Stands in for the Android Keystore ("AndroidKeyStore" JCA provider), a device facility that
// Robolectric lacks: AES keys made from a KeyGenParameterSpec, kept in memory by alias.
// Registered by the host (start and tests), never by the app.
package standin

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

object AndroidKeyStoreStandIn {
    private const val NAME = "AndroidKeyStore"

    /** Keys by alias, shared by every KeyStore instance, as on a device. */
    private val keys = ConcurrentHashMap<String, Key>()

    class AesGenerator : KeyGeneratorSpi() {
        private var alias: String? = null
        private var size = 256
        private var random = SecureRandom()

        override fun engineInit(random: SecureRandom?) {
            throw UnsupportedOperationException("KeyGenParameterSpec attendu")
        }

        override fun engineInit(keysize: Int, random: SecureRandom?) = engineInit(random)

        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            val spec = params as KeyGenParameterSpec
            alias = spec.keystoreAlias
            if (spec.keySize > 0) size = spec.keySize
            if (random != null) this.random = random
        }

        // Gives a SecretKeySpec whose raw bytes getEncoded hands out, and ignores the spec's
        // purposes, modes and authentication settings; the real Android Keystore's keys give null
        // from getEncoded and have those settings enforced.
        override fun engineGenerateKey(): SecretKey {
            val bytes = ByteArray(size / 8).also { random.nextBytes(it) }
            return SecretKeySpec(bytes, "AES").also { keys[alias!!] = it }
        }
    }

    class Store : KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineSize() = keys.size
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray?, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate?) = throw UnsupportedOperationException()
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
        /**
         * Null for every alias, whereas the real Android Keystore reports when an existing entry
         * was made.
         */
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
    }

    class StandInProvider : Provider(NAME, "1.0", "Android Keystore stand-in") {
        init {
            put("KeyStore.$NAME", Store::class.java.name)
            put("KeyGenerator.AES", AesGenerator::class.java.name)
        }
    }

    /**
     * A provider left by another Robolectric sandbox class loader sees other android classes, so
     * it is replaced by this loader's one.
     */
    @Synchronized
    fun register() {
        if (Security.getProvider(NAME)?.javaClass == StandInProvider::class.java) return
        Security.removeProvider(NAME)
        Security.addProvider(StandInProvider())
    }
}
