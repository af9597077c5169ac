/*
 * Holds pcsRequired, status and url, all strings starting out empty.
 */
package mt.io.syncforicloud.json.webservices

class PhotosUpload {
    var pcsRequired = ""
    var status = ""
    var url = ""
}
