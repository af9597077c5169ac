/*
 * A fragment whose only work is to inflate the progress layout as its view.
 */
package app.twofactor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import mt.io.syncforicloud.R

/**
 * Shown once the password (and the two-factor code, when one was owed) is accepted, while the
 * iCloud session is set up; LoginActivity moves on from here.
 */
class SignedInFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing true would attach it twice.
        return inflater.inflate(R.layout.fragment_login_progress, container, false)
    }
}
