/*
 * Wraps an output stream and reports cumulative bytes written to a ProgressCallback after each
 * write. The bytes are passed on first, so a write that throws reports nothing. A negative total
 * makes every write report -1 for all three values; otherwise the running count, the total and
 * their ratio are reported.
 */
package mt.io.syncforicloud.coreprogress;

import java.io.IOException;
import java.io.OutputStream;

class ProgressOutputStream extends OutputStream {
    private final OutputStream stream;

    private final ProgressCallback listener;

    private long total;

    private long totalWritten;

    public ProgressOutputStream(OutputStream stream, ProgressCallback listener, long total) {
        this.stream = stream;
        this.listener = listener;
        this.total = total;
    }

    @Override
    public void close() throws IOException {
        if (stream != null)
            stream.close();
    }

    @Override
    public void flush() throws IOException {
        if (stream != null)
            stream.flush();
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        stream.write(b, off, len);

        if (total < 0) {
            listener.onProgressChanged(-1, -1, -1);
            return;
        }

        // Adds the smaller of len and b.length, so writing 100 bytes from a 4096-byte buffer adds
        // 100.
        if (len < b.length)
            totalWritten += len;
        else
            totalWritten += b.length;
        listener.onProgressChanged(totalWritten, total, totalWritten * 1.0f / total);
    }

    @Override
    public void write(int b) throws IOException {
        stream.write(b);

        if (total < 0) {
            listener.onProgressChanged(-1, -1, -1);
            return;
        }

        totalWritten++;
        listener.onProgressChanged(totalWritten, total, totalWritten * 1.0f / total);
    }


}
