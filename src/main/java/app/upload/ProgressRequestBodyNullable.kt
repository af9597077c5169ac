package app.upload

import androidx.work.workDataOf
import java.io.BufferedInputStream
import java.io.InputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * Uses the same chunked progress reporting as ProgressRequestBody2, but accepts a null stream and
 * takes its progress sink and date from callback.
 */
class ProgressRequestBodyNullable(
    val mediaType: String,
    private val length: Long,
    val stream: InputStream?,
    val callback: ICloudUploader,
    val fileName: String,

) : RequestBody() {
    override fun contentLength(): Long {
        return length
    }
    override fun contentType(): MediaType? {
        return mediaType.toMediaType()
    }
    // The stream is read once, so a retry cannot send it again.
    override fun isOneShot() = true
    /**
     * With a null stream nothing is written, no progress is reported and nothing is closed.
     */
    override fun writeTo(sink: BufferedSink) {
        val total: Double = length / 4096.0
        val inputStream = stream?.let { it as? BufferedInputStream ?: BufferedInputStream(stream, 8192) }
        var uploaded = 0.0
        var current = 0.0
        var lastReported = 0.0

        // Iterate over the bytes of the buffered stream, if there is one
        val bytes = inputStream?.iterator()

        // Read the stream in chunks of up to 4096 bytes
        try {
            if (bytes != null) {
                while (bytes.hasNext()) {
                    val chunk = bytes.asSequence().take(4096).toList().toByteArray()

                    // Write the chunk to the sink
                    sink.write(chunk)

                    // Update the progress, reporting it every 5 percent
                    uploaded += chunk.size / 4096.0
                    current = (uploaded / total) * 100
                    // DATE is read from callback.currentUploadTask at each report, so it follows
                    // whichever task is current at that moment.
                    if ((current - lastReported) >= 5) {
                        callback.setProgress.invoke(
                            workDataOf(
                                "PROGRESS" to current,
                                "FILENAME" to fileName,
                                "DATE" to callback.currentUploadTask.creationDateTime
                            )
                        )
                        lastReported = current
                    }
                }
            }
        } finally {
            // Close the input stream when you are done, or when the write fails
            inputStream?.close()
        }
    }
}
