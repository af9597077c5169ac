package app.upload

import androidx.work.Data
import androidx.work.workDataOf
import java.io.BufferedInputStream
import java.io.InputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

class ProgressRequestBody2(
    val mediaType: String,
    private val length: Long,
    val stream: InputStream,
    val callback: (Data) -> Unit,
    val fileName: String,
    private val modifiedDate: Long

) : RequestBody() {
    override fun contentLength(): Long {
        return length
    }
    override fun contentType(): MediaType? {
        return mediaType.toMediaType()
    }
    // The stream is read once, so a retry cannot send it again.
    override fun isOneShot() = true
    override fun writeTo(sink: BufferedSink) {
        // Progress counts 4096-byte chunks, so percent = chunks written / total * 100. For 40960
        // bytes total is 10, and each chunk adds 10.
        val total: Double = length / 4096.0
        val inputStream = stream as? BufferedInputStream ?: BufferedInputStream(stream, 8192)
        var uploaded = 0.0
        var current = 0.0
        var lastReported = 0.0

        // Iterate over the bytes of the buffered stream
        val bytes = inputStream.iterator()

        // Read the stream in chunks of up to 4096 bytes
        try {
            while (bytes.hasNext()) {
                // take(4096) pulls from the same iterator, so each pass continues where the last one
                // stopped, and the final chunk may be shorter.
                val chunk = bytes.asSequence().take(4096).toList().toByteArray()

                // Write the chunk to the sink
                sink.write(chunk)

                // Update the progress, reporting it every 5 percent
                uploaded += chunk.size / 4096.0
                current = (uploaded / total) * 100
                // A report is sent only after progress has grown by at least 5 points since the
                // previous one.
                if ((current - lastReported) >= 5)
                {
                    callback.invoke(workDataOf("PROGRESS" to current,"FILENAME" to fileName,"DATE" to modifiedDate))
                    lastReported = current
                }
            }
        } finally {
            // Close the input stream when you are done, or when the write fails
            inputStream.close()
        }
    }
}
