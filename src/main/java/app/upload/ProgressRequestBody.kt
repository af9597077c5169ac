/*
 * Sends an input stream as an OkHttp request body with a given media type and declared length,
 * reporting upload progress to the listener as work Data holding PROGRESS, FILENAME and DATE.
 * writeTo copies the stream to the sink in chunks of up to 4096 bytes and computes progress the
 * same way as the downloader.
 */
package app.upload

import androidx.work.Data
import androidx.work.workDataOf
import java.io.InputStream
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

class ProgressRequestBody(
    val mediaType: String,
    val length: Long,
    val stream: InputStream?,
    val listener: (data: Data) -> Unit,
    val fileName: String,
    val lastModified: Long,
): RequestBody() {

    override fun contentType() = mediaType.toMediaType()

    override fun contentLength() = length

    // The stream is read once, so a retry cannot send it again.
    override fun isOneShot() = true

    /**
     * A null stream writes no bytes, progress is reported after each rise of five points, and the
     * finally block closes the stream even when the sink throws.
     */
    override fun writeTo(sink: BufferedSink) {
        val divide = length.toDouble().div(4096.0)
        var sum = 0.0
        var old = 0.0
        val inputStreamBuffered = stream?.buffered()
        val iterator = inputStreamBuffered?.iterator()
        try {
            while (iterator != null && iterator.hasNext()) {
                // read the next chunk of up to 4096 bytes
                val bytes = iterator.asSequence().take(4096).toList().toByteArray()
                sink.write(bytes)
                sum += bytes.size / 4096.0
                val progress = sum / divide * 100
                if (progress - old >= 5.0) {
                    old = progress
                    listener(workDataOf(
                        "PROGRESS" to progress,
                        "FILENAME" to fileName,
                        "DATE" to lastModified,
                    ))
                }
            }
        } finally {
            inputStreamBuffered?.close()
        }
    }
}
