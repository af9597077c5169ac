package app.ui

import app.sync.ui.AccountViewModel
import mt.io.syncforicloud.R
import mt.io.syncforicloud.json.itemdetailsinfolders.ItemDetails
import mt.io.syncforicloud.util.Cupboard

/**
 * The click passes the state holder itself to viewModel.onBack, not its current value.
 */
class BackButtonBar(
    private val itemDetailsState: Z.p0_2<ItemDetails>,
    private val viewModel: AccountViewModel
) : Function2<Z.k_2, Int, Unit> {
    override fun invoke(composer: Z.k_2, changed: Int) {
        // 0xb keeps bits 0x08, 0x02 and 0x01. Skipping needs 0x02 set and the others clear, so
        // changed 2 or 6 qualifies.
        if ((changed and 0xb) == 2 && (composer as Z.l_2).x()) {
            (composer as Z.l_2).L()
        } else {
            // No back button while showing the iCloud root folder.
            if (itemDetailsState.value.drivewsid != Cupboard.ICLOUDROOTFOLDERPATH) {
                IconButton(
                    { viewModel.onBack(itemDetailsState) },
                    c3.g_2.B(),
                    G2.x_2.L(composer, R.string.back),
                    composer,
                    0
                )
            }
        }
    }
}
