/*
 * Callbacks that LocalMonitorManager registers through WDNativeManager.registerSdkHelper, covering
 * network checks, location, HTTP requests, file and log uploads, and traces.
 */
package com.talriro.jupiter.local;

public interface SdkHelperListener {
    void checkNetStatus();
    String getLocation();
    String sendHttpReq(int requestMethod,String url,String header,String body,int timeOut);
    void sendFile(String url, String filePath);
    void sendLog(String url,String logDate);
    void uploadTrace();
    void uploadTrace(String data);
}
