/*
 * Inspects a reply and throws to reject it; BaseRequest retries NCTokenInvalidException.
 */
package net.melsatia;

import org.json.JSONObject;

public interface GlobalCodeChecker {
    void checkGlobalCode(JSONObject json) throws Exception;
}
