/*
 * Single-field holder for a record name, empty until it is assigned.
 */
package mt.io.syncforicloud.json.photos

class MasterValue {
    var recordName = ""
}
