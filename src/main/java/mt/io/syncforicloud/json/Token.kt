/*
 * Mutable holder of five strings, each empty until assigned.
 */
package mt.io.syncforicloud.json

class Token {
    var reference_signature: String = ""
    var signature: String = ""
    var token: String = ""
    var url: String = ""
    var wrapping_key: String = ""
}
