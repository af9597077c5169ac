/*
 * Builds the account screen as one vertically scrolling column: a greeting and logout block, then
 * option cards for photos backup, downloads and uploads, then a heading and a row of share icons.
 * Whether the greeting, logout button and photos card appear depends on Cupboard.isLoggedIn and
 * Cupboard.isDemoMode, both queried with the current Context each time the screen recomposes.
 * Every option card is drawn by AccountOptionRow, which places StatusCardContent inside a
 * clickable Card. User actions leave only through the callback parameters, and the only remembered
 * state is the scroll position.
 */
package app.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import mt.io.syncforicloud.R
import mt.io.syncforicloud.util.Cupboard

@Composable
fun AccountContent(
    name: String?,
    onPhotosClick: () -> Unit,
    onDownloadsClick: () -> Unit,
    onUploadsClick: () -> Unit,
    logoutAction: () -> Unit,
) {
    // The Context is read from the composition because every Cupboard check below takes it as an
    // argument.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Greeting and account action
        Column(
            modifier = Modifier.padding(bottom = 32.dp),
        ) {
            // The greeting needs both a logged-in result and a non-null name, so a logged-in user
            // with a null name sees only the logout button. The name is passed as the format
            // argument of R.string.hello.
            if (Cupboard.isLoggedIn(context) && name != null) {
                Text(
                    text = stringResource(R.string.hello, name),
                    modifier = Modifier.padding(16.dp),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.displayMedium,
                )
            }
            // This check is independent of the one above, so when both are true the greeting and
            // the demo label both appear.
            if (Cupboard.isDemoMode(context)){
                Text(
                    text = "Demo Account",
                    modifier = Modifier.padding(16.dp),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.displayMedium,
                )
            }
            // Logout is offered in either mode. When neither holds, this block is empty but still
            // adds its 32dp bottom padding above the cards.
            if (Cupboard.isLoggedIn(context) || Cupboard.isDemoMode(context)) {
                Button(
                    onClick = { logoutAction() },
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp),
                    shape = RoundedCornerShape(100),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primary,
                        contentColor = MaterialTheme.colorScheme.onPrimary,
                        disabledContainerColor = Color.Blue,
                        disabledContentColor = Color.Blue,
                    ),
                ) {
                    Text(text = "Logout")
                }
            }
        }

        // The photos backup card is hidden when neither mode holds, while the downloads and
        // uploads cards below are shown in every case.
        if (Cupboard.isDemoMode(context) || Cupboard.isLoggedIn(context)) {
            AccountOptionRow(
                title = "Photos backup",
                description = "Backup photos to the cloud",
                subDescription = "Start or manage backup",
                onClick = { onPhotosClick() },
                bgDrawableId = R.drawable.file_sync,
                maskDrawableId = R.drawable.upload,
            )
        }

        // These labels come from string resources, unlike the literal text of the photos card, so
        // they can follow the device locale.
        AccountOptionRow(
            title = stringResource(R.string.downloads),
            description = stringResource(R.string.open_download_tasks),
            subDescription = stringResource(R.string.view_and_manage_downloads),
            onClick = { onDownloadsClick() },
            bgDrawableId = R.drawable.backdl,
            maskDrawableId = R.drawable.download_icon_3,
        )

        AccountOptionRow(
            title = stringResource(R.string.uploads),
            description = stringResource(R.string.open_upload_tasks),
            subDescription = stringResource(R.string.view_and_manage_uploads),
            onClick = { onUploadsClick() },
            bgDrawableId = R.drawable.uploaddl,
            maskDrawableId = R.drawable.upload_icon,
        )

        // Social media
        Text(
            text = "Follow Acme Apps on Social Media",
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.titleMedium,
        )
        Row(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(
                onClick = {},
            ) {
                Icon(imageVector = Icons.Default.Share, contentDescription = null)
            }

            IconButton(
                onClick = {},
            ) {
                Icon(imageVector = Icons.Default.Share, contentDescription = null)
            }

            IconButton(
                onClick = {},
            ) {
                Icon(imageVector = Icons.Default.Share, contentDescription = null)
            }
        }
    }
}

/**
 * Draws one option as a card 120dp tall that is clickable as a whole through Card's onClick. It
 * has 16dp side margins and 8dp vertical margins, so two stacked cards sit 16dp apart. tint
 * defaults to false, and no caller in this file sets it.
 */
@Composable
fun AccountOptionRow(
    title: String,
    description: String,
    subDescription: String,
    onClick: () -> Unit,
    @DrawableRes bgDrawableId: Int,
    @DrawableRes maskDrawableId: Int,
    tint: Boolean = false,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 8.dp)
            .height(120.dp),
        onClick = onClick,
        shape = RoundedCornerShape(32),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface,
            contentColor = MaterialTheme.colorScheme.onSurface,
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
    ) {
        // The result of StatusCardContent is invoked with this, the ColumnScope receiver of the
        // Card content lambda, so its content is laid out inside the card's column. Parameters are
        // renamed on the way: description becomes subtitle, subDescription becomes detail, tint
        // becomes tinted, and maskDrawableId is passed as iconTint.
        StatusCardContent(
            iconResId = bgDrawableId,
            title = title,
            subtitle = description,
            detail = subDescription,
            tinted = tint,
            iconTint = maskDrawableId,
        )(this)
    }
}

/**
 * Passes every argument unchanged to AccountContent, adding no state or logic of its own.
 */
@Composable
fun AccountContentEntry(
    name: String?,
    onPhotosClick: () -> Unit,
    onDownloadsClick: () -> Unit,
    onUploadsClick: () -> Unit,
    logoutAction: () -> Unit,
) {
    AccountContent(
        name = name,
        onPhotosClick = onPhotosClick,
        onDownloadsClick = onDownloadsClick,
        onUploadsClick = onUploadsClick,
        logoutAction = logoutAction,
    )
}
