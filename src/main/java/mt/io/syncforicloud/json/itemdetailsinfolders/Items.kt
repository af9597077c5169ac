/*
 * Holds one drive item's metadata in mutable fields with defaults and derives display text from
 * it: a full file name, and a description line that joins a date, extension and readable size for
 * files, or shows just a date for folders and app libraries.
 */
package mt.io.syncforicloud.json.itemdetailsinfolders

data class Items(
    var dateCreated: String = "",
    var docwsid : String = "",
    var drivewsid: String = "",
    var etag: String = "",
    var icons: ArrayList<Icons>? = null,
    var maxDepth: String = "",
    var name: String = "",
    var parentId: String = "FOLDER::com.apple.CloudDocs::root",
    var type: String  = "",
    var zone: String = "",
    var extension: String = "",
    var size: Double = 0.0,
    var dateModified: String = "",
    var fileCount: Int = 0,
    var numberOfItems: Int = 0,
    var imageUrl: String? = null,
    var cachedIcon: ByteArray? = null,
    var cachedIconCheck: Boolean = false,

) {

    /**
     * Adds a dot and the extension only when one is set, so name "report" with extension "pdf"
     * gives "report.pdf".
     */
    val fileName: String get() {
        if(this.extension == ""){
            return this.name
        }

        return this.name + "." + this.extension
    }
    val description: String get() {
        var str : String = ""

        // Folders and app libraries show only the date; any other non-empty type also adds
        // extension and size, and an empty type returns an empty string.
        if (this.type == "FOLDER" || this.type == "APP_LIBRARY"){
            if (getDate() != "") {
                str = getDate()
            }
        } else if (this.type != ""){

            if (getDate() != "") {
                str = getDate()
            }
            if (this.extension != ""){

                if (!str.equals("")){
                    str = str + " | "
                }

                str = str + this.extension
            }
            // A zero size is left out, and " | " goes in only after existing text, so no separator
            // leads the line.
            if (this.size > 0.0){
                if (str != ""){
                    str += " | "
                }
                str += getFileSize()
            }
        }

        return str
    }

    // Date part (before "T") of the modified timestamp, or of the created one if there is none
    private fun getDate(): String {

        var returnString = ""

        if (this.dateModified != ""){
            returnString = this.dateModified.substring(0, this.dateModified.indexOf("T"))
        } else if (this.dateCreated != ""){
            returnString = this.dateCreated.substring(0, this.dateCreated.indexOf("T"))
        } else{
            return returnString
        }

        return returnString
    }

    private fun getFileSize(): String {

        // Uses decimal units of 1000: a size of 2500000 becomes 2.5 before ItemDetailsKt.df2
        // formats it with " MB"; below 1000 the raw Double prints, such as "512.0 bytes".
        if (this.size >= 1000000000){
            return ItemDetailsKt.df2.format(this.size/1000000000) + " GB"
        }else if (this.size < 1000000000 && this.size >= 1000000){
            return ItemDetailsKt.df2.format(this.size/1000000) + " MB"
        } else if (this.size < 1000000 && this.size >= 1000){
            return ItemDetailsKt.df2.format(this.size/1000) + " KB"
        }

        return this.size.toString() + " bytes"
    }

    private fun getFileCountDescription(): String? {

        // Only a count of exactly one is singular; zero reads "0 items".
        if (this.numberOfItems == 1){
            return "1 item"
        } else{
            return this.numberOfItems.toString() + " items"
        }

    }
}
