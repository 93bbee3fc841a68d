/*
 * Loads server host, port, backup ip, monitor, report and file addresses, six biz codes and a
 * signing key from the jupiter.properties asset into public static fields. It then reconciles
 * these fields with an optional WDConfigInner: config fields that are unset take the loaded
 * values, and fields that are set overwrite the statics. Other code reads the statics, for example
 * to choose a file biz code by chat and message type. init must run before any of this is read;
 * until it does, the strings are empty and PORT is 0.
 */
package com.talriro.jupiter.constant;

import android.content.Context;
import android.text.TextUtils;

import com.talriro.jupiter.client.WDConfigInner;
import com.talriro.jupiter.core.MsgType;

import java.util.Properties;

public class WDProperites {
    private static final String KEY_JUPITER_SERVER_IP = "JUPITER_SERVER_IP";
    private static final String KEY_JUPITER_SERVER_PORT = "JUPITER_SERVER_PORT";
    private static final String KEY_REPORT_SERVER = "REPORT_SERVER";
    private static final String KEY_REPORT_SERVER_RELEASE = "REPORT_SERVER_RELEASE";
    private static final String KEY_KANO_FILE_REQUEST_SERVER = "KANO_FILE_REQUEST_SERVER";
    private static final String KEY_KANO_FILE_REQUEST_SERVER_RELEASE = "KANO_FILE_REQUEST_SERVER_RELEASE";
    private static final String KEY_KANO_FILE_LOAD_SERVER = "KANO_FILE_LOAD_SERVER";
    private static final String KEY_KANO_FILE_LOAD_SERVER_RELEASE = "KANO_FILE_LOAD_SERVER_RELEASE";
    private static final String KEY_KANO_GROUP_CHAT_BIZ_CODE_IMG = "KANO_GROUP_CHAT_BIZ_CODE_IMG";
    private static final String KEY_KANO_GROUP_CHAT_BIZ_CODE_VOICE = "KANO_GROUP_CHAT_BIZ_CODE_VOICE";
    private static final String KEY_KANO_GROUP_CHAT_BIZ_CODE_FILE = "KANO_GROUP_CHAT_BIZ_CODE_FILE";
    private static final String KEY_KANO_SINGLE_CHAT_BIZ_CODE_IMG = "KANO_SINGLE_CHAT_BIZ_CODE_IMG";
    private static final String KEY_KANO_SINGLE_CHAT_BIZ_CODE_VOICE = "KANO_SINGLE_CHAT_BIZ_CODE_VOICE";
    private static final String KEY_KANO_SINGLE_CHAT_BIZ_CODE_FILE = "KANO_SINGLE_CHAT_BIZ_CODE_FILE";
    private static final String KEY_KANO_SIGN_KEY = "KANO_SIGN_KEY";
    private static final String KEY_KANO_SIGN_KEY_RELEASE = "KANO_SIGN_KEY_RELEASE";
    private static final String KEY_MONITOR_SERVER = "MONITOR_SERVER";
    private static final String KEY_MONITOR_SERVER_RELEASE = "MONITOR_SERVER_RELEASE";
    private static final String KEY_BACK_UP_IP = "BACKUP_IP";

    /**
     * loadProperties assigns these fields directly from getProperty. A key missing from the file
     * therefore leaves the field null, not the empty default.
     */
    public static String HOST = "";//PROPERTIES ip
    public static int PORT;//PROPERTIES 端口
    public static String BACK_UP_IP = "";//PROPERTIES BACKUP_IP地址
    public static String MONITOR_HOST = "";
    public static String REPORT_SERVER_HOST = "";
    public static String KANO_FILE_REQUEST_HOST = "";
    public static String KANO_FILE_LOAD_HOST = "";
    public static String KANO_GROUP_CHAT_BIZ_CODE_IMG = "";
    public static String KANO_GROUP_CHAT_BIZ_CODE_VOICE = "";
    public static String KANO_GROUP_CHAT_BIZ_CODE_FILE = "";
    public static String KANO_SINGLE_CHAT_BIZ_CODE_IMG = "";
    public static String KANO_SINGLE_CHAT_BIZ_CODE_VOICE = "";
    public static String KANO_SINGLE_CHAT_BIZ_CODE_FILE = "";
    public static String KANO_SIGN_KEY = "";


    /**
     * 根据聊天类型和消息类型拿到realBizCode
     */
    public static String getRealBizCodeByChatTypeAndMsgType(int chatType, int msgType) {
        // chatType 1 selects the single-chat codes, and any other value selects the group-chat
        // codes. Within each, image and audio have their own codes and every other message type
        // gets the file code. For example, chatType 2 with the audio type returns
        // KANO_GROUP_CHAT_BIZ_CODE_VOICE. The result is empty before init and null if the file
        // lacks that key.
        String realBizCode;
        if (chatType == 1) {
            if (msgType == MsgType.TYPE_IMG.getValue()) {
                realBizCode = KANO_SINGLE_CHAT_BIZ_CODE_IMG;
            } else if (msgType == MsgType.TYPE_AUDIO.getValue()) {
                realBizCode = KANO_SINGLE_CHAT_BIZ_CODE_VOICE;
            } else {
                realBizCode = KANO_SINGLE_CHAT_BIZ_CODE_FILE;
            }
        } else {
            if (msgType == MsgType.TYPE_IMG.getValue()) {
                realBizCode = KANO_GROUP_CHAT_BIZ_CODE_IMG;
            } else if (msgType == MsgType.TYPE_AUDIO.getValue()) {
                realBizCode = KANO_GROUP_CHAT_BIZ_CODE_VOICE;
            } else {
                realBizCode = KANO_GROUP_CHAT_BIZ_CODE_FILE;
            }
        }
        return realBizCode;
    }

    public static void init(Context context) {
        // Without a config, the non-release keys are read and nothing is overridden.
        loadProperties(context, null);
    }

    public static void init(Context context, WDConfigInner config) {
        // With a config, deployNormalServer can switch some entries to their release keys, and the
        // config fields take part in the reconciliation below.
        loadProperties(context, config);
    }

    private static void loadProperties(Context context, WDConfigInner config) {
        Properties properties;
        try {
            properties = new Properties();
            // If opening the asset fails, nothing is assigned. If the port key is missing or not
            // numeric, parseInt throws after HOST is already set. Either way the catch below skips
            // the remaining fields and the whole reconciliation.
            properties.load(context.getAssets().open("jupiter.properties"));
            WDProperites.HOST = properties.getProperty(KEY_JUPITER_SERVER_IP);
            WDProperites.PORT = Integer.parseInt(properties.getProperty(KEY_JUPITER_SERVER_PORT));
            // When the config is non-null and deployNormalServer is true, monitor, report, file
            // request, file load and the sign key read their _RELEASE keys; otherwise they read
            // the plain keys. Host, port, backup ip and the biz codes have only one key each.
            WDProperites.MONITOR_HOST = properties.getProperty(config != null && config.deployNormalServer ? KEY_MONITOR_SERVER_RELEASE : KEY_MONITOR_SERVER);
            WDProperites.REPORT_SERVER_HOST = properties.getProperty(config != null && config.deployNormalServer ? KEY_REPORT_SERVER_RELEASE : KEY_REPORT_SERVER);
            WDProperites.KANO_FILE_REQUEST_HOST = properties.getProperty(config != null && config.deployNormalServer ? KEY_KANO_FILE_REQUEST_SERVER_RELEASE : KEY_KANO_FILE_REQUEST_SERVER);
            WDProperites.KANO_FILE_LOAD_HOST = properties.getProperty(config != null && config.deployNormalServer ? KEY_KANO_FILE_LOAD_SERVER_RELEASE : KEY_KANO_FILE_LOAD_SERVER);
            WDProperites.KANO_GROUP_CHAT_BIZ_CODE_IMG = properties.getProperty(KEY_KANO_GROUP_CHAT_BIZ_CODE_IMG);
            WDProperites.KANO_GROUP_CHAT_BIZ_CODE_VOICE = properties.getProperty(KEY_KANO_GROUP_CHAT_BIZ_CODE_VOICE);
            WDProperites.KANO_GROUP_CHAT_BIZ_CODE_FILE = properties.getProperty(KEY_KANO_GROUP_CHAT_BIZ_CODE_FILE);
            WDProperites.KANO_SINGLE_CHAT_BIZ_CODE_IMG = properties.getProperty(KEY_KANO_SINGLE_CHAT_BIZ_CODE_IMG);
            WDProperites.KANO_SINGLE_CHAT_BIZ_CODE_VOICE = properties.getProperty(KEY_KANO_SINGLE_CHAT_BIZ_CODE_VOICE);
            WDProperites.KANO_SINGLE_CHAT_BIZ_CODE_FILE = properties.getProperty(KEY_KANO_SINGLE_CHAT_BIZ_CODE_FILE);
            WDProperites.KANO_SIGN_KEY = properties.getProperty(config != null && config.deployNormalServer ? KEY_KANO_SIGN_KEY_RELEASE : KEY_KANO_SIGN_KEY);
            WDProperites.BACK_UP_IP = properties.getProperty(KEY_BACK_UP_IP);

            // Each block goes in both directions, so afterwards the config and the statics hold
            // the same values. For example, config.port 0 with a file port of 8080 sets
            // config.port to 8080, while config.port 9000 makes PORT 9000.
            if(config != null) {
                // ip
                if(TextUtils.isEmpty(config.ip)) {
                    config.ip = WDProperites.HOST;
                } else {
                    WDProperites.HOST = config.ip;
                }
                // port
                if(config.port == 0) {
                    config.port = WDProperites.PORT;
                } else {
                    WDProperites.PORT = config.port;
                }
                // backUpip
                if(config.backupIp == null) {
                    config.backupIp = WDProperites.BACK_UP_IP;
                } else {
                    WDProperites.BACK_UP_IP = config.backupIp;
                }
                // monitorServer
                if(TextUtils.isEmpty(config.monitorServer)) {
                    config.monitorServer = WDProperites.MONITOR_HOST;
                } else {
                    WDProperites.MONITOR_HOST = config.monitorServer;
                }
                // reportServer
                if(TextUtils.isEmpty(config.reportServer)) {
                    config.reportServer = WDProperites.REPORT_SERVER_HOST;
                } else {
                    WDProperites.REPORT_SERVER_HOST = config.reportServer;
                }
                // fileRequestServer
                if(TextUtils.isEmpty(config.fileRequestServer)) {
                    config.fileRequestServer = WDProperites.KANO_FILE_REQUEST_HOST;
                } else {
                    WDProperites.KANO_FILE_REQUEST_HOST = config.fileRequestServer;
                }
                // fileLoadServer
                if(TextUtils.isEmpty(config.fileLoadServer)) {
                    config.fileLoadServer = WDProperites.KANO_FILE_LOAD_HOST;
                } else {
                    WDProperites.KANO_FILE_LOAD_HOST = config.fileLoadServer;
                }
                // kanoSignKey
                if(TextUtils.isEmpty(config.kanoSignKey)) {
                    config.kanoSignKey = WDProperites.KANO_SIGN_KEY;
                } else {
                    WDProperites.KANO_SIGN_KEY = config.kanoSignKey;
                }
            }
        } catch (Exception e) {
            // Failures are only printed, and init returns normally. Statics keep whatever was
            // assigned before the failure, and the config is left as it was.
            e.printStackTrace();
        }

    }

}
