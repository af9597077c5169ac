/*
 * Holds one download URL string, empty by default.
 */
package mt.io.syncforicloud.json.photos.fields.thumb

class ThumbValues {
    var downloadURL = ""
}
