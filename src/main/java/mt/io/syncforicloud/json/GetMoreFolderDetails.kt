/*
 * Holds a single document_id string, which stays empty until assigned.
 */
package mt.io.syncforicloud.json

class GetMoreFolderDetails {
    var document_id: String = ""
}
