/*
 * Downloads the certificate named by a decrypted CerConfig into its dir and checks it against the
 * expected SHA-1. downloadAndVerify names the file from prefix, newVersion and suffix, streams the
 * URL's body into it, then hashes the file with verifierSHA1. On any failure the file is deleted
 * and the exception is rethrown to the caller.
 */
package com.talvetor.talriro.common.server.upgrade;

import com.talvetor.talriro.common.server.exception.CerVerifyFailedException;
import com.talvetor.talriro.common.server.okhttp.RuntimeHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

public class CerDownloader {

	private CerConfig mConfig;

	private String TAG = "CerDownloader";

	public CerDownloader(CerConfig config) {
		mConfig = config;
	}

	/**
	 * Writes each byte as two lowercase hex digits, so byte 0x0A gives "0a" and -1 gives "ff", and
	 * a 20-byte SHA-1 digest becomes 40 characters.
	 */
	public static String encode2HexString(byte[] data) {
		StringBuilder sb = new StringBuilder(2 * data.length);
		for (byte b : data) {
			int w = 0x0ff & b;
			if (w < 0x10) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(w));
		}
		return sb.toString().toLowerCase();
	}

	private boolean verifierSHA1(File saveFile, String digestInfo)
			throws Exception {
		MessageDigest md = MessageDigest.getInstance("SHA1");
		FileInputStream stream = new FileInputStream(saveFile);
		int flag;
		byte[] buff = new byte[2046];
		while ((flag = stream.read(buff)) > 0) {
			md.update(buff, 0, flag);
		}

		String sha1 = encode2HexString(md.digest());
		RuntimeHelper.logDebug("check SHA1->manifest:" + sha1 + "<->SHA1:"
				+ digestInfo);
		// digestInfo must be lowercase hex to match; a null digestInfo throws here, and
		// downloadAndVerify treats that as a failure.
		return digestInfo.equals(sha1);
	}

	public void downloadAndVerify() throws Exception {
		String downUrl = mConfig.downUrl;
		FileOutputStream fos = null;
		InputStream is = null;
		File saveFile = null;
		try {
			saveFile = new File(mConfig.dir, MultiCerUpgradeFlow.FILE_PREFIX
					+ mConfig.newVersion + MultiCerUpgradeFlow.FILE_SUFFIX);
			RuntimeHelper.logDebug("saveFile:" + saveFile);
			if (!saveFile.exists()) {
				saveFile.createNewFile();
			}
			//下载新证书
			RuntimeHelper.logDebug("开始下载");
			URL url = new URL(downUrl);
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			// FileOutputStream truncates any existing content, so an earlier partial file is
			// overwritten rather than appended to.
			fos = new FileOutputStream(saveFile);
			is = urlConnection.getInputStream();
			int current;
			byte[] buff = new byte[10240];
			while ((current = is.read(buff)) != -1) {
				fos.write(buff, 0, current);
			}

			if (!verifierSHA1(saveFile, mConfig.digestInfo)) {
				RuntimeHelper.logDebug("证书校验失败");
				saveFile.delete();
				throw new CerVerifyFailedException("SHA1 Verify failed!!!");
			}

		} catch (Exception e) {
			if (saveFile != null) {
				saveFile.delete();
			}
			// Rethrowing lets UpgradeFlow's stream end in onError.
			throw e;
		} finally {
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
