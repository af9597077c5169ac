package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.functions.Function2

class InfoMessageContent(
    val title: String,
    val description: String,
    val subDescription: String,
    val action: Function0<Unit>,
    val iconRes: Int,
    val textRes: Int,
    val enabled: Boolean,
    val flags: Int,
) : Function2<Any, Int, Unit> {
    override fun invoke(p0: Any, p1: Int): Unit {
        // The low changed bit is set so this call is not skipped even when the arguments are
        // unchanged.
        AccountOptionRow(
            title, description, subDescription, action, iconRes,
            textRes, enabled, p0 as Composer,
            updateChangedFlags(flags or 1),
        )
        return Unit
    }
}
