/*
 * Single query reporting whether an implementer supports async loading.
 */
package com.talvetor.talriro.common.server.module;

public interface ISupportAsyncLoading {
    boolean supportAsyncLoading();
}
