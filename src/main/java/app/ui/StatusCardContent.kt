/*
 * Draws a rounded surface card with a faded picture filling the background, and a bold title above
 * a row. The row holds a 50 dp icon beside a subtitle and a detail line. All content comes from
 * constructor fields, and one flag decides whether the icon is recoloured with the theme's primary
 * colour.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * iconResId and iconTint both go to painterResource, so both must be drawable resource ids.
 * iconResId is the background picture and iconTint is the small row icon.
 */
internal class StatusCardContent(val iconResId: Int, val title: String, val subtitle: String,
                                 val detail: String, val tinted: Boolean, val iconTint: Int) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(card: ColumnScope) {
        // Clipping comes before the background so the surface colour takes the rounded shape. The
        // padding comes after it, so the 16 dp side gaps stay inside the coloured area.
        Box(
            modifier = Modifier.fillMaxWidth().clip(MaterialTheme.shapes.medium)
                .background(MaterialTheme.colorScheme.surface).padding(start = 16.dp, end = 16.dp)
        ) {
            // Faded background picture behind the card text
            Image(painter = painterResource(id = iconResId), contentDescription = null,
                modifier = Modifier.align(Alignment.Center).clip(MaterialTheme.shapes.medium),
                contentScale = ContentScale.Crop, alpha = 0.3f
            )
            // This padding adds to the Box's side padding, so the text sits 32 dp from the card's
            // left and right edges.
            Column(modifier = Modifier.padding(16.dp)) {
                Text(text = title, fontWeight = FontWeight.Black, style = MaterialTheme.typography.bodyLarge)
                Row(modifier = Modifier.padding(top = 8.dp)) {
                    // When tinted is true, the tint filter paints the icon in the primary colour;
                    // otherwise the icon keeps its own colours.
                    if (tinted) {
                        // Padding after size falls inside the 50 dp box, so the picture gets 42 dp
                        // of width and the 8 dp gap to the text comes from that same box.
                        Image(painter = painterResource(id = iconTint), contentDescription = null,
                            modifier = Modifier.size(50.dp).padding(end = 8.dp),
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
                        )
                    } else {
                        Image(painter = painterResource(id = iconTint), contentDescription = null,
                            modifier = Modifier.size(50.dp).padding(end = 8.dp)
                        )
                    }
                    // Centring vertically lines the two short text lines up with the middle of the
                    // 50 dp icon.
                    Column(modifier = Modifier.align(Alignment.CenterVertically)) {
                        Text(text = subtitle, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodySmall)
                        Text(text = detail, style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
    }
}
