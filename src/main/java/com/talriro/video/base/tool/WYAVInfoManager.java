/*
 * Keeps one app resource string in a process-wide singleton. It is null until setAppResource runs,
 * and the last value set wins.
 */
package com.talriro.video.base.tool;

public class WYAVInfoManager {

    private String appResource;

    public static WYAVInfoManager getInstance() {
        return WYAVInfoManager.WYAVChatHolder.instance;
    }

    private static class WYAVChatHolder {
        private static WYAVInfoManager instance = new WYAVInfoManager();
    }

    public String getAppResource() {
        return appResource;
    }

    public void setAppResource(String appResource) {
        this.appResource = appResource;
    }


}
