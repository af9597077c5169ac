/*
 * Status and URL string pair, both empty until assigned.
 */
package mt.io.syncforicloud.json.webservices

class Archivews {
    var status = ""
    var url = ""
}
