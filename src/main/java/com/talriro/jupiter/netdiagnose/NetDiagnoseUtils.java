/*
 * Runs a network diagnosis against the configured messaging server, writes the findings into a
 * text report, saves that report as a file and uploads it to the report server. startDiagnose
 * resets the shared report buffer and result. It then either records an unavailable network at
 * once or starts a background thread that runs the common-info, DNS, TCP, ping and traceroute
 * steps and posts a message to a main-thread handler. The handler saves and uploads the report,
 * then passes the result to the registered callback. Saved files stay on disk until the server
 * answers with code "0", and reUploadFiles later sends whatever remains, one request per date
 * directory, on its own thread.
 */
package com.talriro.jupiter.netdiagnose;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.talvetor.ldnet.DNSParseEntity;
import com.talvetor.ldnet.LDNetManager;
import com.talvetor.ldnet.TCPParseEntity;
import com.talriro.jupiter.core.WDService;
import com.talriro.jupiter.http.OkHttpUtil;
import com.talriro.jupiter.http.callback.StringCallback;
import com.talriro.jupiter.utils.Base64Utils;
import com.talriro.jupiter.utils.DateUtils;
import com.talriro.jupiter.utils.UserInfoUtils;

import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 各种网络检测
 * </pre>
 */

public class NetDiagnoseUtils {


    private static final String TAG = "NetDiagnoseUtils";
    /**
     * Result codes passed to OnDiagnoseCallBack; only an unavailable network or a failed TCP check
     * sets diagnoseResult to NET_DIAGNOSE_ABNORMAL.
     */
    public static final int NET_DIAGNOSE_OK = 1;
    public static final int NET_DIAGNOSE_ABNORMAL = 2;

    private Context context;
    private String userId;
    private String appId;

    /**
     * Report text shared between the probe thread that writes it and the main thread that saves
     * it; StringBuffer keeps each append synchronized.
     */
    private StringBuffer mTraceInfo;
    /**
     * Separate buffer filled only by tracerouteInfo; saving and uploading read mTraceInfo alone.
     */
    private StringBuffer mTraceRouteInfo;

    // the probed host: the messaging server that the SDK is configured with (set by startDiagnose)
    private List<String> mDormains;
    /**
     * List used by the ping step; startDiagnose points it at the same list as mDormains.
     */
    private List<String> mDormainsQ;

    /**
     * Reset to OK at the start of each diagnosis and only ever lowered to abnormal while the
     * probes run, never raised back.
     */
    private int diagnoseResult = NET_DIAGNOSE_OK;

    private OnDiagnoseCallBack callBack;

    /**
     * Sets the static directory used by NetStatusFileManager from the configured log path, so it
     * affects every later file operation, not just this instance.
     */
    public NetDiagnoseUtils() {
        NetStatusFileManager.setParentPath(WDService.mConfigInner.logFilePath);
    }

    public interface OnDiagnoseCallBack {
        void onDiagnoseFinished(int result);
    }

    //通知诊断完成
    private static final int HANDLER_WHAT_DIAGNOSE_FINISHED = 1;

    /**
     * Bound to the main looper, so after a background diagnosis the save, the start of the upload
     * and the callback all happen on the main thread.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == HANDLER_WHAT_DIAGNOSE_FINISHED) {
                // Saving runs before the callback, so the report is already on disk when the
                // caller learns the result.
                saveMsgInfoToLocalFileAndUploadToServer();
                if (callBack != null) {
                    callBack.onDiagnoseFinished(diagnoseResult);
                }
            }

        }
    };

    //附加用户ID，AppID,当前时间戳等基础信息
    private void appandBaseInfo() {
        // Each report starts with a dotted separator; the time recorded is taken here, at the
        // start of the diagnosis.
        mTraceInfo.append("\n\n").append("..................................").append("\n\n");
        mTraceInfo.append("用户ID：").append(userId).append("\n");
        mTraceInfo.append("当前时间：").append(DateUtils.timestampToStringYMDHMS(System.currentTimeMillis())).append("\n");
        mTraceInfo.append("AppId：").append(appId).append("\n");
    }

    /**
     * 判断当前是否有网
     */
    public static boolean checkNetStatusIsOK(Context context) {

        // A null context, or no active network, counts as no network; otherwise the answer is
        // NetworkInfo.isAvailable().
        if (null != context) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (null != networkInfo) {
                return networkInfo.isAvailable();
            }
        }

        return false;

    }

    //当前网络状态不可用，文件上传到后台，等待下次网络状态可用的时候再次上传
    private void printCurrentNetInfoIsNotOkAndUpload() {
        // The report is still saved and an upload attempted; if the upload doesn't come back with
        // code "0", the file stays on disk for reUploadFiles.
        mTraceInfo.append("网络状态：").append("不可用，暂不进行网络监测，等待有网络状态下再次触发").append("\n");
        saveMsgInfoToLocalFileAndUploadToServer();
    }

    private void saveMsgInfoToLocalFileAndUploadToServer() {
        // File name is the current epoch second and the directory is the current date as formatted
        // by DateUtils. Two saves within one second map to the same file; createFile then returns
        // false, so the second report is neither written nor uploaded.
        String name = (System.currentTimeMillis() / 1000) + ".log";//秒
        String dirName = DateUtils.timestampToStringYMD(System.currentTimeMillis());
        boolean result = NetStatusFileManager.createFile(name, dirName, mTraceInfo.toString());
        // Only a file newly created by this call is uploaded.
        if (result) {
            uploadItemFileToServer(name, dirName);
        }
    }

    //网络共性信息
    private void traceCommonInfo() {
        // The gateway line ends without a newline; the next section's leading blank lines keep the
        // layout readable.
        mTraceInfo.append("\n\n").append("..................................").append("\n\n");

        String isConnect = LDNetManager.isNetworkConnected(context) ? "已联网" : "未联网";
        mTraceInfo.append("当前是否联网： ").append(isConnect).append("\n");

        String netType = LDNetManager.getNetWorkType(context);
        mTraceInfo.append("当前联网类型： ").append(netType).append("\n");

        String ip = LDNetManager.getDeviceIPAdress(context);
        mTraceInfo.append("本地IP: ").append(ip).append("\n");

        String gateway = LDNetManager.getGatewayIPAddress(context);
        mTraceInfo.append("本地网关：").append(gateway);
    }

    //域名dns解析
    private void traceDNSInfo() {
        String result;

        mTraceInfo.append("\n\n").append("...............DNS解析结果:...................").append("\n\n");

        // Each host's resolved IP list and lookup time are written as "ips (time)"; DNS results
        // never change diagnoseResult.
        for (int i = 0; i < mDormains.size(); i++) {
            String dormain = mDormains.get(i);
            DNSParseEntity dnsParseEntity = LDNetManager.getDNSsWithDormain(dormain);
            String ips = dnsParseEntity.mRemoteIpList.toString();
            String useTime = dnsParseEntity.mUseTime;
            result = ips + " (" + useTime + ")";
            mTraceInfo.append("域名：" + dormain).append("\n");
            mTraceInfo.append("  解析结果：").append(result).append("\n");
        }

    }

    //ping测试
    private void tracePingInfo() {
        String result;

        mTraceInfo.append("\n\n").append("...............ping测试:...................").append("\n\n");

        // Ping output is appended as returned, under the host heading, and does not affect
        // diagnoseResult.
        for (int i = 0; i < mDormainsQ.size(); i++) {
            String dormain = mDormainsQ.get(i);
            mTraceInfo.append("域名：" + dormain).append("\n");

            result = LDNetManager.pingToHost(dormain);

            mTraceInfo.append("  测试结果：\n").append(result).append("\n");

        }
    }

    //TCP握手测试
    private void traceTCPInfo() {
        String resultStr;
        mTraceInfo.append("\n\n").append("...............TCP握手测试:...................").append("\n\n");

        // Each host is connected on the configured messaging port, and every returned entry is
        // reported with its IP, port and result.
        for (int i = 0; i < mDormains.size(); i++) {
            String dormain = mDormains.get(i);
            mTraceInfo.append("域名：" + dormain).append("\n");

            //配置的消息服务器端口
            List<TCPParseEntity> tcpParseList = LDNetManager.connectToHost(context, dormain, WDService.mConfigInner.port);

            // Any entry that fails to connect, or a null or empty list, marks the whole diagnosis
            // abnormal; the remaining entries are still reported.
            if (tcpParseList != null && tcpParseList.size() > 0) {
                for (int j = 0; j < tcpParseList.size(); j++) {
                    TCPParseEntity tcpParseEntity = tcpParseList.get(j);

                    if (!tcpParseEntity.isConnected) {
                        diagnoseResult = NET_DIAGNOSE_ABNORMAL;
                    }

                    resultStr = "IP：" + tcpParseEntity.mIp + " , port:" + tcpParseEntity.mPort + " , times: " + tcpParseEntity.result;
                    mTraceInfo.append("  测试结果：").append(resultStr).append("\n");
                }
            } else {
                diagnoseResult = NET_DIAGNOSE_ABNORMAL;
                resultStr = "DNS解析失败，主机未到达";
                mTraceInfo.append("  测试结果：").append(resultStr).append("\n");
            }
        }
    }

    private void tracerouteInfo() {
        // Writes only heading lines for a fixed host into mTraceRouteInfo; no probe runs here.
        mTraceRouteInfo.append("\n\n").append("...............traceroute测试:...................").append("\n\n");
        mTraceRouteInfo.append("域名：" + "im.clinic-portal.example").append("\n");
        mTraceRouteInfo.append("  测试结果：").append("\n");
    }


    private void uploadItemFileToServer(final String name, final String dirName) {

        // The file name's epoch-second stem becomes the request timestamp, e.g. "123.log" becomes
        // "123".
        String timeStamp = name.replace(".log", "");
        Log.i(TAG, "uploadItemFileToServer >>> timeStamp:" + timeStamp);

        // The report is read back from disk rather than from mTraceInfo, then Base64-encoded into
        // the JSON request.
        byte[] fileBytes = NetStatusFileManager.getBytes(name, dirName);

        String content = Base64Utils.encode(fileBytes);
        final UploadNetDiagnoseFileRequest uploadFileRequest =
                new UploadNetDiagnoseFileRequest(userId, appId, 3, timeStamp, name, content);

        String url = WDService.mConfigInner.reportServer + "/monitor/log/upload";

        Log.d(TAG, "uploadUserLogFile requestUrl  >>>  " + url);

        try {
            // The request is sent asynchronously; the callbacks below run after this method has
            // returned.
            OkHttpUtil
                    .postString()
                    .url(url)
                    .content(uploadFileRequest.body())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .addHeader("Content-Type", "application/json")
                    .build()
                    .execute(new StringCallback() {
                        // Errors are ignored, which leaves the file on disk for a later
                        // reUploadFiles pass.
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {

                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    String code = (String) obj.opt("code");

                                    // Only a string code "0" in the JSON response deletes the
                                    // local file; any other answer keeps it.
                                    if ("0".equals(code)) {
                                        NetStatusFileManager.delFile(name, dirName);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                Log.d(TAG, "uploadUserLogFile onResponse:" + response);
                            }
                        }
                    });
        } catch (JSONException e) {
            // A JSONException here is only printed, and the file stays on disk.
            e.printStackTrace();
        }
    }

    /**
     * Blocks on each request in turn, so it has to run off the main thread, as reUploadFiles
     * arranges; a null or empty bean list sends nothing.
     */
    private void uploadTotalFilesAndDelSync(String userId, String appId, List<ReUploadFileBean> beans) {

        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(appId) || null == beans || beans.isEmpty()) {

            Log.d(TAG, "uploadTotalFilesAndDelSync userId or appId or reUploadFileBeans is Empty");
            return;

        } else {

            for (ReUploadFileBean bean : beans) {
                // One request per date directory: the name is the directory name plus ".log", and
                // the timestamp is the current epoch second rather than the time of the reports.
                UploadNetDiagnoseFileRequest uploadFileRequest =
                        new UploadNetDiagnoseFileRequest(userId, appId, 3, System.currentTimeMillis() / 1000 + "", bean.dirName + ".log", bean.content);
                String url = WDService.mConfigInner.reportServer + "/monitor/log/upload";
                Log.d(TAG, "uploadTotalFilesAndDelSync requestUrl  >>>  " + url);
                try {
                    Response result = OkHttpUtil
                            .postString()
                            .url(url)
                            .content(uploadFileRequest.body())
                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                            .addHeader("Content-Type", "application/json")
                            .build()
                            .execute();

                    String resultStr = result.body().string();
                    Log.d(TAG, "result >>> " + resultStr);

                    if (!TextUtils.isEmpty(resultStr)) {
                        try {
                            JSONObject obj = new JSONObject(resultStr);
                            String code = (String) obj.opt("code");

                            // On success the whole bean is deleted. For a past date this removes
                            // the directory; for today it removes only the files read into the
                            // bean.
                            if ("0".equals(code)) {
                                NetStatusFileManager.delFile(bean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are caught per bean, so one failed upload does not stop the
                    // others.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does nothing without both IDs or without a network. Otherwise expired directories are
     * pruned, and the rest are read and uploaded on a new thread, so the call returns at once.
     */
    public void reUploadFiles(Context context, final String userId, final String appId) {

        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(appId)) {
            Log.d(TAG, "reUploadFiles userId or appId is Empty");
            return;
        }

        if (!checkNetStatusIsOK(context)) {
            return;
        }

        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                Log.d(TAG, "reUploadFiles run");
                List<ReUploadFileBean> beans = NetStatusFileManager.getTotalReUploadBeans();
                uploadTotalFilesAndDelSync(userId, appId, beans);
            }
        };

        thread.start();

    }

    public void setCallBack(OnDiagnoseCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Context, appId, user ID and the host list are stored before the ID check, so an early return
     * still leaves these fields set. With an empty user ID or appId, no report is made and no
     * callback fires.
     */
    public void startDiagnose(Context context, String appId) {
        this.context = context;
        this.appId = appId;
        userId = UserInfoUtils.getUserId(context);
        mDormains = mDormainsQ = Arrays.asList(WDService.mConfigInner.ip);

        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(appId)) {
            return;
        }

        // Buffers are reused. A second call before the finished message arrives clears the report
        // that a running probe thread is still writing.
        if (null == mTraceInfo) {
            mTraceInfo = new StringBuffer();
        } else {
            mTraceInfo.setLength(0);
        }

        if (null == mTraceRouteInfo) {
            mTraceRouteInfo = new StringBuffer();
        } else {
            mTraceRouteInfo.setLength(0);
        }

        diagnoseResult = NET_DIAGNOSE_OK;

        appandBaseInfo();

        // Without a network, the callback fires right away on the calling thread with
        // NET_DIAGNOSE_ABNORMAL, instead of later on the main thread.
        if (!checkNetStatusIsOK(context)) {
            Log.d(TAG, "Net is bad");
            printCurrentNetInfoIsNotOkAndUpload();
            diagnoseResult = NET_DIAGNOSE_ABNORMAL;
            if (callBack != null) {
                callBack.onDiagnoseFinished(diagnoseResult);
            }
            return;
        }

        // Probes run in order on a background thread, which then signals completion (message 1):
        // the report is saved and uploaded on the main thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                // This order fixes the report layout: common info, DNS, TCP, then ping, with the
                // traceroute heading kept in its own buffer.
                traceCommonInfo();
                traceDNSInfo();
                traceTCPInfo();
                tracePingInfo();
                tracerouteInfo();
                myHandler.sendEmptyMessage(HANDLER_WHAT_DIAGNOSE_FINISHED);
            }
        };

        thread.start();

    }

}
