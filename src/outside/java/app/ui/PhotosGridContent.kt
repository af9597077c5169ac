/*
 * Wraps AppUtils.PhotoScreenContent in a composable lambda object. It forwards the photo list,
 * navigation, selection callbacks, grid state and exception tracker fixed at construction.
 */
package app.ui

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import app.util.AppUtils

import mt.io.syncforicloud.entity.photos.PhotoItemEntity
import mt.io.syncforicloud.json.TrackException

class PhotosGridContent(
    val photos: List<PhotoItemEntity>,
    val navController: NavHostController,
    val showPhotoInFilm: (PhotoItemEntity) -> Unit,
    val changeSelectedPhotos: (MutableList<PhotoItemEntity>) -> Unit,
    val selectedPhotos: MutableList<PhotoItemEntity>,
    val gridState: LazyGridState,
    val trackException: TrackException,
    val isSelectionMode: Boolean,
    val limit: Int,
) : @Composable () -> Unit {
    /**
     * The compiled form takes the composer and changed flags; limit is no longer read.
     */
    @Composable
    override fun invoke() {
        // selectedPhotos goes through as the same mutable list the caller holds, next to
        // changeSelectedPhotos. The selection-mode flag is passed last, unchanged.
        AppUtils.PhotoScreenContent(
            photos,
            navController,
            showPhotoInFilm,
            changeSelectedPhotos,
            selectedPhotos,
            gridState,
            trackException,
            isSelectionMode,
        )
    }
}
