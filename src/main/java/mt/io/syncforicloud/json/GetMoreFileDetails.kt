/*
 * Mutable holder for a document's string identifiers and three optional Token references, all
 * starting empty or null.
 */
package mt.io.syncforicloud.json

class GetMoreFileDetails {
    var data_token: Token? = null
    var double_etag: String = ""
    var document_id: String = ""
    var manifest_token: Token? = null
    var owner_dsid: String = ""
    var thumbnail_token: Token? = null
}
