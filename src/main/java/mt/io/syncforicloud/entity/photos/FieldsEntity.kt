package mt.io.syncforicloud.entity.photos

import mt.io.syncforicloud.entity.photos.fields.FilenameEncEntity
import mt.io.syncforicloud.entity.photos.fields.ItemTypeEntity
import mt.io.syncforicloud.entity.photos.fields.original.OriginalResEntity
import mt.io.syncforicloud.entity.photos.fields.thumb.ThumbResEntity

/**
 * The fields of a CloudKit photo record that the app keeps; any part the record lacks stays null.
 */
data class FieldsEntity(
    var masterRef: MasterRefEntity? = null,
    var itemType: ItemTypeEntity? = null,
    var filenameEnc: FilenameEncEntity? = null,
    var resJPEGThumbRes: ThumbResEntity? = null,
    var resOriginalRes: OriginalResEntity? = null,
    var assetDate: AssetDateEntity? = null,
    var addedDate: AddedDateEntity? = null
)
