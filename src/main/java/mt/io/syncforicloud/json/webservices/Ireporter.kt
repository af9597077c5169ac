/*
 * Single string field named ireporter, empty by default.
 */
package mt.io.syncforicloud.json.webservices

class Ireporter {
    var ireporter = ""
}
