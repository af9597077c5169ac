/*
 * Draws the account destination: it reads the stored account info as JSON, takes the first name
 * from its dsInfo part, and passes that name to AccountContent along with three navigation actions
 * and a logout action. The view model and the five dialog states are not used here; they are only
 * handed on to LogoutAction.
 */
package app.ui

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import app.sync.ui.DownloadViewModel
import com.google.gson.Gson
import mt.io.syncforicloud.json.accountinfo.AccountTechnicalInfo
import mt.io.syncforicloud.util.Cupboard

class AccountScreen(
    val context: Context,
    val showAlertDialogTitle: MutableState<String?>,
    val showAlertDialogDescription: MutableState<String?>,
    val viewModel: DownloadViewModel,
    val showAlertDialogOnConfirmation: MutableState<Any?>,
    val showAlertDialog: MutableState<Boolean>,
    val showAlertDialogOnDismiss: MutableState<Any?>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(p0: AnimatedContentScope, p1: NavBackStackEntry): Unit {
        // This call is not remembered, so it runs again on each composition of this screen.
        val technicalInfo = Cupboard.getAccountTechnicalInfo(context)
        // A null or empty string skips Gson entirely and leaves dsInfo null, so firstName becomes
        // null instead of failing.
        val dsInfo = if (!technicalInfo.isNullOrEmpty()) Gson().fromJson(technicalInfo, AccountTechnicalInfo::class.java).dsInfo else null
        val firstName = dsInfo?.firstName
        // The three navigation actions differ only by kind 3, 4 and 5.
        AccountContent(
            firstName,
            NavigationAction(context, 3),
            NavigationAction(context, 4),
            NavigationAction(context, 5),
            LogoutAction(
                context,
                showAlertDialogTitle,
                showAlertDialogDescription,
                viewModel,
                showAlertDialogOnConfirmation,
                showAlertDialog,
                showAlertDialogOnDismiss,
            ),
        )
        return Unit
    }
}
