package app.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import mt.io.syncforicloud.entity.photos.PhotoItemEntity

// Scrolls the pager to the page of the given photo
class ScrollToPhotoCoroutine(private val scrollState: PagerState, private val photos: List<PhotoItemEntity>, private val photo: PhotoItemEntity) : suspend (CoroutineScope) -> Unit {
    /**
     * indexOf uses equals and returns -1 when the photo is not in the list.
     */
    override suspend fun invoke(scope: CoroutineScope) { scrollState.scrollToPage(photos.indexOf(photo)) }
}
