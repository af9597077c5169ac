/*
 * Mutable holder of an integer size plus type and url strings.
 */
package mt.io.syncforicloud.json.itemdetailsinfolders

class Icons {
    var size: Int = 0
    var type: String = ""
    var url: String = ""
}
