/*
 * Wraps an OkHttp request body so that writing it reports upload progress. Length and media type
 * come straight from the wrapped body. With no callback, writeTo writes directly into sink.
 * Otherwise it wraps the result of sink.M() in a ProgressOutputStream whose total is
 * contentLength(), so a length of -1 makes every write report -1.
 */
package mt.io.syncforicloud.coreprogress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import z4.C_2;
import z4.b_2;
import z4.k_2;

class ProgressRequestBody extends RequestBody {
    private final RequestBody mRequestBody;

    private final ProgressCallback progressListener;

    public ProgressRequestBody(RequestBody requestBody, ProgressCallback progressListener) {
        this.mRequestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public void writeTo(k_2 sink) throws IOException {
        if (progressListener == null) {
            mRequestBody.writeTo(sink);
            return;
        }
        C_2 progressSink = b_2.b(
                b_2.h(
                        new ProgressOutputStream(
                                sink.M(),
                                progressListener,
                                contentLength()
                        )
                )
        );
        mRequestBody.writeTo(progressSink);
        progressSink.flush();
    }
}
