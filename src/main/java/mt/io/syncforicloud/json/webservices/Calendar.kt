/*
 * Holds a status string and a URL string, both empty by default.
 */
package mt.io.syncforicloud.json.webservices

class Calendar {
    var status = ""
    var url = ""
}
