/*
 * Holds one selectedIndex for the view, starting at -1.
 */
package app.sync.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class ExternalAppViewModel(savedStateHandle: SavedStateHandle): ViewModel(){
    var selectedIndex: Int = -1
}
