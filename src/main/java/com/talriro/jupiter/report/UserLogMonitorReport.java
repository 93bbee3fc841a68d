/*
 * Carries the metadata and file location for one user-log upload, as consumed by
 * ReportUtils.uploadUserLogFile. The constructor does not set requestBaseUrl; assign it afterwards
 * to replace the default endpoint.
 */
package com.talriro.jupiter.report;

public class UserLogMonitorReport {

    public String filePath; //压缩文件位置
    public String requestBaseUrl; //上报请求BaseUrl
    public String reportKey;
    public String userKey;
    public String appId;
    public String name;
    public int type;
    public String logTime;
    public String deviceId;

    public UserLogMonitorReport(String filePath, String reportKey, String userKey, String appId, String name, int type, String logTime, String deviceId) {
        this.filePath = filePath;
        this.reportKey = reportKey;
        this.userKey = userKey;
        this.appId = appId;
        this.name = name;
        this.type = type;
        this.logTime = logTime;
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        // userKey and requestBaseUrl are left out of this text.
        return "filePath : " + filePath + " | reportKey : " + reportKey + " appId : " + appId + " | name : " + name + " | type : " + type + " | logTime : " + logTime + " | deviceId : " + deviceId;
    }
}
