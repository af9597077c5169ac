// Stand-in for androidx.hilt:hilt-work's WorkerAssistedFactory (not served by the registries).
package androidx.hilt.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

interface WorkerAssistedFactory<T : ListenableWorker> {
    fun create(appContext: Context, parameters: WorkerParameters): T
}
