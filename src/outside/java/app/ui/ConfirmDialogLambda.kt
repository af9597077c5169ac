/*
 * Packs the arguments of one of two composables into shared untyped slots and draws that
 * composable when invoked: the first constructor sets mode 0 for textInputDialog, the second sets
 * mode 1 for PhotoDetailsCard. invoke casts each slot back by mode, so a constructor's slot layout
 * and the matching branch must change together.
 */
package app.ui

import androidx.compose.runtime.Composable

class ConfirmDialogLambda : @Composable () -> Unit {
    /**
     * Only the constructors set it; 0 selects textInputDialog and any other value
     * PhotoDetailsCard.
     */
    private var mode: Int = 0

    private var title: Any? = null
    private var description: Any? = null
    private var extra: Any? = null
    private var changedFlags: Int = 0
    private var flags: Int = 0
    private var payload: Any? = null
    private var value: Any? = null

    constructor(
        onDismissRequest: () -> Unit,
        onConfirm: ((String) -> Unit)?,
        title: String,
        description: String,
        extra: String?,
        changedFlags: Int,
        flags: Int
    ) {
        this.mode = 0
        this.title = title
        this.description = description
        this.extra = extra
        this.changedFlags = changedFlags
        this.flags = flags
        // onDismissRequest goes in payload and onConfirm in value, the slots the mode 0 branch
        // casts to the two function types.
        this.payload = onDismissRequest
        this.value = onConfirm
    }

    constructor(
        item: String,
        date: String,
        description: String,
        payload: String?,
        value: Double?,
        changedFlags: Int,
        flags: Int
    ) {
        this.mode = 1
        this.title = item
        this.description = date
        // The second constructor shifts each string one slot: date lands in description and
        // description in extra.
        this.extra = description
        this.payload = payload
        this.value = value
        this.changedFlags = changedFlags
        this.flags = flags
    }

    // The compiled form takes the composer and changed flags; changedFlags and flags are no longer
    // read.
    @Composable
    override fun invoke() {
        if (mode == 0) {
            textInputDialog(
                payload as () -> Unit,
                value as (String) -> Unit,
                title as String,
                description as String,
                extra as String?
            )
        } else {
            PhotoDetailsCard(
                title as String,
                description as String,
                extra as String,
                payload as String?,
                value as Double?
            )
        }
    }
}
