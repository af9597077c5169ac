package app.ui

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.sync.ui.DownloadViewModel
import com.google.gson.Gson
import mt.io.syncforicloud.json.accountinfo.AccountTechnicalInfo
import mt.io.syncforicloud.util.Cupboard
import kotlin.jvm.functions.Function4

class AccountScreen(
    val context: Context,
    val showAlertDialogTitle: MutableState<String?>,
    val showAlertDialogDescription: MutableState<String?>,
    val viewModel: DownloadViewModel,
    val showAlertDialogOnConfirmation: MutableState<Any?>,
    val showAlertDialog: MutableState<Boolean>,
    val showAlertDialogOnDismiss: MutableState<Any?>,
) : Function4<Any, Any, Any, Any, Unit> {
    override fun invoke(p0: Any, p1: Any, p2: Any, p3: Any): Unit {
        // When technical info is null or empty, parsing is skipped and the first name stays null.
        // Malformed JSON makes Gson throw.
        val technicalInfo = Cupboard.getAccountTechnicalInfo(context)
        val dsInfo = if (!technicalInfo.isNullOrEmpty()) Gson().fromJson(technicalInfo, AccountTechnicalInfo::class.java).dsInfo else null
        val firstName = dsInfo?.firstName
        // The three folder actions differ only by kind 3, 4 and 5. The final 0 passes no changed
        // flags.
        AccountContent(
            firstName,
            FolderAction(context, 3),
            FolderAction(context, 4),
            FolderAction(context, 5),
            LogoutAction(
                context,
                showAlertDialogTitle,
                showAlertDialogDescription,
                viewModel,
                showAlertDialogOnConfirmation,
                showAlertDialog,
                showAlertDialogOnDismiss,
            ),
            p2 as Composer,
            0,
        )
        return Unit
    }
}
