/*
 * Holds a status string and a URL string, empty by default.
 */
package mt.io.syncforicloud.json.webservices

class Findme {
    var status = ""
    var url = ""
}
