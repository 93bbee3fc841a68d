/*
 * Carries one certificate upgrade's settings; UpgradeFlow gets it with three fields encrypted,
 * builds a decrypted copy, and CerDownloader reads that copy to name, fetch and check the file.
 */
package com.talvetor.talriro.common.server.upgrade;

import java.io.File;

public class CerConfig {
	public static final String INTERNAL_VERSION="cer-BUe24911641";
	//施工目录(必选)
	public File dir;
	//当前已映射的证书版本
	public String validVersion;
	//即将升级到的版本
	public String newVersion;
	//版本对应的 SHA1 摘要信息
	public String digestInfo;
	//证书下载地址
	public String downUrl;

	@Override
	public String toString() {
		return "dir:"+dir+" validVersion:"+validVersion+" newVersion:"+newVersion+" digestInfo:"+digestInfo+" downUrl:"+downUrl;
	}
}
