/*
 * Gets BackupStatusViewModel through its Hilt factory, observes its backupAuditData, and keeps
 * three BackupToggleAction handlers for the enable button, the disable button and the start card.
 * The body shown depends only on needsPermission and the current backupStatusFlow status; the
 * permission request itself is left to the caller's onRequestPermission. The top bar's back button
 * runs NavigationAction with the context and kind 0.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.sync.BackupCardContent
import app.sync.ui.BackupStatus
import app.sync.ui.BackupStatusViewModel
import mt.io.syncforicloud.R

/**
 * The photo-backup onboarding screen. Without media access it asks for it (onRequestPermission
 * launches the request); with it, it shows the last backup run and the switch: enable when backup
 * is off, otherwise the enabled card with its start button and a disable button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PhotoBackupOnboardingScreen(
    needsPermission: Boolean,
    onRequestPermission: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // hiltViewModel keeps the instance in the current ViewModelStoreOwner, so the factory's create
    // runs only when no stored instance exists and recompositions reuse it.
    val viewModel = hiltViewModel<BackupStatusViewModel, BackupStatusViewModel.Factory> { it.create() }
    // The state holds null until the LiveData first emits, which is why the audit card below is
    // drawn through a null check.
    val lastAudit = viewModel.backupAuditData.observeAsState()
    // Remembered with the view model as key, so the handlers keep their identity across
    // recompositions and are rebuilt only for a different view model; the integer picks the action
    // BackupToggleAction runs.
    val enable = remember(viewModel) { BackupToggleAction(viewModel, 0) }
    val disable = remember(viewModel) { BackupToggleAction(viewModel, 1) }
    val start = remember(viewModel) { BackupToggleAction(viewModel, 2) }
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.photo_backup)) },
                navigationIcon = {
                    IconButton(onClick = NavigationAction(context, 0)) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back))
                    }
                },
            )
        },
    ) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding).verticalScroll(rememberScrollState())) {
            // With the permission missing nothing from the view model is drawn, only the
            // explanation and a button that calls onRequestPermission.
            if (needsPermission) {
                Text(
                    stringResource(R.string.no_permission_to_access_files),
                    modifier = Modifier.padding(16.dp),
                    style = MaterialTheme.typography.bodyLarge,
                )
                Button(onClick = onRequestPermission, modifier = Modifier.padding(horizontal = 16.dp)) {
                    Text(stringResource(R.string.give_permission))
                }
            } else {
                // The audit card is left out until backupAuditData has emitted a value.
                lastAudit.value?.let { BackupCardContent(it, 1).invoke(this) }
                // Only the Disabled status offers enable; every other status counts as enabled and
                // gets the start card and the disable button.
                if (viewModel.backupStatusFlow.value.status == BackupStatus.Disabled) {
                    Button(onClick = enable, modifier = Modifier.padding(horizontal = 16.dp)) {
                        Text(stringResource(R.string.enable_photo_back_up))
                    }
                } else {
                    // BackupCardContent gets the start handler here instead of audit data, with
                    // kind 2.
                    BackupCardContent(start, 2).invoke(this)
                    TextButton(onClick = disable, modifier = Modifier.padding(horizontal = 16.dp)) {
                        Text(stringResource(R.string.disable_photo_back_up))
                    }
                }
            }
        }
    }
}
