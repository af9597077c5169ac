/*
 * Wraps an input stream and reports cumulative bytes read to a ProgressCallback. With a negative
 * total, every read reports -1 for all three values. Otherwise, a read that returns data adds its
 * count and reports count, total and their ratio, so 300 of 1200 bytes gives 0.25. A read that
 * returns end of stream reports nothing.
 */
package mt.io.syncforicloud.coreprogress;

import java.io.IOException;
import java.io.InputStream;

class ProgressInputStream extends InputStream {
    private final InputStream stream;

    private final ProgressCallback listener;

    private long total;

    private long totalRead;

    public ProgressInputStream(InputStream stream, ProgressCallback listener, long total) {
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
    public int read() throws IOException {
        int c = stream.read();

        if (total < 0) {
            listener.onProgressChanged(-1, -1, -1);
            return c;
        }

        if (c >= 0) {
            totalRead++;
            // Multiplying by 1.0f forces float division, where integer division would give 0 until
            // the last byte.
            listener.onProgressChanged(totalRead, total, totalRead * 1.0f / total);
        }
        return c;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int r = stream.read(b, off, len);

        if (total < 0) {
            listener.onProgressChanged(-1, -1, -1);
            return r;
        }

        if (r >= 0) {
            totalRead += r;
            listener.onProgressChanged(totalRead, total, totalRead * 1.0f / total);
        }
        return r;
    }
}
