/*
 * Status and URL strings, each empty until it is assigned.
 */
package mt.io.syncforicloud.json.webservices

class UploadImagews {
    var status = ""
    var url = ""
}
