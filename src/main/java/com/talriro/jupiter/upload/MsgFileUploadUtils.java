/*
 * Uploads a message's attached file and reports the outcome to a FileUploadListener. The eagerly
 * created singleton keeps uploadList, the keys of uploads in flight, so a repeat request for the
 * same message id is ignored until the first finishes. uploadFile derives the file name and
 * business code from the listener's bean, signs the sorted fields with MD5, and sends the file
 * through OkHttpUtil. On success it writes the returned id and download URL back into the bean.
 */
package com.talriro.jupiter.upload;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talriro.jupiter.bean.FileUploadResponseBean;
import com.talriro.jupiter.constant.WDProperites;
import com.talriro.jupiter.core.WDService;
import com.talriro.jupiter.http.OkHttpUtil;
import com.talriro.jupiter.http.OkProgressListener;
import com.talriro.jupiter.utils.MD5Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MsgFileUploadUtils {
    private static final String TAG = "MsgFileUploadUtils";
    private static MsgFileUploadUtils mInstance = new MsgFileUploadUtils();

    /**
     * 正在上传的文件列表
     */
    private List<String> uploadList = new ArrayList<>();

    /**
     * 拼装上传文件的请求地址格式为：${文件请求的上下文路径}/external/uploadfile
     */
    private String getUploadFileRequestUrl() {
        // File.separator is "/" on Android, so a server value S becomes S/external/uploadfile.
        return WDService.mConfigInner.fileRequestServer + File.separator
                + "external/uploadfile";
    }

    /**
     * 上传文件成功之后拼装的文件下载能够直接访问的url格式为： ${文件下载的上下文路径}/${返回的kanoFileId}
     */
    private String getFileLoadUrl(String fileId) {
        // The download URL is fileLoadServer, then "/", then the id returned by the upload.
        return WDService.mConfigInner.fileLoadServer + File.separator
                + fileId;
    }


    public static MsgFileUploadUtils getInstance() {
        return mInstance;
    }



    /**
     *  sort map by key
     */
    public Map<String, String> sortMapByKey(Map<String, String>map){
        if (null==map||map.isEmpty()){
            return null;
        }

        // Keys are ordered by String.compareTo, which is case-sensitive: uppercase sorts before
        // lowercase, so "Z" precedes "a".
        Map<String, String> sortMap = new TreeMap<String,String>(new MapKeyComparator());

        sortMap.putAll(map);

        return sortMap;
    }

    class MapKeyComparator implements Comparator<String>{
        @Override
        public int compare(String str1, String str2) {

            return str1.compareTo(str2);
        }
    }


    /**
     * 上传文件到卡诺服务器
     */
    public synchronized void uploadFile(final Integer msgId, final FileUploadListener listener) {

        // The key is the id plus "_", e.g. 42 gives "42_"; a repeat call while that key is present
        // returns without calling the listener.
        if (uploadList.contains(msgId + "_")) {
            return;
        }

        if (null == listener || listener.getBean() == null) {
            return;
        }

        final String filePath = listener.getBean().filePath;
        // The last path segment is the file name: "/sdcard/pic/a.jpg" gives "a.jpg".
        String[] fileNames = listener.getBean().filePath.split(File.separator);

        // A path made only of separators, such as "/", splits into an empty array and stops here.
        if (fileNames == null || fileNames.length == 0) {
            return;
        }

        String orginFileName = fileNames[fileNames.length - 1];
        final String bizCode = WDProperites.getRealBizCodeByChatTypeAndMsgType(listener.getBean().chatType,
                listener.getBean().fileType);

        Map<String,String> fields = new TreeMap<String, String>() ;
        fields.put("orginFileName",orginFileName);
        fields.put("bizCode",bizCode);
        fields.put("appkey", WDService.mConfigInner.appKey);

        //对fileds按照key进行排序，调用sortMapByKey方法
        Map<String, String> fieldsMap = sortMapByKey(fields);

        String stringA = "";
        // Builds key=value pairs joined by "&"; for appkey K, bizCode B and name a.jpg this gives
        // "appkey=K&bizCode=B&orginFileName=a.jpg&" before the trailing "&" is cut.
        for (Map.Entry m : fieldsMap.entrySet()) {
            System.out.println(m.getKey() + " " + m.getValue());
            stringA += m.getKey()+"="+m.getValue()+"&";
        }
        if (TextUtils.isEmpty(stringA)){
            return;
        }
        stringA = stringA.substring(0,stringA.length()-1);
        // The sign key is appended directly, with no separator, before the whole string is hashed
        // into sign.
        stringA+=WDService.mConfigInner.kanoSignKey;
        final String sign = MD5Utils.getMD5Format(stringA);

        // The upload is marked in flight only after every early return, so a rejected call never
        // leaves a key behind.
        uploadList.add(msgId+"_");

        OkHttpUtil.getInstance().uploadFile(getUploadFileRequestUrl(), new OkProgressListener() {
            @Override
            public void onProgress(long numBytes, long totalBytes, boolean done) {

            }
        }, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Both callbacks remove the key, so the message can be uploaded again after either
                // outcome.
                uploadList.remove(String.valueOf(msgId)+"_");
                e.printStackTrace();
                Log.d(TAG, "uploadFile onError ---> Throwable:" + e.getMessage());
                listener.onUploadFileFailed(listener.getBean(),"网络异常");

            }

            @Override
            public void onResponse(Call call, Response response)throws IOException{
                String result = response.body().string();
                Log.d(TAG, "uploadFile onSuccess ---> result:" + response);
                uploadList.remove(String.valueOf(msgId)+"_");
                Gson gson = new Gson();
                FileUploadResponseBean fileUploadResponseBean = null;
                try {
                    fileUploadResponseBean = gson.fromJson(result, FileUploadResponseBean.class);
                } catch (JsonParseException e) {
                    Log.d(TAG, "uploadFile parse error ---> " + e.getMessage());
                }
                // If the body is empty or not valid JSON, the listener is told the upload failed.
                if (fileUploadResponseBean == null) {
                    listener.onUploadFileFailed(listener.getBean(), "网络异常");
                    return;
                }
                // isUploadSuccess chooses the outcome; on failure the server's message text is
                // passed to the listener.
                if (fileUploadResponseBean.isUploadSuccess()) {
                    // The bean is updated before onUploadFileSuccess, so the listener already sees
                    // kanoFileId and fileUrl.
                    listener.getBean().kanoFileId = fileUploadResponseBean.data.kanoFileId;
                    listener.getBean().fileUrl = getFileLoadUrl(fileUploadResponseBean.data.kanoFileId);
                    listener.onUploadFileSuccess(listener.getBean());
                } else {
                    listener.onUploadFileFailed(listener.getBean(), fileUploadResponseBean.message);
                }
            }
        }, orginFileName, bizCode, sign, WDService.mConfigInner.appKey, new File(listener.getBean().filePath));
    }
}
