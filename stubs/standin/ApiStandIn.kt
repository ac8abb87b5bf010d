// Stands in for the app's web API, which can't be had here: client tokens, articles, events and
// their images, sign-in with a one-time code (printed on the console, where the real service
// would send it) and the event and article posts, stored under target/standin-submissions/.
// Serves the data files in stubs/standin/data/ on the address of ApiSettings.BASE_URL.
// Started in-process by the host (start and tests), never by the app.
package standin

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import fr.seltavio.magouest.api.ApiSettings
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object ApiStandIn {
    private const val KEY = "API_SECRET_KEY_PLACEHOLDER"
    private const val HOUR = 3_600_000L
    private val dataDir = File("stubs/standin/data")

    /** Where each accepted post gets its own numbered folder. */
    @Volatile var submissionsDir = File("target/standin-submissions")

    /** The last one-time code issued. */
    @Volatile var lastOtp: String? = null
        private set

    private class Otp(val code: String, val next: String)

    private val gson = Gson()
    private val random = SecureRandom()
    private val clientTokens = ConcurrentHashMap<String, Long>()
    private val userTokens = ConcurrentHashMap<String, Long>()
    private val otps = ConcurrentHashMap<String, Otp>()
    private var server: HttpServer? = null

    @Synchronized
    fun start(): String {
        if (server == null) {
            val uri = URI(ApiSettings.BASE_URL)
            server = HttpServer.create(InetSocketAddress(uri.host, uri.port), 0).apply {
                createContext("/") { ex ->
                    try {
                        handle(ex)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        reply(ex, 500, "{}")
                    } finally {
                        ex.close()
                    }
                }
                executor = Executors.newCachedThreadPool { r -> Thread(r, "api-standin").apply { isDaemon = true } }
                start()
            }
        }
        return ApiSettings.BASE_URL
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        when {
            ex.requestMethod == "POST" && path == "oauth/token" -> replyJson(ex, 200, newToken(clientTokens))
            ex.requestMethod == "GET" && path.startsWith("images/") -> image(ex, path.removePrefix("images/"))
            ex.requestMethod == "GET" && path == "api/articles" -> content(ex, "articles.json")
            ex.requestMethod == "GET" && path == "api/evenements" -> content(ex, "evenements.json")
            ex.requestMethod == "POST" && path == "api/auth/login" -> login(ex)
            ex.requestMethod == "POST" && path == "api/auth/otp" -> otp(ex)
            ex.requestMethod == "POST" && path == "api/evenements" ->
                post(ex, "evenement", listOf("title", "category", "information", "locality"), null)
            ex.requestMethod == "POST" && path == "api/articles" ->
                post(ex, "article", listOf("title", "author"), "articleFile")
            else -> reply(ex, 404, "{}")
        }
    }

    private fun bearer(ex: HttpExchange): String? =
        ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")

    private fun valid(tokens: Map<String, Long>, ex: HttpExchange): Boolean =
        (tokens[bearer(ex) ?: ""] ?: 0L) > System.currentTimeMillis()

    private fun newToken(tokens: MutableMap<String, Long>): JsonObject {
        val token = UUID.randomUUID().toString()
        val expires = System.currentTimeMillis() + HOUR
        tokens[token] = expires
        return JsonObject().apply { addProperty("access_token", token); addProperty("expires", expires) }
    }

    private fun content(ex: HttpExchange, file: String) {
        if (!valid(clientTokens, ex)) return reply(ex, 401, "{}")
        val items = JsonParser.parseString(File(dataDir, file).readText()).asJsonArray
        // Visuals are relative in the data files and served as absolute addresses.
        items.map { it.asJsonObject }.filter { it.has("visual") && !it.get("visual").isJsonNull }
            .forEach { it.addProperty("visual", ApiSettings.BASE_URL + it.get("visual").asString) }
        replyJson(ex, 200, items)
    }

    private fun image(ex: HttpExchange, name: String) {
        val file = File(dataDir, "images/$name")
        if (!name.matches(Regex("[\\w.-]+")) || !file.isFile) return reply(ex, 404, "{}")
        reply(ex, 200, file.readBytes(), "image/png")
    }

    private fun login(ex: HttpExchange) {
        if (!valid(clientTokens, ex)) return reply(ex, 401, "{}")
        val data = JsonParser.parseString(body(ex).toString(Charsets.UTF_8)).asJsonObject.get("data").asString
        val credentials = try {
            JsonParser.parseString(decrypt(data)).asJsonObject
        } catch (e: Exception) {
            return reply(ex, 400, "{}")
        }
        val users = JsonParser.parseString(File(dataDir, "users.json").readText()).asJsonArray
        val known = users.map { it.asJsonObject }.any {
            it.get("email") == credentials.get("email") && it.get("password") == credentials.get("password")
        }
        if (!known) return reply(ex, 404, "{}")
        val code = "%06d".format(random.nextInt(1_000_000))
        val token = UUID.randomUUID().toString()
        val next = "otp:" + UUID.randomUUID()
        otps[token] = Otp(code, next)
        lastOtp = code
        println("ApiStandIn : code à usage unique pour ${credentials.get("email").asString} : $code")
        replyJson(ex, 200, JsonObject().apply { addProperty("access_token", token); addProperty("next", next) })
    }

    private fun otp(ex: HttpExchange) {
        val request = JsonParser.parseString(body(ex).toString(Charsets.UTF_8)).asJsonObject
        val expected = otps[bearer(ex) ?: ""]
        if (expected == null || request.get("otp")?.asString != expected.code || request.get("next")?.asString != expected.next) {
            return reply(ex, 401, "{}")
        }
        otps.remove(bearer(ex))
        replyJson(ex, 200, newToken(userTokens))
    }

    private fun decrypt(data: String): String {
        val bytes = Base64.getDecoder().decode(data)
        val key = MessageDigest.getInstance("SHA-256").digest(KEY.toByteArray(Charsets.UTF_8))
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, bytes, 0, 12))
        return String(cipher.doFinal(bytes, 12, bytes.size - 12), Charsets.UTF_8)
    }

    private class Part(val name: String, val filename: String?, val bytes: ByteArray)

    /** Splits a multipart/form-data body on the boundary given in Content-Type. */
    private fun multipart(ex: HttpExchange): List<Part> {
        val boundary = ex.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")
            ?.trim('"') ?: ""
        if (boundary.isEmpty()) return emptyList()
        // ISO-8859-1 keeps one char per byte, so file bytes come back unchanged.
        val text = body(ex).toString(Charsets.ISO_8859_1)
        return text.split("--$boundary").drop(1).filter { !it.startsWith("--") }.mapNotNull { section ->
            val end = section.indexOf("\r\n\r\n")
            if (end < 0) return@mapNotNull null
            val disposition = section.substring(0, end).lines()
                .firstOrNull { it.startsWith("Content-Disposition", ignoreCase = true) } ?: return@mapNotNull null
            val name = Regex("\\bname=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: return@mapNotNull null
            val filename = Regex("\\bfilename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
            Part(name, filename, section.substring(end + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        }
    }

    private fun post(ex: HttpExchange, type: String, required: List<String>, requiredFile: String?) {
        if (!valid(userTokens, ex)) return reply(ex, 401, "{}")
        val parts = multipart(ex)
        val fields = parts.filter { it.filename == null }.associate { it.name to it.bytes.toString(Charsets.UTF_8) }
        val files = parts.filter { it.filename != null && it.bytes.isNotEmpty() }
        if (required.any { fields[it].isNullOrBlank() } || (requiredFile != null && files.none { it.name == requiredFile })) {
            return reply(ex, 400, "{}")
        }
        val dir = synchronized(this) {
            submissionsDir.mkdirs()
            val n = (submissionsDir.list()?.mapNotNull { it.toIntOrNull() }?.maxOrNull() ?: 0) + 1
            File(submissionsDir, "$n").apply { mkdirs() }
        }
        val stored = JsonObject().apply {
            addProperty("type", type)
            fields.forEach { (k, v) -> addProperty(k, v) }
            add("files", JsonObject().apply {
                files.forEach { part ->
                    val name = part.name + "-" + File(part.filename!!).name
                    File(dir, name).writeBytes(part.bytes)
                    addProperty(part.name, name)
                }
            })
        }
        File(dir, "fields.json").writeText(gson.toJson(stored))
        println("ApiStandIn : $type enregistré dans $dir : $stored")
        replyJson(ex, 201, JsonObject().apply { addProperty("reference", dir.name) })
    }

    private fun body(ex: HttpExchange): ByteArray = ex.requestBody.readBytes()

    private fun replyJson(ex: HttpExchange, status: Int, json: Any) = reply(ex, status, gson.toJson(json))

    private fun reply(ex: HttpExchange, status: Int, text: String) =
        reply(ex, status, text.toByteArray(Charsets.UTF_8), "application/json; charset=utf-8")

    private fun reply(ex: HttpExchange, status: Int, bytes: ByteArray, type: String) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }
}
