/*
 * Writes a callback's argument into one shared MutableState, and the id fixed at construction
 * decides how. Id 0 stores the argument as a String, and id 2 stores it as a PhotoItemEntity. Ids
 * 1, 3 and every other value toggle it in or out of the list the state holds. Each branch casts
 * the input, and toggles also cast the current value, so a mismatched type throws.
 */
package app.ui

import androidx.compose.runtime.MutableState
import mt.io.syncforicloud.entity.photos.PhotoItemEntity
import mt.io.syncforicloud.json.itemdetailsinfolders.Items

public class SelectionStateSetter(
    private val state: MutableState<Any?>,
    private val id: Int,
) : Function1<Any?, Unit> {
    public override fun invoke(input: Any?) {
        when (id) {
            0 -> {
                val target = state
                val text = input as String
                target.value = text
            }
            // Toggle example: if [a, b] is held, input b leaves [a] and input c gives [a, b, c];
            // contains uses equals, and a new list is assigned instead of editing the old one.
            1 -> {
                val target = state
                val file = input as Items
                // toggles the file in the selection
                target.value = if ((target.value as List<*>).contains(file))
                        (target.value as List<*>) - file
                    else
                        (target.value as List<*>) + file
            }
            2 -> {
                val target = state
                val shownPhoto = input as PhotoItemEntity
                target.value = shownPhoto
            }
            3 -> {
                val target = state
                val photo = input as PhotoItemEntity
                // toggles the photo in the selection
                target.value = if ((target.value as List<*>).contains(photo))
                        (target.value as List<*>) - photo
                    else
                        (target.value as List<*>) + photo
            }
            else -> {
                val target = state
                val file = input as Items
                target.value = if ((target.value as List<*>).contains(file))
                        (target.value as List<*>) - file
                    else
                        (target.value as List<*>) + file
            }
        }
    }
}
