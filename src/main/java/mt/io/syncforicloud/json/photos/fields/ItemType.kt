/*
 * Plain type/value string pair, both empty until assigned.
 */
package mt.io.syncforicloud.json.photos.fields

class ItemType {
    var type = ""
    var value = ""
}
