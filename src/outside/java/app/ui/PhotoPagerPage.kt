/*
 * Draws one pager page with PhotoBackupImage, showing the photo at that page index.
 */
package app.ui

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import app.util.AppUtils
import kotlin.jvm.internal.Ref
import mt.io.syncforicloud.entity.photos.PhotoItemEntity

// HorizontalPager page lambda — wraps PhotoBackupImage and captures current photo into pageHolder
class PhotoPagerPage(private val pageHolder: Ref.ObjectRef<PhotoItemEntity>, private val photos: List<PhotoItemEntity>) : @Composable (PagerScope, Int) -> Unit {
    @Composable
    override fun invoke(pager: PagerScope, page: Int) {
        val photo = photos[page]
        // Each page that composes writes its photo into the shared holder, so the holder keeps the
        // photo of the page composed most recently.
        pageHolder.element = photo
        AppUtils.PhotoBackupImage(photo)
    }
}
