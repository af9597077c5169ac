/*
 * Handles a tap on an item in a folder listing. Files start FileActivity with the item's name, the
 * view model's docs URL, and the item's drivewsid and zone as extras. Folders and app libraries
 * are loaded in place through the view model instead.
 */
package app.ui

import android.content.Context
import android.content.Intent
import app.sync.ui.AccountViewModel
import mt.io.syncforicloud.activities.FileActivity
import mt.io.syncforicloud.json.itemdetailsinfolders.Items

class FileClickHandler(
    val context: Context,
    val actions: AccountViewModel,
    val kind: Int,
) : (Items) -> Unit {
    override fun invoke(item: Items): Unit {
        val isFolder = item.type == "FOLDER"
        // Only items of type FOLDER or APP_LIBRARY open as a folder; every other type opens as a
        // file.
        if (!isFolder && item.type != "APP_LIBRARY") {
            val intent = Intent(context, FileActivity::class.java)
            // The keys "1" to "4" carry the name, docs URL, drivewsid and zone, in that order.
            intent.putExtra("1", item.fileName)
            intent.putExtra("2", actions.docsUrl)
            intent.putExtra("3", item.drivewsid)
            intent.putExtra("4", item.zone)
            context.startActivity(intent)
        } else {
            actions.loadFolder(item.drivewsid)
        }
        return Unit
    }
}
