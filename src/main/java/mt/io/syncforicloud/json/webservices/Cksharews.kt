/*
 * Single URL string field, empty by default.
 */
package mt.io.syncforicloud.json.webservices

class Cksharews {
    var url = ""
}
