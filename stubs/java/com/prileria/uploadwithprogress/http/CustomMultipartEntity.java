// Stand-in for uploadwithprogress (com.prileria.uploadwithprogress): httpmime's MultipartEntity
// that reports the running count of bytes written to a ProgressListener.
package com.prileria.uploadwithprogress.http;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@SuppressWarnings("deprecation")
public class CustomMultipartEntity extends MultipartEntity {

    private final ProgressListener mListener;

    public CustomMultipartEntity(ProgressListener listener) {
        super();
        mListener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        super.writeTo(new CountingOutputStream(outstream, mListener));
    }

    private static class CountingOutputStream extends FilterOutputStream {
        private final ProgressListener mListener;
        private long mTransferred;

        CountingOutputStream(OutputStream out, ProgressListener listener) {
            super(out);
            mListener = listener;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            mTransferred += len;
            if (mListener != null) {
                mListener.transferred(mTransferred);
            }
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            mTransferred++;
            if (mListener != null) {
                mListener.transferred(mTransferred);
            }
        }
    }
}
