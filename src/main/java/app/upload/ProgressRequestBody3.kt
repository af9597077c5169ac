/*
 * Streams an InputStream as an OkHttp request body in 4 KiB chunks and reports upload progress
 * through the owning ICloudUploader. writeTo compares the bytes written with the declared content
 * length and calls the uploader's setProgress whenever the percentage has risen at least five
 * points, so that uploader's setProgress and currentUploadTask must be set first.
 */
package app.upload

import androidx.work.workDataOf
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import java.io.BufferedInputStream
import java.io.InputStream

class ProgressRequestBody3(
    private val mediaType: String,
    private val contentLength: Long,
    private val stream: InputStream,
    private val uploader: ICloudUploader,
    private val fileName: String
) : RequestBody() {

    override fun contentLength(): Long {
        return contentLength
    }

    override fun contentType(): MediaType? {
        return mediaType.toMediaType()
    }

    // The stream is read once, so a retry cannot send it again.
    override fun isOneShot() = true

    override fun writeTo(sink: okio.BufferedSink) {
        val chunkSize = 1024 * 4
        val fileSize = contentLength
        // Progress is counted in written chunks, not in bytes
        val chunkCount = fileSize / chunkSize.toDouble()
        var uploaded = 0.0
        var percentage =0.0
        var lastProgressPercentage = 0.0
        // An already buffered stream is reused instead of being wrapped a second time.
        val inputStream = if (stream is java.io.BufferedInputStream) {
            stream as java.io.BufferedInputStream
        } else {
            BufferedInputStream(stream)
        }

        val bytes = inputStream.iterator()
        try {
            while (bytes.hasNext()) {
                // Each pass pulls up to 4096 bytes from the same iterator, so the last chunk may
                // be shorter.
                val change = bytes.asSequence().take(chunkSize).toList().toByteArray()

                sink.write(change)
                // Partial chunks count as fractions: with contentLength 10000, chunks of 4096,
                // 4096 and 1808 bytes give about 40.96, 81.92 and 100 percent.
                uploaded += change.size / chunkSize.toDouble()

                 percentage = uploaded / chunkCount * 100

                if (percentage - lastProgressPercentage >= 5.0) {

                    uploader.setProgress.invoke(
                        workDataOf(
                            "PROGRESS" to percentage,
                            "FILENAME" to fileName,
                            "DATE" to uploader.currentUploadTask.creationDateTime
                        )
                    )
                    lastProgressPercentage = percentage
                }
            }
        } finally {
            inputStream.close()
        }
    }
}
