/*
 * Runs a certificate upgrade as an RxJava chain. It RSA-decodes the pushed config, then loads
 * certificates into both HTTP clients: either the asset certificate alone, or the asset plus every
 * VERSION_*.gh file in the config directory. When the new version's file is absent, it downloads
 * and verifies that file. It then installs the file only when the valid and new versions match,
 * and emits that install result to the observer.
 */
package com.talvetor.talriro.common.server.upgrade;

import android.app.Application;

import com.talvetor.talriro.common.server.okhttp.CompatibilityServerClient;
import com.talvetor.talriro.common.server.okhttp.NetClient;
import com.talvetor.talriro.common.server.okhttp.OkHttpServerClientImpl;
import com.talvetor.talriro.common.server.okhttp.RuntimeHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStream;

/**
 * 多证书升级流程：下发的证书保留在目录中，<br>
 *     新版本的证书文件已存在时，不再发起下载。
 */
public class MultiCerUpgradeFlow {

	/**
	 * Version files are named prefix + version + suffix, so version "3" becomes "VERSION_3.gh".
	 */
	public static final String FILE_PREFIX = "VERSION_";
	public static final String FILE_SUFFIX = ".gh";


	private final String TAG = "UpgradeFlow";

	private Application mContext;
	private String mInternalCer;

	public MultiCerUpgradeFlow(Application context,String internalCer) {
		mContext = context;
		mInternalCer=internalCer;
	}

	public void enqueue(CerConfig config, final AbsUpgradeObserver observer) {
		// Every step after observeOn, including the observer callbacks, runs on an io thread;
		// subscribeOn only sets where just() emits.
		Observable.just(config).observeOn(Schedulers.io())
				.map(new Function<CerConfig, CerConfig>() {
					@Override
					public CerConfig apply(CerConfig config) throws Exception {
						RuntimeHelper.logDebug("开始解密");
						// Decoding goes into a fresh CerConfig, so the caller's encrypted config
						// is left unchanged.
						CerConfig decodeConfig=new CerConfig();
						decodeConfig.validVersion = CerConfigDecode.rsaDecode(config.validVersion);
						decodeConfig.newVersion = CerConfigDecode.rsaDecode(config.newVersion);
						decodeConfig.digestInfo = CerConfigDecode.rsaDecode(config.digestInfo);
						//url 按照约定未加密
						decodeConfig.downUrl=config.downUrl;
						decodeConfig.dir=config.dir;
						RuntimeHelper.logDebug("解密后数据："+decodeConfig.toString());
						return decodeConfig;
					}
				}).filter(new Predicate<CerConfig>() {
			@Override
			public boolean test(CerConfig config) throws Exception {

				if (config.validVersion.equals(CerConfig.INTERNAL_VERSION)
						&& config.validVersion.equals(config.newVersion)) {
					// 使用内置证书
					RuntimeHelper.logDebug("使用内置的证书");
					NetClient.newCertificate(mContext, mInternalCer);
				} else {
					RuntimeHelper.logDebug("多证书模式，使用内置的证书和所有下发证书");
					File[] files = config.dir.listFiles(new CerFileNameFilter());
					// Each client gets its own array of separately opened streams, because a
					// stream can only be read once. Slot 0 is the asset certificate, so two
					// downloaded files give a length of 3.
					InputStream[] allStream=new InputStream[files.length+1];
					InputStream[] allStream2=new InputStream[files.length+1];
					allStream[0]=mContext.getAssets().open(mInternalCer);
					allStream2[0]=mContext.getAssets().open(mInternalCer);
					for(int i=0;i<files.length;i++){
						allStream[i+1]=new FileInputStream(files[i]);
						allStream2[i+1]=new FileInputStream(files[i]);
					}
					// 每个客户端读取自己的一组证书流
					OkHttpServerClientImpl.getInstance().upgradeCer(allStream);
					CompatibilityServerClient.getInstance().upgradeCer(allStream2);

				}

				String newVersionName = FILE_PREFIX + config.newVersion
						+ FILE_SUFFIX;
				// 同一个证书升级，如果存在，不需要下载
				return !new File(config.dir, newVersionName).exists();

			}
		}).filter(new Predicate<CerConfig>() {
			@Override
			public boolean test(CerConfig config) throws Exception {

				RuntimeHelper.logDebug("下载证书");
				CerDownloader downloader = new CerDownloader(config);
				//下载失败会报异常
				downloader.downloadAndVerify();

				//if true the observer will invoked. else will filter.
				return  config.validVersion.equals(config.newVersion);
			}
		}).map(new Function<CerConfig, Boolean>() {
			@Override
			public Boolean apply(CerConfig config) throws Exception {
				String newVersionName = FILE_PREFIX + config.validVersion
						+ FILE_SUFFIX;
				File newVersion = new File(config.dir, newVersionName);
				if (newVersion.exists()) {
					RuntimeHelper.logDebug("使用刚下载的证书");
					return NetClient.newCertificate(newVersion);
				}
				// False is emitted when no file exists for the valid version.
				return false;
			}
		}).subscribeOn(AndroidSchedulers.mainThread()).subscribe(observer);
	}

	/**
	 * Accepts "VERSION_2.gh" but rejects "VERSION_2.tmp" and "cert.gh".
	 */
	static class CerFileNameFilter implements FilenameFilter {

		@Override
		public boolean accept(File dir, String name) {
			return name.startsWith(FILE_PREFIX) && name.endsWith(FILE_SUFFIX);
		}
	}
}
