/*
 * Carries the fields of a file-upload request; the constructor sets all but kanoFileId, which
 * stays null until assigned directly.
 */
package com.talriro.jupiter.bean;

/*
文件上传 请求json
 */
public class FileContentBean {

    public String kanoFileId;

    public String filePath;
    public String fileUrl;
    // 1:图片;2:语音;3:视频;4:文件;5:头像
    public int fileType;
    //1:聊天;2:朋友圈;3:病历;4:电子病例;5:意见反馈;6:处方；7:在线问诊；8:公众号;9:个人信息；10:设置聊天背景
    public int chatType;

    public FileContentBean(String filePath, String fileUrl, int fileType, int chatType) {
        this.filePath = filePath;
        this.fileUrl = fileUrl;
        this.fileType = fileType;
        this.chatType = chatType;
    }
}
