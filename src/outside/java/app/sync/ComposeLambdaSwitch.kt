/*
 * Replays one of eleven composable calls, picked by kind, with the argument and flags captured at
 * construction. Kinds 0 to 9 each cast arg to their own type, and any other kind, negatives
 * included, draws an item icon. The changed value passed to invoke is never used. Instead, every
 * branch passes updateChangedFlags of the captured flags with the lowest bit set.
 */
package app.sync

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import app.backup.BackupCardContentHelper
import app.common.Holder
import app.entity.PhotoBackupAuditEntity
import app.icons.ImageIcons
import app.login.FileActivityNotes
import app.photos.PhotoItemViews
import app.state.Item
import app.state.RunningStatus
import app.state.TrackState
import app.ui.BackupToggleAction
import app.ui.ComposeScreens
import app.ui.IntentFilterComposables
import app.util.AppUtils
import mt.io.syncforicloud.entity.photos.PhotoItemEntity

// Re-invokes the composable selected by kind with the captured argument
class ComposeLambdaSwitch(
    private val flags: Int,
    private val kind: Int,
    private val arg: Any,
) : (Composer, Int) -> Unit {

    /**
     * Nothing is checked before the casts, so a kind whose arg has another type throws a
     * ClassCastException on each call.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // For example, flags 4 becomes 5 before updateChangedFlags adjusts it.
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val onCookieChanged = arg as (Boolean) -> Unit
                // Only the Function1 type is checked by this cast, so a lambda with other
                // parameter types gets through here.
                FileActivityNotes.start(onCookieChanged, composer, updateChangedFlags(flags or 1))
            }
            
            1 -> {
                AppUtils.trackStateContent(arg as TrackState, composer, updateChangedFlags(flags or 1))
            }
            2 -> {
                ComposeScreens.contextScreen(arg as Context, composer, updateChangedFlags(flags or 1))
            }
            3 -> {
                PhotoItemViews.photoItem(arg as PhotoItemEntity, composer, updateChangedFlags(flags or 1))
            }
            4 -> {
                BackupCardContentHelper.toggleRow(arg as BackupToggleAction, composer, updateChangedFlags(flags or 1))
            }
            5 -> {
                BackupCardContentHelper.toggleCard(arg as BackupToggleAction, composer, updateChangedFlags(flags or 1))
            }
            6 -> {
                BackupCardContentHelper.runningStatusRow(arg as RunningStatus, composer, updateChangedFlags(flags or 1))
            }
            7 -> {
                BackupCardContentHelper.taskCard(arg as PhotoBackupAuditEntity, composer, updateChangedFlags(flags or 1))
            }
            8 -> {
                BackupCardContentHelper.holderRow(arg as Holder, composer, updateChangedFlags(flags or 1))
            }
            9 -> {
                IntentFilterComposables.contentFrame(arg as ComposableLambda, composer, updateChangedFlags(flags or 1))
            }
            else -> {
                ImageIcons.itemIcon(arg as Item, composer, updateChangedFlags(flags or 1))
            }
        }
    }
}
