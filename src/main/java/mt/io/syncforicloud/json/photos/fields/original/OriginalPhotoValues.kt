/*
 * Holds a single download URL string, empty until assigned.
 */
package mt.io.syncforicloud.json.photos.fields.original

class OriginalPhotoValues {
    var downloadURL = ""
}
