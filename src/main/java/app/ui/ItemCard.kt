/*
 * Draws one row of a file list for an Items entry. The row has a 40dp leading visual and a text
 * column that shows the name, plus either a folder's item count or the item's description. The
 * visual is picked in a fixed order. A non-null message is shown as text in its place. Otherwise,
 * an item with icons gets a remote thumbnail loaded through Coil, using the stored cookies, the
 * Origin and Referer headers, and validateToken and dsid query parameters. Failing that, a bundled
 * drawable or Material icon is chosen from the item's type, name or extension.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Article
import androidx.compose.material.icons.automirrored.filled.Note
import androidx.compose.material.icons.automirrored.filled.ShowChart
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.outlined.Archive
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.DocumentScanner
import androidx.compose.material.icons.outlined.Photo
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.network.NetworkHeaders
import coil3.network.httpHeaders
import coil3.request.ImageRequest
import coil3.size.Size
import mt.io.syncforicloud.R
import mt.io.syncforicloud.json.itemdetailsinfolders.Items
import mt.io.syncforicloud.persistentcookiejar.PersistentCookieJar
import mt.io.syncforicloud.persistentcookiejar.cache.SetCookieCache
import mt.io.syncforicloud.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import mt.io.syncforicloud.util.Cupboard
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Because the class implements a composable function type that takes a ColumnScope, an instance
 * can be passed or invoked wherever such content is expected. The message overrides every icon
 * branch.
 */
class ItemCard(val message: String?, val item: Items) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(cs: ColumnScope) {
        // The row's height is fixed at 70dp. The two padding calls take 4dp from the top and 4dp
        // from the bottom, which leaves 62dp for the icon and the text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp)
                .padding(top = 4.dp)
                .padding(bottom = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(16.dp))
            // The box fixes only the width, so children using fillMaxSize get 40dp across and
            // whatever height the centred row gives them.
            Box(modifier = Modifier.width(40.dp).align(Alignment.CenterVertically)) {
                // Any non-null message replaces the whole icon choice below, so no image request
                // is made for that row.
                if (message != null) {
                    Text(message)
                } else {
                    // A null or empty icon list skips the network load and falls through to the
                    // type checks.
                    if (!item.icons.isNullOrEmpty()) {
                        val context = LocalContext.current
                        // Both preference files are read on every composition of this branch. The
                        // first supplies persisted cookies and the second is passed to Cupboard
                        // for the validate token.
                        val sp = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)
                        val auth = context.getSharedPreferences("auth_store", Context.MODE_PRIVATE)
                        val headers = NetworkHeaders.Builder()

                        // ---- Cookies (from SharedPrefs)
                        val url = "https://icloud.com".toHttpUrl()
                        // A new jar with a fresh in-memory cache is built each time, so the
                        // cookies come from what SharedPrefsCookiePersistor holds in the
                        // preferences.
                        val jar = PersistentCookieJar(
                            SetCookieCache(),
                            SharedPrefsCookiePersistor(sp)
                        )
                        // Under the OkHttp CookieJar contract, only cookies that match the
                        // icloud.com URL are returned for attaching below.
                        val cookies = jar.loadForRequest(url)

                        // ---- Standard headers
                        headers.add("Origin", Cupboard.ORIGIN)
                        headers.add("Referer", Cupboard.REFERER)
                        headers.add("Accept", "image/webp,image/apng,image/svg+xml,image/*,*/*;q=0.8")
                        // every stored cookie is sent as its own Cookie header
                        for (cookie in cookies) {
                            // Only the name and value are sent. Attributes such as the path or
                            // expiry stay in the jar.
                            headers.add("Cookie", "${cookie.name}=${cookie.value}")
                        }

                        val imageRequest = ImageRequest.Builder(context)
                        // The query parameters are joined with "&" by plain string concatenation,
                        // which expects the first icon URL to already contain a "?" query part.
                        imageRequest.data(
                            item.icons?.firstOrNull()?.url +
                                    "&validateToken=" + Cupboard.getWebAuthValidateCookie(auth) +
                                    "&dsid=" + Cupboard.getDsid(context)
                        )
                        // The headers travel with the Coil request, so the image fetch carries the
                        // same cookies and origin as the session.
                        imageRequest.httpHeaders(headers.build())
                        val request = imageRequest.build()
                        AsyncImage(
                            model = request,
                            contentDescription = item.name,
                            modifier = Modifier.fillMaxSize()
                        )

                    } else if (item.type == "FOLDER") {
                        // Folder icons are bundled drawables matched on exact names. For example,
                        // "Downloads" gets the download icon, and any other name, such as
                        // "Photos", gets the plain folder.
                        val imageRequest = ImageRequest.Builder(LocalContext.current)
                        when (item.name) {
                            "Downloads" -> imageRequest.data(R.drawable.ic_outline_file_download_24)
                            "Documents" -> imageRequest.data(R.drawable.ic_outline_snippet_folder_24)
                            else -> imageRequest.data(R.drawable.ic_outline_folder_24)
                        }
                        // Size.ORIGINAL asks Coil to decode at the drawable's own size rather than
                        // a size taken from the layout.
                        imageRequest.size(Size.ORIGINAL)
                        val request = imageRequest.build()
                        AsyncImage(
                            model = request,
                            contentDescription = item.name,
                            modifier = Modifier.fillMaxSize()
                        )
                    } else if (item.type == "APP LIBRARY") {
                        // The three names are matched exactly and are case-sensitive. Any other
                        // app library shows a filled folder.
                        val icon = when (item.name) {
                            "Pages" -> Icons.AutoMirrored.Filled.Article
                            "Numbers" -> Icons.AutoMirrored.Filled.ShowChart
                            "Keynote" -> Icons.AutoMirrored.Filled.Note
                            else -> Icons.Filled.Folder
                        }

                        Icon(icon, contentDescription = item.name, modifier = Modifier.fillMaxSize())
                    }
                    else{
                        // Extensions are compared exactly. For example, "jpg" gets the photo icon,
                        // while "JPG" or "jpeg" falls to the generic description icon.
                        val icon = when(item.extension) {
                            "pdf" -> Icons.Outlined.DocumentScanner
                            "jpg"-> Icons.Outlined.Photo
                            "zip"-> Icons.Outlined.Archive
                            else -> Icons.Outlined.Description
                        }
                        Icon(
                            icon,
                            contentDescription = item.name,
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.width(8.dp))
            // The text column starts 8dp after the spacer's 8dp gap, giving 16dp between the icon
            // box and the name.
            Column(
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp)
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = item.name,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.bodySmall,
                )
                // Folders show a count built from fileCount, so 12 renders as "12 items". Every
                // other type shows its description instead.
                Text(
                    text = if (item.type == "FOLDER") "${item.fileCount} items" else {
                        item.description
                    },
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
