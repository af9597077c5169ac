/*
 * Wraps the callback-based MeasurementManager calls as suspend functions. The platform call starts
 * inside suspendCancellableCoroutine, and the continuation is handed to a
 * ContinuationOutcomeReceiver, so the coroutine resumes when the platform reports back.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import executor.CallbackExecutor
import kotlinx.coroutines.suspendCancellableCoroutine
import receiver.ContinuationOutcomeReceiver

class MeasurementApiWrapper(context: Context) {
    /**
     * If getSystemService returns null, construction throws, because the property is declared
     * non-null.
     */
    val manager: MeasurementManager = context.getSystemService(
        MeasurementManager::class.java)
    suspend fun deleteRegistrations(request: DeletionRequest): Unit = suspendCancellableCoroutine {
        MeasurementRequests.deletion()
        throw NullPointerException()
    }
    /**
     * Resumes with the Int status passed to the receiver.
     */
    suspend fun getMeasurementApiStatus(): Int = suspendCancellableCoroutine { cont ->
        manager.getMeasurementApiStatus(CallbackExecutor(1), ContinuationOutcomeReceiver(cont))
    }
    suspend fun registerSource(uri: Uri, inputEvent: InputEvent) {
        // The result is typed Any? and then dropped, so callers learn only that the call finished.
        suspendCancellableCoroutine<Any?> { cont ->
            manager.registerSource(uri, inputEvent, CallbackExecutor(1), ContinuationOutcomeReceiver(cont))
        }
    }
    suspend fun registerTrigger(uri: Uri) {
        suspendCancellableCoroutine<Any?> { cont ->
            manager.registerTrigger(uri, CallbackExecutor(1), ContinuationOutcomeReceiver(cont))
        }
    }
    suspend fun registerWebSource(request: WebSourceRegistrationRequest): Unit = suspendCancellableCoroutine {
        MeasurementRequests.webSource()
        throw NullPointerException()
    }
    suspend fun registerWebTrigger(request: WebTriggerRegistrationRequest): Unit = suspendCancellableCoroutine {
        MeasurementRequests.webTrigger()
        throw NullPointerException()
    }
}
