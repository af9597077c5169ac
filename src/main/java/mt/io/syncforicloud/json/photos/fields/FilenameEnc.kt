/*
 * Type/value pair whose value can be read back Base64-decoded as UTF-8 text.
 */
package mt.io.syncforicloud.json.photos.fields

import android.util.Base64

import java.nio.charset.StandardCharsets

class FilenameEnc {
    /**
     * Decodes value afresh on each access, so it always reflects the current value.
     */
    val decodedFileName: String
        get() {
            val decodedBytes = Base64.decode(value, Base64.DEFAULT)
            return String(decodedBytes, StandardCharsets.UTF_8)
        }

    var type = ""
    var value = ""
}
