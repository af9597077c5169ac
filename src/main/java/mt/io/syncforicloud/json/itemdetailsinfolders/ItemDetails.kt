/*
 * Holds one item's metadata and turns it into display text. getDescription joins a date prefix
 * with either a child count, for FOLDER and APP_LIBRARY types, or a size in decimal units for
 * other types; getFileName adds the extension.
 */
package mt.io.syncforicloud.json.itemdetailsinfolders

data class ItemDetails(var assetQuota: Long = 0,
                       var dateCreated: String = "",
                       var directChildrenCount: Int = 0,
                       var docwsid: String = "",
                       var drivewsid: String = "FOLDER::com.apple.CloudDocs::root",
                       var etag: String = "",
                       var fileCount: Int = 0,
                       var items: ArrayList<Items>? = null,
                       var name: String = "",
                       var numberOfItems: Int = 0,
                       var shareAliasCount: Int = 0,
                       var shareCount: Int = 0,
                       var status: String = "",
                       var type: String = "",
                       var zone: String = "",
                       var extension: String = "",
                       var parentId: String = "",
                       var size: Double = 0.0,
                       var dateModified: String = ""
                       ) {

    /**
     * Keeps the text before the first "T", taking dateModified over dateCreated; whichever date is
     * used must contain a "T". Returns an empty string when both dates are empty.
     */
    private fun getDate(): String {
        var date: String = ""
        if (dateModified != "") {
            date = dateModified.substring(0, dateModified.indexOf("T"))
        } else if (dateCreated != "") {
            date = dateCreated.substring(0, dateCreated.indexOf("T"))
        }

        return date
    }

    private fun getFileCountDescription(): String {
        // Counts entries in the items list, not directChildrenCount or numberOfItems; a null list
        // gives "0 items".
        var description = "" + (this.items?.size ?: 0) + " items"
        if (this.items?.size == 1) {
            description = "1 item"
        }

        return description
    }

    private fun getFileSize(): String {
        var description: String?

        if (size >= 1000000000) {
            val sizeInGB = this.size / 1000000000
            description = "" + ItemDetailsKt.df2.format(sizeInGB) + " GB"

        } else if (size < 1000000000 && size >= 1000000) {
            val sizeInMB = this.size / 1000000
            description = "" + ItemDetailsKt.df2.format(sizeInMB) + " MB"

        } else if (size < 1000000 && size >= 1000) {
            val sizeInKB = this.size / 1000
            description = "" + ItemDetailsKt.df2.format(sizeInKB) + " KB"

        } else {
            // Below 1000 the raw Double is printed unformatted, so 512 shows as "512.0 bytes".
            description = "" + this.size + " bytes"
        }

        return description
    }

    fun getDescription(): String {
        var description = ""

        // An empty type yields an empty description, with no date.
        if (this.type != "") {
            if (this.type == "FOLDER" || this.type == "APP_LIBRARY") {
                description = this.getDate() + " - " + this.getFileCountDescription()
            } else {
                description = this.getDate() + " - " + this.getFileSize()
            }
        }

        return description
    }

    fun getFileName(): String {
        var name: String?
        if (this.extension == "") {
            name = this.name
        } else {
            name = this.name + "." + this.extension
        }

        return name
    }
}
