/*
 * Lets an implementation build an IOptimization from JSON; it may throw any Exception.
 */
package com.talvetor.talriro.common.server.okhttp;

import org.json.JSONObject;

public interface IOptimization {

    IOptimization fromJson(JSONObject json) throws Exception;
}
