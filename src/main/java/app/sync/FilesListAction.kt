/*
 * Returns, from invoke, an action picked by i. Values 0 and 1 return the activity's default
 * creation extras with a CreationCallback attached. Values 2 and 3 launch the system document
 * picker with multiple selection. Any other value logs the user out and goes back to
 * InitialChecksActivity.
 */
package app.sync

import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.factory.CreationCallback
import dagger.hilt.android.lifecycle.withCreationCallback
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mt.io.syncforicloud.activities.FilesListActivity
import mt.io.syncforicloud.activities.InitialChecksActivity
import mt.io.syncforicloud.util.Cupboard

class FilesListAction(private val instance: FilesListActivity, private val i: Int) :
    Function0<Any> {

    override fun invoke(): Any {
        return when (i) {
            0 -> {
                // Branches 0 and 1 differ only in the number passed to CreationCallback.
                instance.defaultViewModelCreationExtras.withCreationCallback(CreationCallback(6))
            }

            1 -> {
                instance.defaultViewModelCreationExtras.withCreationCallback(CreationCallback(5))
            }

            2 -> {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                // Allowing multiple picks means the result may carry a ClipData instead of a
                // single data Uri.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                intent.type = "*/*"
                instance.filePickerLauncher.launch(intent)
            }

            3 -> {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                // Unlike branch 2, only JPEG images are offered, and the picker goes to
                // photoPickerLauncher.
                intent.type = "image/jpeg"
                instance.photoPickerLauncher.launch(intent)
            }

            else -> {
                // Cleanup runs on the IO dispatcher and is not awaited, so the logout steps and
                // finish() can run before it completes.
                instance.getFilesListViewModel().viewModelScope
                    .launch(Dispatchers.IO) {
                        instance.cleanupFilesList()
                    }

                Cupboard.trackLogout(Firebase.analytics, instance.applicationContext)
                // Passing null clears the stored last photo sync time.
                Cupboard.setLastPhotoSyncDateTime(instance, null)

                // Log out and leave demo mode if it is active
                Cupboard.logOut(instance)
                if (Cupboard.isDemoMode(instance.applicationContext)) {
                    Cupboard.disableDemoMode(instance.applicationContext)
                }

                // Start InitialChecksActivity
                instance.startActivity(Intent(instance, InitialChecksActivity::class.java))
                // finish() takes this activity off the back stack, so Back does not return to the
                // logged-out list.
                instance.finish()
            }
        }
    }
}
