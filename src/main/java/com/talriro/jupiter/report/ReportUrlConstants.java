/*
 * Path suffixes appended to the configured report server for log uploads.
 */
package com.talriro.jupiter.report;

public interface ReportUrlConstants {

    String UPLOAD_USER_LOG_FILE = "/monitor/userLog/upload"; //上传用户日志
    String NET_DIAGNOSE_LOG_UPLOAD = "/monitor/log/upload";  //上传网络诊断日志文件
}
