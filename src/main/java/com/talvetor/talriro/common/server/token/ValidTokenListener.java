/*
 * Callback TokenChecker invokes with the current refresh token when a refresh is needed.
 */
package com.talvetor.talriro.common.server.token;

public interface ValidTokenListener {
    /**
     * 需要进行token刷新时调用
     */
    void shouldRefresh(String oldRefresh);
}
