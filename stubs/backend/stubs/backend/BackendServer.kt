// Stand-in for the app's back end, which can't be had here: a small HTTP server on localhost that
// keeps everything in memory and answers the calls of ServiceInterface in their JSON shape,
// {"data": ..., "errors": [...]}. The service that watches the followed numbers can't be had
// either: record() takes their online periods, for the tests and the start.
package stubs.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class BackendServer(var latestVersionCode: Int, var minimumVersionCode: Int) {

    class Number(val id: Long, val nickName: String, val phoneNumber: String) {
        var enableOfflinePush = false
        var enableOnlinePush = false
    }

    class User(val deviceId: String) {
        var deviceName = ""
        var language = ""
        var pushToken = ""
        var subscribeStatus = "None"
        var orderId: String? = null
        var purchaseToken: String? = null
        var originalJson: String? = null
        val numbers = ArrayList<Number>()
    }

    class Period(val id: Long, val onlineDate: String, val offlineDate: String)

    private class Failure(val status: Int, val key: String, message: String) : Exception(message)

    val users = HashMap<String, User>()
    // paths whose calls answer 503 with no body, as a back end that is down answers behind its proxy
    val down = HashSet<String>()
    val supportMessages = ArrayList<JsonObject>()
    private val history = HashMap<String, ArrayList<Period>>()
    private var nextId = 1L
    private val gson = Gson()
    private val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    init {
        server.createContext("/") { exchange ->
            if (exchange.requestURI.path.trim('/') in down) {
                exchange.sendResponseHeaders(503, -1)
                exchange.close()
                return@createContext
            }
            val answer = try {
                200 to mapOf("data" to synchronized(this) { handle(exchange) }, "errors" to emptyList<Any>())
            } catch (failure: Failure) {
                failure.status to mapOf("errors" to listOf(mapOf(
                    "code" to mapOf("key" to failure.key, "type" to "Error"), "message" to failure.message)))
            }
            val bytes = gson.toJson(answer.second).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(answer.first, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    // the address to point ServiceCall.baseUrl at
    fun start(): String {
        server.start()
        return "http://127.0.0.1:${server.address.port}/"
    }

    fun stop() = server.stop(0)

    // what the watching service reports: the number was online from online to offline
    @Synchronized
    fun record(phoneNumber: String, online: Date, offline: Date) {
        history.getOrPut(phoneNumber) { ArrayList() }.add(Period(nextId++, iso.format(online), iso.format(offline)))
    }

    private fun handle(exchange: HttpExchange): Any {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path.trim('/').split("/")
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val text = exchange.requestBody.reader().readText()
        val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
        fun field(name: String): String = body.get(name)?.takeUnless { it.isJsonNull }?.asString.orEmpty()
        fun required(name: String) = field(name).ifEmpty { throw Failure(400, "EmptyField", "$name cannot be empty") }

        if (method == "GET" && path == listOf("version")) {
            val code = query["versionCode"]?.toIntOrNull() ?: throw Failure(400, "BadRequest", "versionCode is missing")
            return mapOf("update" to when {
                code < minimumVersionCode -> "Major"
                code < latestVersionCode -> "Minor"
                else -> "None"
            })
        }
        val deviceId = exchange.requestHeaders.getFirst("deviceId").orEmpty()
        if (deviceId.isEmpty()) throw Failure(400, "BadRequest", "deviceId is missing")
        if (method == "POST" && path == listOf("user"))
            return users.getOrPut(deviceId) { User(deviceId) }.apply { deviceName = field("deviceName") }
        val user = users[deviceId] ?: throw Failure(404, "UserNotFound", "No user for this device")

        when {
            method == "GET" && path == listOf("user") -> return user
            method == "PUT" && path == listOf("user", "language") -> user.language = required("language")
            method == "PUT" && path == listOf("user", "pushToken") -> user.pushToken = required("pushToken")
            method == "PUT" && path == listOf("user", "subscription") -> {
                user.subscribeStatus = required("subscribeStatus")
                user.orderId = field("orderId")
                user.purchaseToken = field("purchaseToken")
                user.originalJson = field("originalJson")
            }
            method == "POST" && path == listOf("support") -> {
                required("mailAdress")
                required("description")
                supportMessages.add(body)
            }
            method == "POST" && path == listOf("numbers") -> {
                user.numbers.add(Number(nextId++, required("nickName"), required("phoneNumber")))
                return user
            }
            path[0] == "numbers" && path.size >= 2 -> return number(method, path, query, body, user)
            else -> throw Failure(404, "NotFound", "No such call")
        }
        return true
    }

    private fun number(method: String, path: List<String>, query: Map<String, String>, body: JsonObject, user: User): Any {
        val number = user.numbers.find { it.id.toString() == path[1] }
            ?: throw Failure(404, "NumberNotFound", "No followed number ${path[1]}")
        when {
            method == "DELETE" && path.size == 2 -> user.numbers.remove(number)
            method == "PUT" && path.size == 3 && path[2] == "offlinePush" -> number.enableOfflinePush = body.get("enable").asBoolean
            method == "PUT" && path.size == 3 && path[2] == "onlinePush" -> number.enableOnlinePush = body.get("enable").asBoolean
            method == "GET" && path.size == 3 && path[2] == "history" -> {
                val start = query["startDate"]?.let { iso.parse(it) }
                val end = query["endDate"]?.let { iso.parse(it) }
                return history[number.phoneNumber].orEmpty()
                    .filter { period -> iso.parse(period.onlineDate).let { (start == null || !it.before(start)) && (end == null || it.before(end)) } }
                    .sortedByDescending { iso.parse(it.onlineDate) }
            }
            else -> throw Failure(404, "NotFound", "No such call")
        }
        return true
    }
}
