// Stand-in for tests and the start: a small working replacement of the iCloud web services that the
// app calls. It replaces the Apple ID sign-in and two-factor steps (idmsa.apple.com), session setup
// (setup.icloud.com accountLogin / validate), iCloud Drive (drivews, docws and the content
// hosts) and Photos (ckdatabasews, uploadimagews). It runs on okhttp3.mockwebserver at 127.0.0.1 and
// answers from the state in StandInState; nothing goes to the network.
package icloudstandin

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.InetAddress
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.random.Random
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * The values a finished sign-in leaves behind, for tests that start logged in: the idmsa session
 * token (the accountLogin "dsWebAuthToken"), a trust token, the web-session cookies (for the app's
 * "CookiePersistence" jar, bound to 127.0.0.1) and the accountLogin reply (the app's
 * ACCOUNT_TECHNICAL_INFO).
 */
data class IssuedSession(
    val appleId: String,
    val dsid: String,
    val sessionToken: String,
    val trustToken: String,
    val webToken: String,
    val validateToken: String,
    val cookies: List<Cookie>,
    val accountInfoJson: String
)

/**
 * The server. Every web service URL it hands out is [url] itself, and requests are routed by path
 * alone, so the app's sign-in hosts may be pointed here whatever Host header they carry.
 */
class ICloudStandIn private constructor(accounts: List<Account>, port: Int) {
    /**
     * Unlike Apple's services, which answer over HTTPS on separate hosts and handle requests in
     * parallel, this server speaks plain HTTP on one loopback port and handles every request while
     * holding the lock on state, so requests are served one at a time. The test accessors below
     * take the same lock, so a test can read or change accounts, sessions and photos between
     * requests without racing a handler.
     */
    val state = StandInState(accounts)
    private val server = MockWebServer()
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    /**
     * This has no Apple counterpart. Each path listed here is answered once with 503 and then
     * dropped from the set, matched on the path alone whatever the method or query.
     */
    private val failing = mutableSetOf<String>()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
    }

    val port: Int get() = server.port

    /** The base of every web service, e.g. "http://127.0.0.1:40123" (no trailing slash). */
    val url: String get() = "http://127.0.0.1:$port"

    // A call the app abandoned can hold a handler thread past MockWebServer's five-second wait;
    // the sockets are closed by then, so that is no failure of the test.
    fun shutdown() = try { server.shutdown() } catch (e: java.io.IOException) { }

    companion object {
        // MockWebServer logs every request at INFO; the start prints the screen, not this. Held
        // here because the logging framework keeps loggers only weakly.
        @Suppress("unused")
        private val serverLog = Logger.getLogger(MockWebServer::class.java.name).apply { level = Level.WARNING }

        /**
         * A plain account, a two-factor one (trusted-device code "123456" or the last SMS code) and
         * one whose Drive web service is not active.
         */
        val DEFAULT_ACCOUNTS = listOf(
            Account("user@example.com", "Passw0rd!", twoFactor = false),
            Account("twofactor@example.com", "Passw0rd!", twoFactor = true),
            Account("nodrive@example.com", "Passw0rd!", twoFactor = false, driveActive = false)
        )

        @JvmStatic
        @JvmOverloads
        fun start(accounts: List<Account> = DEFAULT_ACCOUNTS, port: Int = 0) = ICloudStandIn(accounts, port)
    }

    // ---- Accessors for tests and the start (copies, taken under the state lock)

    /** A verified, trusted sign-in with a web session, as if the app had signed in. */
    fun validSession(appleId: String): IssuedSession = synchronized(state) {
        val a = account(appleId)
        val auth = AuthSession(a, verified = true).also { state.authSessions[it.sessionToken] = it }
        val trust = newToken().also { a.trustTokens += it }
        val web = WebSession(a, auth.sessionToken).also { state.webSessions[it.webToken] = it }
        IssuedSession(
            a.account.appleId, a.dsid, auth.sessionToken, trust, web.webToken, web.validateToken,
            cookies(web), gson.toJson(accountInfo(a, challenge = false))
        )
    }

    /** The items of the folder at [folderPath] ("" = root, "Documents" ...), or empty. */
    fun files(appleId: String, folderPath: String = ""): List<DriveItem> =
        synchronized(state) { account(appleId).atPath(folderPath)?.children?.toList() ?: emptyList() }

    /** The stored bytes of the file at [filePath] ("Readme.txt", "Documents/Notes.txt" ...). */
    fun fileBytes(appleId: String, filePath: String): ByteArray? =
        synchronized(state) { account(appleId).atPath(filePath)?.bytes?.copyOf() }

    fun photos(appleId: String): List<Photo> = synchronized(state) { account(appleId).photos.filter { !it.deleted } }

    /** The code of the last SMS "sent" for this account. */
    fun lastSmsCode(appleId: String): String? = synchronized(state) { account(appleId).lastSmsCode }

    /** Ends every sign-in and web session of the account, as when Apple expires them. */
    fun expireSessions(appleId: String): Unit = synchronized(state) {
        val a = account(appleId)
        state.authSessions.values.removeAll { it.state === a }
        state.webSessions.values.removeAll { it.state === a }
        Unit
    }

    /** Answers the next call to [path] with a server error (503). */
    fun failNext(path: String): Unit = synchronized(state) { failing += path }

    /** "METHOD /path" of every request handled so far. */
    fun requests(): List<String> = synchronized(state) { state.requestLog.toList() }

    private fun account(appleId: String) =
        state.account(appleId) ?: throw IllegalArgumentException("no account $appleId")

    // ---- Dispatch

    private class Call(request: RecordedRequest) {
        val method = request.method ?: ""
        // Only the path and query count: the host may be 127.0.0.1 or a redirected sign-in host.
        val url = ("http://stand-in" + (request.path ?: "/")).toHttpUrl()
        val path: String = url.encodedPath
        val body: ByteArray = request.body.readByteArray()
        val headers = request.headers

        fun json(): JsonElement = JsonParser.parseString(String(body, Charsets.UTF_8))
        fun obj(): JsonObject = json().asJsonObject
        fun cookie(name: String): String? = headers.values("Cookie").flatMap { it.split(';') }
            .map { it.trim() }.firstOrNull { it.startsWith("$name=") }?.substringAfter('=')
    }

    private fun handle(request: RecordedRequest): MockResponse = synchronized(state) {
        val call = Call(request)
        state.requestLog += "${call.method} ${call.path}"
        if (failing.remove(call.path)) return json(503, mapOf("error" to "service unavailable"))
        try {
            route(call)
        } catch (e: Exception) {
            // Missing fields or malformed JSON in a request.
            json(400, mapOf("error" to e.toString()))
        }
    }

    private fun route(c: Call): MockResponse {
        when ("${c.method} ${c.path}") {
            "POST /appleauth/auth/signin/init" -> return signinInit(c)
            "POST /appleauth/auth/signin/complete" -> return signinComplete(c)
            "POST /appleauth/auth/verify/trusteddevice/securitycode" -> return withAuth(c) { verifyCode(c, it) }
            "PUT /appleauth/auth/verify/phone" -> return withAuth(c) { requestSms(c, it) }
            "GET /appleauth/auth/2sv/trust" -> return withAuth(c, ::trust)
            "POST /setup/ws/1/accountLogin" -> return accountLogin(c)
            "POST /setup/ws/1/validate" -> return webSession(c)?.let { json(200, accountInfo(it.state, false)) }
                ?: setupRefused()
        }
        // Signed URLs, like Apple's content hosts: the token in the path is the authorisation.
        if (c.method == "GET" && c.path.startsWith("/content/")) return content(c)
        if (c.method == "POST" && c.path.startsWith("/upload/drive/")) return uploadBytes(c)

        val photosDb = "/database/1/com.apple.photos.cloud/production/private/"
        val handler: ((Call, AccountState) -> MockResponse)? = when {
            c.method == "POST" && c.path == "/retrieveItemDetailsInFolders" -> ::retrieveFolders
            c.method == "POST" && c.path == "/moveItemsToTrash" -> ::moveToTrash
            c.method == "POST" && c.path == "/createFolders" -> ::createFolders
            c.method == "POST" && c.path == "/ws/$DRIVE_ZONE/download/batch" -> ::downloadBatch
            Regex("/ws/[^/]+/download/by_id").matches(c.path) -> ::downloadById
            c.method == "POST" && c.path == "/ws/$DRIVE_ZONE/upload/web" -> ::uploadWeb
            c.method == "POST" && c.path == "/ws/$DRIVE_ZONE/update/documents" -> ::updateDocuments
            c.method == "POST" && c.path == "/upload" -> ::uploadPhoto
            c.path == photosDb + "zones/list" -> ::zonesList
            c.method == "POST" && c.path == photosDb + "records/lookup" -> ::lookupRecords
            c.method == "POST" && c.path == photosDb + "records/query" -> ::queryRecords
            c.method == "POST" && c.path == photosDb + "records/modify" -> ::modifyRecords
            else -> null
        }
        handler ?: return json(404, mapOf("error" to "no such endpoint: ${c.method} ${c.path}"))
        val web = webSession(c)
            ?: return json(401, mapOf("serverErrorCode" to "AUTHENTICATION_FAILED", "reason" to "no valid web session cookie"))
        return handler(c, web.state)
    }

    // ---- Sign-in (idmsa.apple.com/appleauth/auth/...)

    private fun signinInit(c: Call): MockResponse {
        val body = c.obj()
        val accountName = body.str("accountName")!!
        val clientPublic = Base64.getDecoder().decode(body.str("a")!!)
        val offered = body["protocols"]?.asJsonArray?.map { it.asString } ?: listOf("s2k", "s2k_fo")
        val a = state.account(accountName)
        val protocol = a?.account?.protocol?.takeIf { it in offered }
            ?: offered.firstOrNull { it == "s2k" || it == "s2k_fo" }
            ?: return serviceError(400, "-20209", "No supported protocol offered.")
        // An unknown Apple ID still gets a salt and B (from a random verifier), as Apple answers;
        // complete refuses it like a wrong password.
        val salt = a?.salt ?: SrpServer.randomBytes(16)
        val verifier = if (a != null) state.verifier(a, protocol) else SrpServer.verifier(newToken(), salt, 1, protocol)
        val handshake = SrpServer.Handshake(a?.account?.appleId, accountName, salt, verifier, clientPublic)
        val key = "d-" + newToken(24) + ":PRN"
        state.handshakes[key] = handshake
        return json(
            200, mapOf(
                "iteration" to SrpServer.ITERATIONS, "salt" to b64(salt), "protocol" to protocol,
                "b" to b64(handshake.serverPublic), "c" to key
            )
        )
    }

    private fun signinComplete(c: Call): MockResponse {
        val body = c.obj()
        // Each handshake answers one complete only.
        val handshake = body.str("c")?.let { state.handshakes.remove(it) }
            ?: return serviceError(400, "-20209", "Unknown or used sign-in handshake (c).")
        val decoder = Base64.getDecoder()
        val a = state.account(handshake.appleId)
        val nameMatches = body.str("accountName")?.equals(handshake.accountName, ignoreCase = true) ?: true
        if (a == null || !nameMatches ||
            !handshake.accepts(decoder.decode(body.str("m1")!!), body.str("m2")?.let { decoder.decode(it) })
        ) {
            return serviceError(401, "-20101", "Your Apple ID or password was incorrect.")
        }
        val trust = body["trustTokens"]?.takeIf { it.isJsonArray }?.asJsonArray
            ?.mapNotNull { e -> e.takeIf { it.isJsonPrimitive }?.asString }?.firstOrNull { it in a.trustTokens }
        val session = AuthSession(a, verified = !a.account.twoFactor || trust != null)
        state.authSessions[session.sessionToken] = session
        // 409 means "two-factor code needed", as Apple answers; 200 a finished sign-in.
        val response = json(if (session.verified) 200 else 409, mapOf("authType" to if (a.account.twoFactor) "hsa2" else "non-sa"))
            .addHeader("X-Apple-ID-Account-Country", "USA")
            .addHeader("X-Apple-Auth-Attributes", newToken(24))
        trust?.let { response.addHeader("X-Apple-TwoSV-Trust-Token", it) }
        return sessionHeaders(response, session)
    }

    /** The two-factor steps find their sign-in by X-Apple-ID-Session-Id together with scnt. */
    private fun withAuth(c: Call, block: (AuthSession) -> MockResponse): MockResponse {
        val id = c.headers["X-Apple-ID-Session-Id"]
        val scnt = c.headers["scnt"]
        val session = state.authSessions.values.firstOrNull { it.sessionId == id && it.scnt == scnt }
            ?: return serviceError(401, "-20101", "Unknown sign-in session (X-Apple-ID-Session-Id / scnt).")
        return block(session)
    }

    private fun sessionHeaders(response: MockResponse, s: AuthSession) = response
        .addHeader("X-Apple-Session-Token", s.sessionToken)
        .addHeader("X-Apple-ID-Session-Id", s.sessionId)
        .addHeader("scnt", s.scnt)

    private val phone = mapOf(
        "id" to 1, "numberWithDialCode" to "+1 (•••) •••-••12", "obfuscatedNumber" to "(•••) •••-••12", "pushMode" to "sms"
    )
    private val codeInfo = mapOf(
        "length" to 6, "tooManyCodesSent" to false, "tooManyCodesValidated" to false,
        "securityCodeLocked" to false, "securityCodeCooldown" to false
    )

    /** The trusted device's code or the code last sent by SMS; the answer is 204, as Apple's is. */
    private fun verifyCode(c: Call, s: AuthSession): MockResponse {
        val code = c.obj()["securityCode"]?.asJsonObject?.str("code")
        // Takes the account's deviceCode or the stored SMS code, and neither is cleared once used,
        // so the same code verifies again later. Apple's codes are new for each request and work
        // once.
        if (code == null || code != s.state.account.deviceCode && code != s.state.lastSmsCode) {
            return json(
                400, mapOf(
                    "service_errors" to listOf(
                        mapOf("code" to "-21669", "title" to "Incorrect Verification Code", "message" to "Incorrect verification code.")
                    ),
                    "hasError" to true
                )
            )
        }
        s.verified = true
        return sessionHeaders(MockResponse().setResponseCode(204), s)
    }

    private fun requestSms(c: Call, s: AuthSession): MockResponse {
        val body = c.obj()
        // Accepts only phone id 1, the single number this server lists for every account.
        if (body["phoneNumber"]?.asJsonObject?.get("id")?.asInt != 1) {
            return serviceError(400, "-22822", "Unknown phone number id.")
        }
        // No SMS goes out. The code, 100000 plus 0 to 899999 and so 100000 to 999999, is only kept
        // for lastSmsCode, and each request replaces the one before.
        val code = (100000 + Random.nextInt(900000)).toString()
        s.state.lastSmsCode = code
        return sessionHeaders(
            json(200, mapOf("trustedPhoneNumber" to phone, "securityCode" to codeInfo, "mode" to (body.str("mode") ?: "sms"))), s
        )
    }

    private fun trust(s: AuthSession): MockResponse {
        if (!s.verified) return serviceError(401, "-21669", "The two-factor code has not been verified.")
        val token = newToken()
        s.state.trustTokens += token
        return sessionHeaders(MockResponse().setResponseCode(204).addHeader("X-Apple-TwoSV-Trust-Token", token), s)
    }

    // ---- Session setup (setup.icloud.com/setup/ws/1/...)

    /**
     * Body {dsWebAuthToken, accountCountryCode, extended_login, trustToken} (Cupboard's saved login
     * map). A sign-in that still owes its two-factor code gets hsaChallengeRequired true and no
     * cookies; otherwise a web session starts and its cookies are set.
     */
    private fun accountLogin(c: Call): MockResponse {
        val body = c.obj()
        val session = body.str("dsWebAuthToken")?.let { state.authSessions[it] } ?: return setupRefused()
        val a = session.state
        if (!session.verified && body.str("trustToken") !in a.trustTokens) {
            return json(200, accountInfo(a, challenge = true))
        }
        val web = WebSession(a, session.sessionToken).also { state.webSessions[it.webToken] = it }
        val response = json(200, accountInfo(a, challenge = false))
        cookies(web).forEach { response.addHeader("Set-Cookie", it.toString()) }
        return response
    }

    /** 421 is what Apple's setup service answers for a missing or expired session. */
    private fun setupRefused() = json(421, mapOf("success" to false, "error" to "Missing or invalid session"))

    private fun webSession(c: Call): WebSession? = c.cookie("X-APPLE-WEBAUTH-TOKEN")?.let { state.webSessions[it] }

    /**
     * Host-only cookies for 127.0.0.1 (no Domain, not Secure) with an expiry, so the app's
     * PersistentCookieJar keeps them and sends them to every service here.
     */
    private fun cookies(web: WebSession): List<Cookie> {
        val expires = System.currentTimeMillis() + 30L * 24 * 3600 * 1000
        fun cookie(name: String, value: String) = Cookie.Builder().name(name).value(value)
            .hostOnlyDomain("127.0.0.1").path("/").expiresAt(expires).httpOnly().build()
        return listOf(
            cookie("X-APPLE-WEBAUTH-USER", "v=1:s=0:d=${web.state.dsid}"),
            cookie("X-APPLE-WEBAUTH-TOKEN", web.webToken),
            cookie("X-APPLE-WEBAUTH-VALIDATE", web.validateToken),
            cookie("X-APPLE-DS-WEB-SESSION-TOKEN", web.sessionToken)
        )
    }

    /** The accountLogin / validate reply: AccountTechnicalInfo with dsInfo and webservices. */
    private fun accountInfo(a: AccountState, challenge: Boolean): Map<String, Any?> {
        val plain = mapOf("url" to url, "status" to "active")
        val pcs = plain + ("pcsRequired" to true)
        val acct = a.account
        return mapOf(
            "dsInfo" to mapOf(
                "dsid" to a.dsid, "aDsID" to a.ownerRecordName.drop(1), "appleId" to acct.appleId,
                "primaryEmail" to acct.appleId, "primaryEmailVerified" to true, "firstName" to acct.firstName,
                "lastName" to acct.lastName, "fullName" to "${acct.firstName} ${acct.lastName}", "countryCode" to "USA",
                "locale" to "en_US", "hsaEnabled" to acct.twoFactor, "hsaVersion" to if (acct.twoFactor) 2 else 0,
                "isPaidDeveloper" to false, "statusCode" to 2
            ),
            "hasMinimumDeviceForPhotosWeb" to true,
            "hsaChallengeRequired" to challenge,
            "hsaTrustedBrowser" to !challenge,
            "webservices" to mapOf(
                "account" to plain + ("iCloudEnv" to mapOf("shortId" to "p", "vipSuffix" to "p")),
                "archivews" to plain, "calendar" to plain, "ckdatabasews" to pcs, "ckdeviceservice" to plain,
                "cksharews" to plain, "contacts" to plain, "docws" to pcs,
                "drivews" to pcs + ("status" to if (acct.driveActive) "active" else "inactive"), "findme" to plain,
                "geows" to plain, "mail" to plain, "notes" to plain, "photos" to pcs + ("uploadUrl" to url),
                "photosupload" to pcs, "reminders" to plain, "settings" to plain, "uploadimagews" to plain
            )
        )
    }

    // ---- iCloud Drive (drivews, docws, content)

    private fun itemJson(i: DriveItem, withItems: Boolean): Map<String, Any?> {
        val m = linkedMapOf<String, Any?>(
            "dateCreated" to i.dateCreated, "drivewsid" to i.drivewsid, "docwsid" to i.docwsid, "zone" to DRIVE_ZONE,
            "name" to i.name, "parentId" to i.parent?.drivewsid, "etag" to i.etag, "type" to i.type
        )
        if (i.type == "FILE") {
            // dateModified and dateChanged repeat dateCreated, so a file never shows a change
            // later than its creation, unlike Apple's Drive, which reports real modification
            // times.
            m += mapOf("extension" to i.extension, "size" to i.bytes!!.size, "dateModified" to i.dateCreated, "dateChanged" to i.dateCreated)
        } else {
            fun files(f: DriveItem): List<DriveItem> = f.children.flatMap { if (it.type == "FILE") listOf(it) else files(it) }
            m += mapOf(
                "assetQuota" to files(i).sumOf { it.bytes!!.size }, "fileCount" to files(i).size,
                "directChildrenCount" to i.children.size, "numberOfItems" to i.children.size,
                "shareCount" to 0, "shareAliasCount" to 0, "status" to "OK"
            )
            if (withItems) m["items"] = i.children.map { itemJson(it, false) }
        }
        return m
    }

    /** Body [{"drivewsid", "partialData"}]; one folder with its items per entry. */
    private fun retrieveFolders(c: Call, a: AccountState) = json(200, c.json().asJsonArray.map { e ->
        val id = e.asJsonObject.str("drivewsid")!!
        a.find(id)?.takeIf { it.type == "FOLDER" }?.let { itemJson(it, true) } ?: mapOf("drivewsid" to id, "status" to "ID_INVALID")
    })

    /** Body {"items": [{"drivewsid", "etag", "clientId"}]}; a stale etag leaves the item in place. */
    private fun moveToTrash(c: Call, a: AccountState) = json(200, mapOf("items" to c.obj()["items"].asJsonArray.map { e ->
        val o = e.asJsonObject
        val id = o.str("drivewsid")!!
        val item = a.find(id)
        val parent = item?.parent
        when {
            item == null || parent == null -> mapOf("drivewsid" to id, "status" to "NOT_FOUND")
            o.str("etag").let { it != null && it != item.etag } -> mapOf("drivewsid" to id, "etag" to item.etag, "status" to "ETAG_CONFLICT")
            else -> {
                parent.children.remove(item)
                parent.etag = newToken(4)
                a.trash += item
                itemJson(item, false) + ("status" to "OK")
            }
        }
    }))

    /** Body {"destinationDrivewsId", "folders": [{"clientId", "name"}]}. */
    private fun createFolders(c: Call, a: AccountState): MockResponse {
        val body = c.obj()
        val parent = body.str("destinationDrivewsId")?.let { a.find(it) }?.takeIf { it.type == "FOLDER" }
            ?: return json(404, mapOf("errorCode" to "NOT_FOUND"))
        val folders = body["folders"].asJsonArray.map { e ->
            val o = e.asJsonObject
            itemJson(a.addFolder(parent, o.str("name")!!), true) + ("clientId" to o.str("clientId"))
        }
        return json(200, mapOf("destinationDrivewsId" to parent.drivewsid, "folders" to folders))
    }

    /** The download answer: data_token.url serves the bytes (thumbnail_token too, for images). */
    private fun downloadEntry(a: AccountState, i: DriveItem): Map<String, Any?> {
        val token = mapOf(
            "url" to "$url/content/${i.downloadToken}", "token" to i.downloadToken,
            "signature" to checksum(i.bytes!!), "wrapping_key" to b64(i.docwsid.toByteArray()),
            "reference_signature" to checksum(i.bytes, "SHA-1")
        )
        return mapOf(
            "document_id" to i.docwsid, "owner_dsid" to a.dsid, "double_etag" to "${i.etag}::${i.etag}",
            "data_token" to token, "thumbnail_token" to token.takeIf { mimeType(i.fileName).startsWith("image/") }
        )
    }

    /** Body [{"document_id"}], query "?{dsid}". */
    private fun downloadBatch(c: Call, a: AccountState) = json(200, c.json().asJsonArray.map { e ->
        val id = e.asJsonObject.str("document_id")!!
        a.find(id)?.takeIf { it.type == "FILE" }?.let { downloadEntry(a, it) } ?: mapOf("document_id" to id, "status" to "NOT_FOUND")
    })

    /** GET (or POST) /ws/{zone}/download/by_id?document_id= (a docwsid; a drivewsid is taken too). */
    private fun downloadById(c: Call, a: AccountState): MockResponse {
        val item = c.url.queryParameter("document_id")?.let { a.find(it) }?.takeIf { it.type == "FILE" }
            ?: return json(404, mapOf("errorCode" to "NOT_FOUND"))
        return json(200, downloadEntry(a, item))
    }

    private fun content(c: Call): MockResponse {
        val (name, bytes) = state.content(c.path.removePrefix("/content/")) ?: return json(404, mapOf("errorCode" to "NOT_FOUND"))
        return MockResponse().setResponseCode(200)
            .setHeader("Content-Type", mimeType(name))
            .setHeader("Content-Disposition", "attachment; filename=\"$name\"")
            .setBody(Buffer().write(bytes))
    }

    /** Step 1 of a Drive upload. Body {"filename", "type", "content_type", "size"}. */
    private fun uploadWeb(c: Call, a: AccountState): MockResponse {
        val fileName = c.obj().str("filename") ?: return json(400, mapOf("error" to "filename missing"))
        val documentId = UUID.randomUUID().toString().uppercase()
        state.uploads[documentId] = PendingUpload(a, fileName)
        return json(200, listOf(mapOf("document_id" to documentId, "url" to "$url/upload/drive/$documentId", "owner" to a.dsid)))
    }

    /** Step 2: the multipart POST (part "files") to the URL from step 1. */
    private fun uploadBytes(c: Call): MockResponse {
        val pending = state.uploads[c.path.removePrefix("/upload/drive/")] ?: return json(404, mapOf("errorCode" to "NOT_FOUND"))
        // The boundary is read from the body's first line, whatever Content-Type the client set.
        val firstLine = c.body.indexOf('\r'.code.toByte()).takeIf { it > 2 } ?: return json(400, mapOf("error" to "not multipart"))
        val boundary = String(c.body, 2, firstLine - 2, Charsets.US_ASCII)
        val bytes = MultipartReader(Buffer().write(c.body), boundary).use { reader ->
            generateSequence { reader.nextPart() }
                .firstOrNull { it.headers["Content-Disposition"]?.contains("name=\"files\"") == true }
                ?.body?.readByteArray()
        } ?: return json(400, mapOf("error" to "no \"files\" part"))
        pending.bytes = bytes
        pending.checksum = checksum(bytes)
        return json(
            200, mapOf(
                "singleFile" to mapOf(
                    "fileChecksum" to pending.checksum, "referenceChecksum" to checksum(bytes, "SHA-1"),
                    "wrappingKey" to b64(SrpServer.randomBytes(16)), "receipt" to newToken(16), "size" to bytes.size
                )
            )
        )
    }

    /** Step 3: {"command": "add_file", "document_id", "data": {"signature", ...}, "path": {...}}. */
    private fun updateDocuments(c: Call, a: AccountState): MockResponse {
        val body = c.obj()
        if (body.str("command") != "add_file") return json(400, mapOf("error" to "only add_file is supported"))
        val documentId = body.str("document_id")
        val pending = state.uploads[documentId]?.takeIf { it.state === a && it.bytes != null }
            ?: return json(404, mapOf("errorCode" to "NOT_FOUND", "error" to "no uploaded file for document_id"))
        if (body["data"]?.asJsonObject?.str("signature") != pending.checksum) {
            return json(400, mapOf("error" to "data.signature does not match the uploaded file"))
        }
        val path = body["path"].asJsonObject
        val folder = path.str("starting_document_id")?.let { a.find(it) }?.takeIf { it.type == "FOLDER" }
            ?: return json(404, mapOf("errorCode" to "NOT_FOUND", "error" to "no folder for starting_document_id"))
        state.uploads.remove(documentId)
        val fileName = path.str("path")?.substringAfterLast('/')?.takeIf { it.isNotEmpty() } ?: pending.fileName
        val item = a.addFile(folder, fileName, pending.bytes!!, docwsid = documentId!!)
        val document = mapOf(
            "document_id" to item.docwsid, "item_id" to item.drivewsid, "parent_id" to folder.docwsid, "name" to item.name,
            "extension" to item.extension, "size" to item.bytes!!.size, "etag" to item.etag, "type" to "FILE"
        )
        return json(200, mapOf("results" to listOf(mapOf("document" to document, "status" to mapOf("status_code" to 0, "error_message" to "")))))
    }

    // ---- Photos (uploadimagews, ckdatabasews .../com.apple.photos.cloud/production/private/...)

    /** POST /upload?filename=NAME with the raw image bytes as the body. */
    private fun uploadPhoto(c: Call, a: AccountState): MockResponse {
        val fileName = c.url.queryParameter("filename") ?: return json(400, mapOf("error" to "filename missing"))
        if (c.body.isEmpty()) return json(400, mapOf("error" to "empty body"))
        val photo = a.addPhoto(fileName, c.body)
        // isDuplicate is always false here, whatever was uploaded before, whereas Apple's upload
        // marks a repeated photo as a duplicate.
        return json(200, mapOf("isDuplicate" to false, "isMaster" to true, "recordName" to photo.masterName, "assetRecordName" to photo.assetName))
    }

    private fun zoneId(a: AccountState) =
        mapOf("zoneName" to "PrimarySync", "ownerRecordName" to a.ownerRecordName, "zoneType" to "REGULAR_CUSTOM_ZONE")

    /**
     * Unlike CloudKit's opaque sync tokens, this one only encodes the owner, the photo count and
     * the sum of change tags: two photos tagged 1 and 2 give base64 of "owner:2:3". No request's
     * sync token is ever read, so no request gets only the changes since a token.
     */
    private fun syncToken(a: AccountState) = b64("${a.ownerRecordName}:${a.photos.size}:${a.photos.sumOf { it.changeTag }}".toByteArray())

    private fun zonesList(c: Call, a: AccountState) =
        json(200, mapOf("zones" to listOf(mapOf("zoneID" to zoneId(a), "syncToken" to syncToken(a), "atomic" to true))))

    private fun recordMeta(a: AccountState, p: Photo, name: String, type: String) = mapOf(
        "recordName" to name, "recordType" to type, "recordChangeTag" to p.changeTag.toString(), "deleted" to false,
        "zoneID" to zoneId(a),
        "created" to mapOf("timestamp" to p.addedDate, "userRecordName" to a.ownerRecordName, "deviceID" to "stand-in"),
        "modified" to mapOf("timestamp" to p.addedDate, "userRecordName" to a.ownerRecordName, "deviceID" to "stand-in")
    )

    private fun resource(bytes: ByteArray, token: String) = mapOf(
        "value" to mapOf(
            "fileChecksum" to checksum(bytes), "size" to bytes.size, "wrappingKey" to b64(token.toByteArray()),
            "referenceChecksum" to checksum(bytes, "SHA-1"), "downloadURL" to "$url/content/$token"
        ),
        "type" to "ASSETID"
    )

    /** CPLMaster: file name, type and the original / thumbnail resources. */
    private fun masterJson(a: AccountState, p: Photo) = recordMeta(a, p, p.masterName, "CPLMaster") + ("fields" to mapOf(
        "filenameEnc" to mapOf("value" to b64(p.fileName.toByteArray()), "type" to "ENCRYPTED_BYTES"),
        "itemType" to mapOf("value" to p.itemType, "type" to "STRING"),
        "resOriginalRes" to resource(p.original, p.originalToken),
        "resJPEGThumbRes" to resource(p.thumbnail, p.thumbToken)
    ))

    /** CPLAsset: the reference to its master, the dates and the deletion flag. */
    private fun assetJson(a: AccountState, p: Photo) = recordMeta(a, p, p.assetName, "CPLAsset") + ("fields" to mapOf(
        "masterRef" to mapOf(
            "value" to mapOf("recordName" to p.masterName, "action" to "DELETE_SELF", "zoneID" to zoneId(a)), "type" to "REFERENCE"
        ),
        "assetDate" to mapOf("value" to p.addedDate, "type" to "TIMESTAMP"),
        "addedDate" to mapOf("value" to p.addedDate, "type" to "TIMESTAMP"),
        "isDeleted" to mapOf("value" to if (p.deleted) 1 else 0, "type" to "INT64")
    ))

    /** Body {"records": [{"recordName"}]}; "PrimarySync-0000-LI" is the library state record. */
    private fun lookupRecords(c: Call, a: AccountState) = json(200, mapOf("records" to c.obj()["records"].asJsonArray.map { e ->
        val name = e.asJsonObject.str("recordName")
        val photo = a.photos.firstOrNull { it.masterName == name || it.assetName == name }
        when {
            name == "PrimarySync-0000-LI" -> mapOf(
                "recordName" to name, "recordType" to "CPLLibraryInfo", "recordChangeTag" to "1", "zoneID" to zoneId(a),
                "fields" to mapOf(
                    "state" to mapOf("value" to "FINISHED", "type" to "STRING"),
                    "photosCount" to mapOf("value" to a.photos.count { !it.deleted }, "type" to "INT64")
                )
            )
            photo != null && photo.masterName == name -> masterJson(a, photo)
            photo != null -> assetJson(a, photo)
            else -> mapOf("recordName" to name, "reason" to "Record not found", "serverErrorCode" to "NOT_FOUND")
        }
    }))

    /**
     * Body {"query": {"recordType", "filterBy": [startRank, direction]}, "zoneID", "resultsLimit"}.
     * Any record type is answered as CPLAssetAndMasterByAddedDate: from the startRank-th photo (by
     * added date) a CPLMaster + CPLAsset pair per photo, resultsLimit records at most; past the
     * end the list is empty, which ends the app's paging.
     */
    private fun queryRecords(c: Call, a: AccountState): MockResponse {
        val body = c.obj()
        // Only the startRank and direction filters are read, and the zoneID and any continuation
        // marker are ignored, unlike CloudKit. startRank counts photos, not records: resultsLimit
        // 200 gives 100 photos, sent as 200 records.
        val filters = body["query"].asJsonObject["filterBy"]?.asJsonArray?.map { it.asJsonObject } ?: emptyList()
        fun filter(name: String) = filters.firstOrNull { it.str("fieldName") == name }?.get("fieldValue")?.asJsonObject?.get("value")
        val startRank = filter("startRank")?.asInt ?: 0
        val ordered = a.photos.filter { !it.deleted }.sortedBy { it.addedDate }
            .let { if (filter("direction")?.asString == "DESCENDING") it.reversed() else it }
        val page = ordered.drop(startRank).take(maxOf(1, (body["resultsLimit"]?.asInt ?: 200) / 2))
        return json(200, mapOf("records" to page.flatMap { listOf(masterJson(a, it), assetJson(a, it)) }, "syncToken" to syncToken(a)))
    }

    /**
     * Body {"operations": [{"operationType", "record": {"recordName", "recordChangeTag", "fields"}}]}.
     * isDeleted 1 (or a delete operation) hides the photo. The recordChangeTag is not checked: the
     * app sends the tag of the record it looked up, which need not be the asset's.
     */
    private fun modifyRecords(c: Call, a: AccountState) = json(200, mapOf("records" to c.obj()["operations"].asJsonArray.map { e ->
        val op = e.asJsonObject
        val record = op["record"].asJsonObject
        val name = record.str("recordName")
        val photo = a.photos.firstOrNull { it.assetName == name || it.masterName == name }
        if (photo == null) {
            mapOf("recordName" to name, "reason" to "Record not found", "serverErrorCode" to "NOT_FOUND")
        } else {
            val isDeleted = record["fields"]?.asJsonObject?.get("isDeleted")?.asJsonObject?.get("value")?.asInt
            if (isDeleted == 1 || op.str("operationType") in setOf("delete", "forceDelete")) photo.deleted = true
            // Every operation raises the change tag, deleting or not. The answer is always the
            // photo's CPLAsset even when the master's name was sent, where CloudKit returns the
            // record that was named.
            photo.changeTag++
            assetJson(a, photo)
        }
    }))

    // ---- Helpers

    private fun json(code: Int, body: Any?) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(gson.toJson(body))

    private fun serviceError(code: Int, errorCode: String, message: String) = json(
        code, mapOf("serviceErrors" to listOf(mapOf("code" to errorCode, "message" to message, "suppressDismissal" to false)))
    )

    private fun checksum(bytes: ByteArray, algorithm: String = "SHA-256") = b64(MessageDigest.getInstance(algorithm).digest(bytes))

    private fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
}
