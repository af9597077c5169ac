// Stand-in for androidx.hilt:hilt-work's HiltWorkerFactory (not served by the registries): a small
// working replacement that creates a worker through the assisted factory its class name maps to.
package androidx.hilt.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider

class HiltWorkerFactory(
    private val workerFactories: Map<String, Provider<*>>
) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? =
        (workerFactories[workerClassName]?.get() as WorkerAssistedFactory<*>?)?.create(appContext, workerParameters)
}
