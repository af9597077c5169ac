// Stand-in for tests and the start: the state behind the iCloud stand-in server (ICloudStandIn).
// It replaces what Apple keeps for an account: the Apple ID and password, sign-in and web sessions,
// trusted browsers, the iCloud Drive folder tree with its files, and the Photos library.
package icloudstandin

import com.github.glusk.srp6_variables.SRP6IntegerVariable
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO

/**
 * An Apple ID given to the server at start. [deviceCode] is the code the trusted device "shows";
 * an SMS code is drawn anew on every SMS request. [protocol] is the password derivation that
 * signin/init hands out ("s2k" or "s2k_fo") when the client offers it. [driveActive] false leaves
 * the account's Drive web service inactive.
 */
data class Account(
    val appleId: String,
    val password: String,
    val twoFactor: Boolean,
    val deviceCode: String = "123456",
    val protocol: String = "s2k",
    val firstName: String = "Test",
    val lastName: String = "User",
    val driveActive: Boolean = true
)

/** A Drive file or folder. [docwsid] "root" is the root folder; files hold their [bytes]. */
class DriveItem(
    val docwsid: String,
    val type: String,
    var name: String,
    var extension: String,
    var parent: DriveItem?,
    val bytes: ByteArray?,
    val dateCreated: String
) {
    var etag: String = newToken(4)
    val children = mutableListOf<DriveItem>()
    /** Key of this file's bytes under /content/, like the signed URLs of Apple's content hosts. */
    val downloadToken: String = newToken()

    val drivewsid get() = "$type::$DRIVE_ZONE::$docwsid"
    val fileName get() = if (extension.isEmpty()) name else "$name.$extension"

    override fun toString() = "$type $fileName ($drivewsid)"
}

/** A photo: one CPLMaster (the resources) and one CPLAsset (dates, deletion) record. */
class Photo(
    val masterName: String,
    val assetName: String,
    val fileName: String,
    val itemType: String,
    val original: ByteArray,
    val thumbnail: ByteArray,
    val addedDate: Long
) {
    var deleted = false
    var changeTag = 1
    val originalToken: String = newToken()
    val thumbToken: String = newToken()

    override fun toString() = "$fileName ($masterName${if (deleted) ", deleted" else ""})"
}

/** Everything the server keeps for one account. */
class AccountState(val account: Account, val dsid: String) {
    /**
     * The salt is drawn anew whenever the state is built, so it lasts only for one server run, and
     * so does every verifier made from it. Apple keeps one stored salt per account across
     * sign-ins.
     */
    val salt: ByteArray = SrpServer.randomBytes(16)
    val verifiers = HashMap<String, SRP6IntegerVariable>()
    val trustTokens = mutableSetOf<String>()
    var lastSmsCode: String? = null
    val ownerRecordName = "_" + hex(MessageDigest.getInstance("MD5").digest(account.appleId.lowercase().toByteArray()))
    val root = DriveItem("root", "FOLDER", "iCloud Drive", "", null, null, "2024-01-02T08:00:00Z")
    val trash = mutableListOf<DriveItem>()
    val photos = mutableListOf<Photo>()

    /** Finds an item in the tree by drivewsid ("FILE::com.apple.CloudDocs::id") or docwsid. */
    fun find(id: String): DriveItem? {
        val docwsid = id.substringAfterLast("::")
        fun walk(item: DriveItem): DriveItem? =
            if (item.docwsid == docwsid) item else item.children.firstNotNullOfOrNull { walk(it) }
        return walk(root)
    }

    /** Finds an item by a "/"-separated path of file names below the root; "" is the root. */
    fun atPath(path: String): DriveItem? =
        path.split('/').filter { it.isNotEmpty() }.fold(root as DriveItem?) { folder, part ->
            folder?.children?.firstOrNull { it.fileName == part }
        }

    fun addFolder(parent: DriveItem, name: String, created: String = now()): DriveItem =
        DriveItem(UUID.randomUUID().toString().uppercase(), "FOLDER", name, "", parent, null, created)
            .also { parent.children += it; parent.etag = newToken(4) }

    fun addFile(parent: DriveItem, fileName: String, bytes: ByteArray, created: String = now(),
                docwsid: String = UUID.randomUUID().toString().uppercase()): DriveItem {
        val dot = fileName.lastIndexOf('.')
        val (name, ext) = if (dot > 0) fileName.substring(0, dot) to fileName.substring(dot + 1) else fileName to ""
        return DriveItem(docwsid, "FILE", name, ext, parent, bytes, created)
            .also { parent.children += it; parent.etag = newToken(4) }
    }

    fun addPhoto(fileName: String, original: ByteArray, added: Long = System.currentTimeMillis()): Photo =
        Photo(recordName(), recordName(), fileName, itemType(fileName), original, thumbnailOf(original), added)
            .also { photos += it }

    /** Seeds the account: a root folder with two files and a subfolder, and two photos. */
    fun seed() {
        addFile(root, "Readme.txt", "Welcome to iCloud Drive.\n".toByteArray(), "2024-01-10T09:30:00Z")
        addFile(root, "Budget.csv", "month,amount\nJanuary,120\nFebruary,95\n".toByteArray(), "2024-02-01T12:00:00Z")
        val documents = addFolder(root, "Documents", "2024-01-05T10:00:00Z")
        addFile(documents, "Notes.txt", "Notes kept in the Documents folder.\n".toByteArray(), "2024-01-06T11:15:00Z")
        addPhoto("IMG_0001.JPG", jpeg(64, 48, 0xCC3333), 1704880800000)
        addPhoto("IMG_0002.JPG", jpeg(48, 64, 0x3366CC), 1705485600000)
    }
}

/** The sign-in session that idmsa hands out at signin/complete (X-Apple-Session-Token etc.). */
class AuthSession(val state: AccountState, var verified: Boolean) {
    val sessionToken = newToken()
    val sessionId = newToken(16)
    val scnt = newToken(16)
}

/** A web session made by setup's accountLogin; its cookies authorise Drive and Photos calls. */
class WebSession(val state: AccountState, val sessionToken: String) {
    val webToken = newToken()
    val validateToken = newToken(16)
}

/** A Drive upload between upload/web and update/documents. */
class PendingUpload(val state: AccountState, val fileName: String) {
    var bytes: ByteArray? = null
    var checksum: String? = null
}

/** All server state; the server and the accessors use it under its own lock. */
class StandInState(accounts: List<Account>) {
    val accounts: Map<String, AccountState> = accounts.mapIndexed { i, a ->
        a.appleId.lowercase() to AccountState(a, (10_000_000_001 + i).toString()).also { it.seed() }
    }.toMap()
    val handshakes = HashMap<String, SrpServer.Handshake>()
    val authSessions = HashMap<String, AuthSession>()
    val webSessions = HashMap<String, WebSession>()
    val uploads = HashMap<String, PendingUpload>()
    val requestLog = mutableListOf<String>()

    fun account(appleId: String?): AccountState? = appleId?.let { accounts[it.lowercase()] }

    /**
     * Verifiers are made lazily, one per protocol, from the account's plain password and the run's
     * salt. They are cached in the account's map, so later handshakes for the same protocol reuse
     * them.
     */
    fun verifier(state: AccountState, protocol: String) = state.verifiers.getOrPut(protocol) {
        SrpServer.verifier(state.account.password, state.salt, SrpServer.ITERATIONS, protocol)
    }

    /** (file name, bytes) behind a /content/ token, searched over every account. */
    fun content(token: String): Pair<String, ByteArray>? {
        // A content token is a fixed key that works for as long as the server runs and needs no
        // session. Signed URLs from Apple's content hosts expire.
        for (state in accounts.values) {
            fun walk(item: DriveItem): DriveItem? =
                if (item.downloadToken == token && item.bytes != null) item else item.children.firstNotNullOfOrNull { walk(it) }
            (walk(state.root) ?: state.trash.firstOrNull { it.downloadToken == token && it.bytes != null })
                ?.let { return it.fileName to it.bytes!! }
            for (p in state.photos) {
                if (p.originalToken == token) return p.fileName to p.original
                if (p.thumbToken == token) return p.fileName to p.thumbnail
            }
        }
        return null
    }
}

internal const val DRIVE_ZONE = "com.apple.CloudDocs"

private val tokenChars = ('a'..'z') + ('A'..'Z') + ('0'..'9')

internal fun newToken(length: Int = 32): String = SrpServer.randomBytes(length).joinToString("") {
    tokenChars[(it.toInt() and 0xff) % tokenChars.size].toString()
}

internal fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

internal fun b64(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)

internal fun now(): String = java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString()

/** CloudKit record names are Base64 text (the app Base64-decodes them). */
private fun recordName() = b64(SrpServer.randomBytes(21))

internal fun itemType(fileName: String) = when (fileName.substringAfterLast('.', "").lowercase()) {
    "jpg", "jpeg" -> "public.jpeg"
    "png" -> "public.png"
    "heic" -> "public.heic"
    "gif" -> "com.compuserve.gif"
    "mov" -> "com.apple.quicktime-movie"
    "mp4" -> "public.mpeg-4"
    else -> "public.image"
}

internal fun mimeType(fileName: String) = when (fileName.substringAfterLast('.', "").lowercase()) {
    "txt" -> "text/plain"
    "csv" -> "text/csv"
    "pdf" -> "application/pdf"
    "jpg", "jpeg" -> "image/jpeg"
    "png" -> "image/png"
    "heic" -> "image/heic"
    "gif" -> "image/gif"
    "mov" -> "video/quicktime"
    "mp4" -> "video/mp4"
    else -> "application/octet-stream"
}

/** A plain-coloured JPEG, so seeded photos are real images. */
fun jpeg(width: Int, height: Int, rgb: Int): ByteArray {
    val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
    for (x in 0 until width) for (y in 0 until height) image.setRGB(x, y, rgb)
    return ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()
}

/** A JPEG at most 32 pixels wide; bytes that are no readable image are their own thumbnail. */
internal fun thumbnailOf(bytes: ByteArray): ByteArray = try {
    val source = ImageIO.read(ByteArrayInputStream(bytes))
    if (source == null) bytes else {
        val scale = minOf(1.0, 32.0 / source.width)
        val w = maxOf(1, (source.width * scale).toInt())
        val h = maxOf(1, (source.height * scale).toInt())
        val thumb = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until w) for (y in 0 until h) thumb.setRGB(x, y, source.getRGB((x / scale).toInt(), (y / scale).toInt()))
        ByteArrayOutputStream().also { ImageIO.write(thumb, "jpg", it) }.toByteArray()
    }
} catch (e: Exception) {
    bytes
}
