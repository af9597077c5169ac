/*
 * Type string plus a nullable ThumbValues, which stays null until assigned.
 */
package mt.io.syncforicloud.json.photos.fields.thumb

class ThumbRes {
    var type = ""
    var value: ThumbValues? = null
}
