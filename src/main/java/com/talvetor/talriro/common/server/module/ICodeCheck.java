/*
 * Contract for hooks that inspect framework exceptions and each server response's global code.
 */
package com.talvetor.talriro.common.server.module;

import org.json.JSONObject;

public interface ICodeCheck {
    void checkFrameworkException(Throwable error) throws Exception;

    void checkGlobalCode(JSONObject object) throws Exception;
}
