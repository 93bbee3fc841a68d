/*
 * Binds the main native engine and offers static Java helpers that report device facts. The
 * instance natives cover the engine's lifecycle: a handler, create, joining or rejoining a room,
 * leaving and destroying. They also cover render and canvas handles, video and audio subscription,
 * local audio and video, recording, dump, observers and messages. The static helpers gather CPU,
 * build, capacity, memory and file-path data from Android APIs and helper classes.
 */
package tb.selmelix.scc.bridge;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceView;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tb.selmelix.scc.core.ISelmeLixEvHandlerJNI;
import tb.selmelix.scc.core.ISelmeLixMediaStatsObserverJNI;
import tb.selmelix.scc.core.config.SelmeLixConfigJNI;
import tb.selmelix.scc.cpu.CpuMonitor;
import tb.selmelix.scc.cpu.DeviceCapacity;
import tb.selmelix.scc.cpu.MemoryInfo;
import selmelix.scc.DeviceIdProvider;
import tb.selmelix.scc.stream.ISccAudioFrameObserver;
import tb.selmelix.scc.stream.ISccVideoFrameObserver;

public class SelmeLixBridge {

    static {
        System.loadLibrary("c++_shared");
        System.loadLibrary("network-lib");
        System.loadLibrary("rtcengine");
        System.loadLibrary("sdemp-lib");
        System.loadLibrary("selmelix-lib");
    }

    //sdk handler
    public native void setEngineHandler(ISelmeLixEvHandlerJNI handler);
    //创建sdk
    public native int create(Context context, SelmeLixConfigJNI config);
    /**
     * This overload takes a user token string instead of a SelmeLixConfigJNI.
     */
    public native int create(Context context, String userToken);
    public native int rejoinRoom();
    public native int joinRoom(String roomId, String streamId, int type, String identityInfo, String shareKey);


    public native int leaveRoom();
    public native int destroy();

    public native int setStatsObserver(ISelmeLixMediaStatsObserverJNI observerJNI);
    /**
     * The render lives in native code and is returned as a long. The canvas and destroy methods in
     * this class take longs in its place.
     */
    public native long createRender(SurfaceView surfaceView);
    public native int destroyRender(long selmeLixEvHandlerJNI);

    public native int startPreview(String userId, int playPos);
    public native int stopPreview(String userId);
    public native int addOrUpdatePreviewCanvas(String userId, long selmeLixEvHandlerJNI, int playPos, String location);
    public native int removePreviewCanvas(long selmeLixRender);

    public native int subscribeVideo(int userId, int zoomIndex, String value);
    public native int unsubscribeVideo(int userId, String userId2);

    public native int addOrUpdateVideoCanvas(long selmeLixEvHandlerJNI, int zoomIndex, int playPos, String downlinkId, String value);
    public native int removeVideoCanvas(long selmeLixEvHandlerJNI);

    public native String getVersion();
    public native int sendExtendedUserData(String extendedData);
    public native int sendMessage(int type, byte[] msg, int msgLen);

    public native int snapshot(int userId, String capturePath);


    public native int startAudio();
    public native int stopAudio();

    //videoDevice
    public native int videodevicesCount();
    /**
     * Unlike most methods here, this one returns a boolean rather than an int code.
     */
    public native boolean switchVideoDevice();
    public native int modifyDisplayName(String displayName);
    public native int setOption(int videoID, Object param);
    public native int startVideo(String streamId, int resolution);
    public native int stopVideo(String streamId);

    public native int subscribeAudio(int userId);
    public native int unsubscribeAudio(int userId);

    //audio record
    public native int startAudioRecording(int status, String path, int quality);
    public native int stopAudioRecording(int status);

    //set audio device
    public native boolean loudspeakerStatus();//获取当前扬声器开启还是关闭
    public native int setLoudspeakerStatus(boolean status);

    // audio dump
    /**
     * 开启DUMP数据写入功能
     * @param folderPath 存放dump数据的目录
     * @param maxFileSizeBytes dump文件最大尺寸，精确到字节
     * @return int 结果码
     */
    public native int startAudioDump(String folderPath, long maxFileSizeBytes);
    /**
     * 关闭DUMP数据写入功能
     * @return int 结果码
     */
    public native int stopAudioDump();



    public native int setAudioFrameObserver(ISccAudioFrameObserver audioFrameObserver);
    public native int setVideoFrameObserver(ISccVideoFrameObserver sccVideoFrameObserver);

    public native int setLogLevel(int i);



    /**
     * Static, so it can be called before any instance exists.
     */
    public static native void trace(int role, String rolePath, boolean mMode);

    public native int enableLocalAudio(boolean b);


    /**
     * Delegates to CpuMonitor. getDeviceCapacity searches this string for chip names.
     */
    public static String getCpuInfo() {
        return CpuMonitor.getCpuInfo();
    }

    public static float getCpuUsage() {
        return CpuMonitor.getCpuUsage();
    }

    public static String getDeviceBrand() {
        // Collects Build fields into one JSON object and returns it as a string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MANUFACTURER", Build.MANUFACTURER);
            jsonObject.put("MODEL", Build.MODEL);
            jsonObject.put("DISPLAY", Build.DISPLAY);
            jsonObject.put("BRAND", Build.BRAND);
            jsonObject.put("TAGS", Build.TAGS);
            jsonObject.put("CPU_ABI", Build.CPU_ABI);
            jsonObject.put("CPU_ABI2", Build.CPU_ABI2);

            // This key holds the literal 1, not a value read from Build.
            jsonObject.put("VERSION_CODES.BASE", 1);
            jsonObject.put("VERSION.RELEASE", Build.VERSION.RELEASE);

            jsonObject.put("DEVICE", Build.DEVICE);
            jsonObject.put("FINGERPRINT", Build.FINGERPRINT);
            jsonObject.put("ID", Build.ID);
            jsonObject.put("USER", Build.USER);
            jsonObject.put("ID", Build.ID);
            jsonObject.put("HARDWARE", Build.HARDWARE);
            jsonObject.put("HOST", Build.HOST);
            jsonObject.put("TYPE", Build.TYPE);
            jsonObject.put("ME", Build.TIME);
            jsonObject.put("SERIAL", Build.SERIAL);

            // The SUPPORTED_*_ABIS fields exist only from API 21, so older devices get the object
            // without the three array keys.
            if (Build.VERSION.SDK_INT >= 21) {
                String[] arch_support_32_bit = Build.SUPPORTED_32_BIT_ABIS;
                JSONArray archsJSONArray = new JSONArray();
                for (String abi : arch_support_32_bit) {
                    archsJSONArray.put(abi);
                }
                jsonObject.put("SUPPORTED_32_BIT_ABIS", archsJSONArray);

                String[] arch_support_64_bit = Build.SUPPORTED_64_BIT_ABIS;
                archsJSONArray = new JSONArray();
                for (String abi : arch_support_64_bit) {
                    archsJSONArray.put(abi);
                }
                jsonObject.put("SUPPORTED_64_BIT_ABIS", archsJSONArray);

                String[] arch_support = Build.SUPPORTED_ABIS;
                archsJSONArray = new JSONArray();
                for (String abi : arch_support) {
                    archsJSONArray.put(abi);
                }
                jsonObject.put("SUPPORTED_ABIS", archsJSONArray);
            }
        } catch (JSONException e) {
            // The exception is only printed. The object filled up to that point is still
            // serialized below, so callers may receive fewer keys.
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    public static long getDeviceCapacity(Context context) {
        // For this exact model string, the level is fixed at 6 and neither DeviceCapacity nor the
        // CPU check below is consulted.
        if (Build.MODEL.equals("YT3002")) {
            Log.d("scc", "getDeviceCapacity,model = YT3002, capacity = 6");
            return 6;
        }

        int capacity = DeviceCapacity.getLevel(context);

        String cpu = getCpuInfo();
        // The match is a case-sensitive substring test on the CPU info, so any string containing
        // "MT" or "Helio" counts. Matching devices keep 80% of the level, rounded to nearest: 5 →
        // 4.0 → 4, 7 → 5.6 → 6, 3 → 2.4 → 2.
        if (cpu.contains("MT") || cpu.contains("Helio")) {
            capacity = (int) Math.round(capacity * 0.8);
            Log.d("scc", "getDeviceCapacity,cpu = MT/Helio, capacity = " + capacity);
        }

        return (long) capacity;
    }

    public static String getDeviceID(Context context) {
        return DeviceIdProvider.getDeviceID(context);
    }

    public static String getDeviceInfo() {
        // Joins brand, model, release and hardware with commas and no spaces. The format uses only
        // %s, so the locale argument does not change the output.
        return String.format(Locale.CHINESE,"%s,%s,%s,%s",
                Build.BRAND,
                Build.MODEL,
                Build.VERSION.RELEASE,
                Build.HARDWARE);
    }

    public static String getFilesDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static float getMemoryInfo(Context context) {
        long memory = MemoryInfo.getTotalMemory(context);
        // Divides by 1024³ = 1073741824 in float arithmetic. The final 1024f makes the quotient
        // fractional, so 3221225472 gives 3.0 and 2147483648 gives 2.0.
        return memory / (1024 * 1024 * 1024f);
    }

}
