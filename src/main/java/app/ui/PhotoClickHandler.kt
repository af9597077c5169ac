/*
 * Handles a tap on a photo in three steps. It passes the photo to showPhotoInFilm, scrolls the
 * grid to that photo's index in a coroutine, then navigates to the Film route. The scroll is
 * launched and not awaited, so navigation starts without waiting for it.
 */
package app.ui

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import mt.io.syncforicloud.entity.photos.PhotoItemEntity

class PhotoClickHandler(
    val showPhotoInFilm: (PhotoItemEntity) -> Unit,
    val scope: CoroutineScope,
    val navController: NavHostController,
    val scrollState: LazyGridState,
    val photos: List<PhotoItemEntity>,
) : (PhotoItemEntity) -> Unit {
    override fun invoke(photoItemEntity: PhotoItemEntity) {
        showPhotoInFilm(photoItemEntity)
        scope.launch {
            scrollState.scrollToItem(photos.indexOf(photoItemEntity))
        }
        // Popping up to the graph's start destination with inclusive set clears the whole back
        // stack, and saveState keeps that stack's state so restoreState can bring it back.
        // launchSingleTop stops a second Film entry from being stacked on an existing one.
        navController.navigate(ScreenRoute.Film.route) {
            popUpTo(navController.graph.findStartDestination().id) {
                saveState = true
                inclusive = true
            }

            launchSingleTop = true
            restoreState = true
        }
    }
}
