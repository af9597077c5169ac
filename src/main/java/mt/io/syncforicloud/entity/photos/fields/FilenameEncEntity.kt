/*
 * Holds a typed Base64 field value and decodes it into filename text.
 */
package mt.io.syncforicloud.entity.photos.fields

import android.util.Base64

data class FilenameEncEntity(
    var type: String = "",
    var value: String = ""
) {
    val decodedFileName: String get() {
        return String(Base64.decode(value, Base64.DEFAULT))
    }
}
