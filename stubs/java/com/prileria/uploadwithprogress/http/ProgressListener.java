// Stand-in for uploadwithprogress (com.prileria.uploadwithprogress): bytes written so far.
package com.prileria.uploadwithprogress.http;

public interface ProgressListener {
    void transferred(long num);
}
