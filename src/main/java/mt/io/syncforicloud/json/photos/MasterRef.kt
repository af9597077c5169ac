/*
 * Holder whose value nests a MasterValue, which stays null until it is assigned.
 */
package mt.io.syncforicloud.json.photos

class MasterRef {
    var type = ""
    var value: MasterValue? = null
}
