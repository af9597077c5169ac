/*
 * Mutable holder pairing a type string with a value string, both empty by default.
 */
package mt.io.syncforicloud.json.photolookup

class PhotoLookupValue {
    var type = ""
    var value = ""
}
