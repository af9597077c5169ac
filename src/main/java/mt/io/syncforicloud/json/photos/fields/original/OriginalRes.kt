/*
 * Holds one optional OriginalPhotoValues object under the name value.
 */
package mt.io.syncforicloud.json.photos.fields.original

class OriginalRes {
    /**
     * Null until assigned; read downloadURL only after a null check.
     */
    var value: OriginalPhotoValues? = null
}
