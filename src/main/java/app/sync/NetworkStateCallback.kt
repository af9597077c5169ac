/*
 * Keeps the set of networks a ConnectivityManager has reported as available and not yet lost. The
 * constructor used fixes the kind, and every kind updates the set the same way.
 */
package app.sync

import android.net.ConnectivityManager
import android.net.Network
import androidx.appcompat.app.AppCompatActivity
import mt.io.syncforicloud.activities.FilesListActivity
import mt.io.syncforicloud.activities.InitialChecksActivity
import mt.io.syncforicloud.activities.fileShare.FileshareToDriveActivity

/**
 * Tracks the available networks for an activity. Only InitialChecksActivity is told
 * whether any network is left.
 */
class NetworkStateCallback private constructor(
    private val kind: Int,
    private val activity: AppCompatActivity,
) : ConnectivityManager.NetworkCallback() {

    /**
     * Because this is a HashSet, a network reported available twice counts once, and a single
     * onLost removes it.
     */
    private val networks = HashSet<Network>()

    constructor(activity: FileshareToDriveActivity) : this(2, activity)

    constructor(activity: InitialChecksActivity) : this(1, activity)

    constructor(activity: FilesListActivity) : this(0, activity)

    override fun onAvailable(network: Network) {
        when (kind) {
            2 /* FileshareToDriveActivity */ -> {
                networks.add(network)
            }
            1 /* InitialChecksActivity */ -> {
                // postValue may be called from any thread. With networks A and B available, losing
                // A still posts true, and then losing B posts false.
                networks.add(network)
                (activity as InitialChecksActivity).readyState.postValue(!networks.isEmpty())
            }
            else /* 0: FilesListActivity */ -> {
                networks.add(network)
            }
        }
    }

    override fun onLost(network: Network) {
        when (kind) {
            2 /* FileshareToDriveActivity */ -> {
                networks.remove(network)
            }
            1 /* InitialChecksActivity */ -> {
                networks.remove(network)
                (activity as InitialChecksActivity).readyState.postValue(!networks.isEmpty())
            }
            else /* 0: FilesListActivity */ -> {
                networks.remove(network)
            }
        }
    }
}
