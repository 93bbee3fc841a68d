/*
 * Runs one certificate upgrade as an RxJava chain on the io scheduler. enqueue decrypts the config
 * and installs the certificate named by validVersion. It skips the download when the new version's
 * file exists or is the built-in one, and otherwise downloads and verifies it. Finally it installs
 * the file for validVersion. The observer gets a Boolean only when that last step runs, and
 * failures in decrypting, downloading or verifying reach its onError.
 */
package com.talvetor.talriro.common.server.upgrade;

import android.app.Application;

import com.talvetor.talriro.common.server.okhttp.NetClient;
import com.talvetor.talriro.common.server.okhttp.RuntimeHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 证书升级流程：解密配置，使用当前有效的证书，<br>
 * 新版本的证书文件不存在时下载并校验。
 */
public class UpgradeFlow {

    public static final String FILE_PREFIX = "VERSION_";
    public static final String FILE_SUFFIX = ".gh";


    private final String TAG = "UpgradeFlow";

    private Application mContext;
    private String mInternalCer;

    /**
     * internalCer is the built-in certificate handed to NetClient when validVersion equals the
     * internal marker.
     */
    public UpgradeFlow(Application context, String internalCer) {
        mContext = context;
        mInternalCer = internalCer;
    }

    public void enqueue(CerConfig config, final AbsUpgradeObserver observer) {
        Observable.just(config).observeOn(Schedulers.io())
                .map(new Function<CerConfig, CerConfig>() {
                    @Override
                    public CerConfig apply(CerConfig config) throws Exception {
                        RuntimeHelper.logDebug("开始解密");
                        // A new CerConfig is built so the caller's encrypted object stays
                        // unchanged; a null encrypted field makes rsaDecode throw, and the stream
                        // errors.
                        CerConfig decodeConfig = new CerConfig();
                        decodeConfig.validVersion = CerConfigDecode.rsaDecode(config.validVersion);
                        decodeConfig.newVersion = CerConfigDecode.rsaDecode(config.newVersion);
                        decodeConfig.digestInfo = CerConfigDecode.rsaDecode(config.digestInfo);
                        //url 按照约定未加密
                        decodeConfig.downUrl = config.downUrl;
                        decodeConfig.dir = config.dir;
                        RuntimeHelper.logDebug("解密后数据：" + decodeConfig.toString());
                        return decodeConfig;
                    }
                }).filter(new Predicate<CerConfig>() {
            @Override
            public boolean test(CerConfig config) throws Exception {

                // This filter installs the current certificate before deciding on a download; if
                // the stored file for validVersion is missing, nothing is installed here.
                if (config.validVersion != null && config.validVersion.equals(CerConfig.INTERNAL_VERSION)) {
                    // 使用内置证书
                    RuntimeHelper.logDebug("使用内置的证书");
                    NetClient.newCertificate(mContext, mInternalCer);
                } else if (config.validVersion != null && !config.validVersion.isEmpty()) {
                    String newVersionName = FILE_PREFIX + config.validVersion + FILE_SUFFIX;
                    File newVersion = new File(config.dir, newVersionName);
                    if (newVersion.exists()) {
                        RuntimeHelper.logDebug("使用已下载的证书");
                        NetClient.newCertificate(newVersion);
                    }
                }

                // For example, newVersion "3" with VERSION_3.gh already in dir stops the chain, so
                // the observer gets only onComplete.
                String newVersionName = FILE_PREFIX + config.newVersion
                        + FILE_SUFFIX;
                // 同一个证书升级，如果存在，不需要下载
                return !new File(config.dir, newVersionName).exists()
                        && !config.newVersion.equals(CerConfig.INTERNAL_VERSION);//不允许 [内置]->[内置] 的升级方式。

            }
        }).filter(new Predicate<CerConfig>() {
            @Override
            public boolean test(CerConfig config) throws Exception {
                // With no download URL the chain also ends with only onComplete, which
                // AbsUpgradeObserver ignores.
                if( config.downUrl==null || config.downUrl.isEmpty() ){
                    return false;
                }

                RuntimeHelper.logDebug("下载证书");
                // After a successful download the chain goes on only when validVersion equals
                // newVersion; otherwise the verified file stays in dir for a later enqueue to
                // find.
                CerDownloader downloader = new CerDownloader(config);
                //下载失败会报异常
                downloader.downloadAndVerify();

                //if true the observer will invoked. else will filter.
                return config.validVersion.equals(config.newVersion);
            }
        }).map(new Function<CerConfig, Boolean>() {
            @Override
            public Boolean apply(CerConfig config) throws Exception {
                // Installs the file for validVersion, equal to newVersion here, and emits
                // NetClient's result; if the file is absent it emits false, which
                // AbsUpgradeObserver reports as FileNotFoundException.
                String newVersionName = FILE_PREFIX + config.validVersion
                        + FILE_SUFFIX;
                File newVersion = new File(config.dir, newVersionName);
                if (newVersion.exists()) {
                    RuntimeHelper.logDebug("使用刚下载的证书");
                    return NetClient.newCertificate(newVersion);
                }
                return false;
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

}
