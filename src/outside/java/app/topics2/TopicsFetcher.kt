/*
 * Fetches topics from the TopicsManager as a suspend call and turns the platform response into
 * Topics. getTopics always builds its request through the open buildRequest, so subclasses can
 * change the request without touching the fetch or the conversion.
 */
package app.topics2

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager

import androidx.core.os.asOutcomeReceiver

import app.measurement.MeasurementRequests

import java.util.concurrent.Executor

import kotlinx.coroutines.suspendCancellableCoroutine

abstract class TopicsFetcher(
    val manager: TopicsManager,
) {

    open suspend fun getTopics(topicsRequest: TopicsRequest): Topics {
        val request: GetTopicsRequest = buildRequest(topicsRequest)
        // The executor runs the callback on whatever thread delivers it. asOutcomeReceiver resumes
        // the coroutine with the response, or throws the reported error from this call.
        val response: GetTopicsResponse =
            suspendCancellableCoroutine { continuation ->
                manager.getTopics(
                    request,
                    Executor { it.run() },
                    continuation.asOutcomeReceiver()
                )
            }

        // Each returned topic becomes a Topic of taxonomy version, model version and id, in
        // response order.
        return response.topics.map {
            Topic(it.getTaxonomyVersion(), it.getModelVersion(), it.getTopicId())
        }.let { Topics(it) }
    }

    open fun buildRequest(topicsRequest: TopicsRequest): GetTopicsRequest {
        return MeasurementRequests.builder(MeasurementRequests.create())
            .build()
    }
}
