/*
 * Gets the bytes sent so far, the total, and whether the two are equal.
 */
package com.talriro.jupiter.http;

public interface OkProgressListener {
    void onProgress(long numBytes, long totalBytes, boolean done);
}
