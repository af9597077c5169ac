package app.ui

import androidx.compose.runtime.Composable

class InfoMessageContent(
    val title: String,
    val description: String,
    val subDescription: String,
    val action: Function0<Unit>,
    val iconRes: Int,
    val textRes: Int,
    val enabled: Boolean,
    val flags: Int,
) : @Composable () -> Unit {
    // The compiled form of this invoke takes the composer and the changed flags; flags is no
    // longer read.
    @Composable
    override fun invoke(): Unit {
        AccountOptionRow(
            title, description, subDescription, action, iconRes,
            textRes, enabled,
        )
        return Unit
    }
}
