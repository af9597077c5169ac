/*
 * Runs a topics fetcher's getTopics call in a coroutine and returns the result as a Guava
 * ListenableFuture. The fetcher is chosen from the API level and AdServices extension version.
 * Callers get an instance from fromContext, which may return null, and then call fetchTopics.
 */
package app.topics

import android.adservices.topics.TopicsManager
import android.content.Context
import android.os.Build
import app.adservices.AdServicesVersion
import app.futures.Painters
import app.topics2.GetTopicsRequest
import app.topics2.ObservationTopicsFetcher
import app.topics2.Topics
import app.topics2.TopicsFetcher
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class TopicsService(val topicsApi: TopicsFetcher) {
    fun fetchTopics(request: GetTopicsRequest): ListenableFuture<Topics> {
        // Each call builds a new scope on the main dispatcher, so getTopics starts on the main
        // thread.
        return Painters.toListenableFuture(
            CoroutineScope(Dispatchers.Main).async {
                topicsApi.getTopics(request)
            }
        )
    }

    companion object {
        // Picks the fetcher variant by AdServices extension version; none below version 4.
        @JvmStatic
        fun fromContext(context: Context): TopicsService? {
            val sdkInt = Build.VERSION.SDK_INT
            // version() is read only on API 30 or higher. Below that the version counts as 0 and
            // falls to null. The second branch reads the version again.
            val topicsFetcher = when {
                (if (sdkInt >= 30) AdServicesVersion.version() else 0) >= 5 -> {
                    // The explicit non-null type makes Kotlin throw NullPointerException here if
                    // getSystemService returns null.
                    val topicsManager: TopicsManager = context.getSystemService(TopicsManager::class.java)
                    ObservationTopicsFetcher(topicsManager, 1)
                }

                (if (sdkInt >= 30) AdServicesVersion.version() else 0) == 4 -> {
                    val topicsManager: TopicsManager = context.getSystemService(TopicsManager::class.java)
                    ObservationTopicsFetcher(topicsManager, 0)
                }

                else -> null
            }
            // With no fetcher the result is null, so callers must handle devices without support.
            return topicsFetcher?.let { TopicsService(it) }
        }
    }
}
