/*
 * Data holder for one record: name, change tag, deletion flag and type, plus optional zone,
 * fields, creation and modification entities, and a helper that decodes the name.
 */
package mt.io.syncforicloud.entity.photos

import android.util.Base64

import java.nio.charset.StandardCharsets

data class PhotoItemEntity(
    var recordName : String = "",
    var recordChangeTag: String = "",
    var deleted : Boolean = false,
    var recordType: String = "",
    var zoneID: ZoneIDEntity? = null,
    var fields : FieldsEntity? = null,
    var created : CreatedEntity? = null,
    var modified: ModifiedEntity? = null
){
    /**
     * Reads recordName as Base64 using Base64.DEFAULT and turns the bytes into UTF-8 text.
     * Malformed Base64 makes decode throw IllegalArgumentException.
     */
    fun getDecodedRecordName() = String( Base64.decode(recordName, Base64.DEFAULT), StandardCharsets.UTF_8)
}
