/*
 * Scanner callbacks: a result string, or a request to pick an image.
 */
package com.evberen.yeeyiandroidapp.interfaces;

public interface ScanListener {
    void onResult(String result);

    void onSelectImage();
}
