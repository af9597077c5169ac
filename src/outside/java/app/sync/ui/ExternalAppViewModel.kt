package app.sync.ui

import Z1.J_2
import Z1.T

class ExternalAppViewModel(savedStateHandle: J_2): T(){
    /**
     * Starts at -1, which is below any valid list index.
     */
    var selectedIndex: Int = -1
}
