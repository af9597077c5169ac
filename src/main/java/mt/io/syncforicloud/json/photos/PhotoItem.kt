/*
 * Holds one record's change tag, type, deleted flag, fields and zone, and exposes recordName
 * Base64-decoded as UTF-8 text.
 */
package mt.io.syncforicloud.json.photos

import android.util.Base64

import java.nio.charset.StandardCharsets

class PhotoItem {
    /**
     * Recomputed from recordName on every read; input that Base64.decode rejects makes it throw
     * IllegalArgumentException.
     */
    val decodedRecordName :String
        get() {
            val decodedBytes = Base64.decode(recordName, Base64.DEFAULT)
            return String(decodedBytes, StandardCharsets.UTF_8)
        }

    var deleted = false
    var fields: Fields? = null
    var recordChangeTag = ""
    var recordName = ""
    var recordType = ""
    var zoneID: ZoneID? = null
}
