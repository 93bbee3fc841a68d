/*
 * Builds a Base64 payload from network-monitoring log files in one directory. generateContent
 * reads each named file via NetStatusFileManager.file2String, joins the texts, encodes them as
 * UTF-8 and then Base64, and stores the result in content, so dirName and logFiles must be set
 * before it is called.
 */
package com.talriro.jupiter.netdiagnose;

import android.text.TextUtils;
import android.util.Log;

import com.talriro.jupiter.utils.Base64Utils;

import java.io.UnsupportedEncodingException;

/**
 * Description 待重新上传的文件对象
 */
public class ReUploadFileBean {
    private static final String TAG = "ReUploadFileBean";

    /**
     * 文件目录
     */
    public String dirName;
    /**
     * 目录下的需要上传的网络监控日志
     */
    public String [] logFiles;
    /**
     * base64的文件内容
     */
    public String content;

    public ReUploadFileBean() {

    }

    /**
     * 将logFiles里面的内容合并，并进行base64转码，结果赋值给{@link #content}
     */
    public void generateContent(){
        // With an empty dirName or no file names, content keeps its previous value.
        if(TextUtils.isEmpty(dirName) || logFiles == null || logFiles.length == 0){
            Log.i(TAG,"generateContent dirName is Empty or logFiles is null");
            return;
        }
        StringBuffer sb = new StringBuffer();
        for(String sourceFile:logFiles){
            sb.append(NetStatusFileManager.file2String(sourceFile,dirName));
            // Every file, the last one included, is followed by three newlines.
            sb.append("\n\n\n");
        }
        byte[] data;
        try {
            data = sb.toString().getBytes("utf-8");
            content = Base64Utils.encode(data);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
