/*
 * Adapts SimplifyJSONRequest to certificate settings: the URL and body are fixed at construction
 * and returned as given, and the JSON response is handed to the supplied ICerConfigParser to build
 * a CerConfig.
 */
package com.talvetor.talriro.common.server.upgrade;

import com.talvetor.talriro.common.server.okhttp.SimplifyJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CerConfigRequest extends SimplifyJSONRequest<CerConfig> {

	private String mUrl;
	private String mBody;
	private ICerConfigParser mParser;

	public CerConfigRequest(String url, String body, ICerConfigParser parser) {
		mUrl = url;
		mBody = body;
		mParser = parser;
	}

	@Override
	protected String body() throws JSONException {
		return mBody;
	}

	@Override
	protected String url() {
		return mUrl;
	}

	@Override
	protected CerConfig result(JSONObject json) throws Exception {
		return mParser.parse(json);
	}
}
