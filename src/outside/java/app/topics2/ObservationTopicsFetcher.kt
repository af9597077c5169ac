/*
 * Builds topics requests that, for test type 1, carry the caller's shouldRecordObservation flag.
 * Every other test type falls back to the base fetcher's default request, which ignores the flag.
 */
package app.topics2

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager

import app.measurement.MeasurementRequests

class ObservationTopicsFetcher(manager: TopicsManager, val testType: Int) :
    TopicsFetcher(manager) {

    override fun buildRequest(topicsRequest: TopicsRequest): GetTopicsRequest {
        when (testType) {
            // Type 1 also passes on whether the call is recorded as an observation.
            1 -> {
                return MeasurementRequests.builder(MeasurementRequests.create())
                    .setShouldRecordObservation(topicsRequest.shouldRecordObservation)
                    .build()
            }
            else -> {
                return super.buildRequest(topicsRequest)
            }
        }
    }
}
