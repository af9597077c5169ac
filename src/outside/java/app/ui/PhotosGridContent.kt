package app.ui

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavHostController

import app.util.AppUtils

import mt.io.syncforicloud.entity.photos.PhotoItemEntity
import mt.io.syncforicloud.json.TrackException

/**
 * Holds the arguments needed to call PhotoScreenContent again with the same values.
 */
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
) : (Composer, Int) -> Unit {
    /**
     * The incoming flags are ignored. limit, with its lowest bit set, is passed as the changed
     * flags for the call below.
     */
    override fun invoke(composer: Composer, flags: Int) {
        AppUtils.PhotoScreenContent(
            photos,
            navController,
            showPhotoInFilm,
            changeSelectedPhotos,
            selectedPhotos,
            gridState,
            trackException,
            isSelectionMode,
            composer,
            updateChangedFlags(limit or 1),
        )
    }
}
