/*
 * Contract for turning a response JSON object into a CerConfig.
 */
package com.talvetor.talriro.common.server.upgrade;

import org.json.JSONObject;

/**
 * 用于解析设置文件（密文格式）
 */
public interface ICerConfigParser {
	 CerConfig parse(JSONObject raw);
}
