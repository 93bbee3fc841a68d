/*
 * Fetches a per-device media configuration from a server, keyed by manufacturer, model and
 * hardware, and caches a reduced copy as JSON in the app's private files directory. config first
 * asks isNeedGetDeviceConfig whether the cache is missing, unreadable or tied to another server
 * URL, and only then requests the configuration and passes the body to writeConfigFile. getVideohw
 * and isNeedGetDeviceConfig read back the keys writeConfigFile stores, so those key names are
 * shared by all three.
 */
package tb.selmelix.scc.core.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import tb.selmelix.scc.cpu.HttpRequester;
import tb.selmelix.scc.cpu.HttpResponse;

public class SccConfigMgr {

    /**
     * Cache file under Context.getFilesDir(); renaming it makes any existing cache invisible, so
     * the next config call fetches again.
     */
    private static final String SCCCONFIG = "config.txt";

    /**
     * Returns 0 when the URL is empty, the cache is current, or the fetch got HTTP 200; returns 1
     * on any other status or an interrupted wait. A failed save still yields 0, because
     * writeConfigFile only prints its exceptions.
     */
    public static int config(final Context context, final String serverurl){

        // One-element array so the Runnable, which can only capture final locals, can report
        // failure; join() makes its write visible here.
        final int[] returnCode = new int[1];
        returnCode[0] = 0;

        if(TextUtils.isEmpty(serverurl)){
            Log.d("deviceConfig", "serverurl null");
            return returnCode[0];
        }

        //检测是否需要去服务器获取配置信息
        if(0 == isNeedGetDeviceConfig(context, serverurl)){
            Log.d("deviceConfig", "not change");
            return returnCode[0];
        }

        final long now = System.nanoTime();
        final String url = String.format("%s%s?manufacturer=%s&model=%s&hardware=%s&cpuType=%s", serverurl,
                        "/api/v1/deviceConfig", Build.MANUFACTURER, Build.MODEL, Build.HARDWARE, "cpuType");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = new HttpRequester().get(url);
                Log.d("deviceConfig", "" + response.body);
                if (HttpURLConnection.HTTP_OK == response.code) {
                    String strData = response.body;
                    Log.d("deviceConfig", "" + strData + "time = "+ (System.nanoTime() - now)/1000000 + "ms");

                    //保存配置信息
                    writeConfigFile(context, strData, serverurl);

                } else {
                    returnCode[0] = 1;
                }
            }
        });

        // join() blocks the caller until the request finishes, so this method is synchronous
        // despite the worker thread.
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.d("deviceConfig","config," + e.getMessage()+" , "+e.getLocalizedMessage());
            returnCode[0] = 1;
            return  returnCode[0];
        }

        Log.d("deviceConfig","finish,time = "+ (System.nanoTime() - now)/1000000 + "ms");
        return returnCode[0];
    }

    /**
     * True only when the cache exists, parses and holds videohw equal to 1; a missing file, read
     * or JSON error, or absent key gives false.
     */
    public static boolean getVideohw(final Context context){
        boolean enableVideoHW = false;
        File f = new File(context.getFilesDir(), SCCCONFIG);
        boolean bExistConfig = f.exists();
        if(bExistConfig){
            String data = null;
            try {
                data = readInstallationFile(f);
                JSONObject jo = new JSONObject(data);
                int video = jo.getInt("videohw");
                if(1 == video)
                    enableVideoHW = true;
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("deviceConfig","getVideohw," + e.getMessage() + " , " + e.getLocalizedMessage());
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("deviceConfig","getVideohw," + e.getMessage()+" , "+e.getLocalizedMessage());
            }
        }
        return enableVideoHW;
    }

    public static int isNeedGetDeviceConfig(final Context context, final String serverurl){

        boolean bConfig = false;

        File f = new File(context.getFilesDir(), SCCCONFIG);
        boolean bExistConfig = f.exists();
        if(!bExistConfig){
            bConfig = true;
        }else{
            String data = null;
            try {
                data = readInstallationFile(f);
                JSONObject jo = new JSONObject(data);

                //判断是否服务器url是否改变
                String serverURI = jo.getString("serverURI");
                if(!serverURI.equals(serverurl)){
                    Log.e("deviceConfig","serverURI change");
                    return 1;
                }
                long date = jo.getLong("date");
                long currentTime = System.currentTimeMillis()/1000;

            } catch (IOException e) {
                e.printStackTrace();
                bConfig = true;
                Log.d("deviceConfig","isNeedGetDeviceConfig," + e.getMessage() + " , " + e.getLocalizedMessage());
            }catch (JSONException e) {
                e.printStackTrace();
                bConfig = true;
                Log.d("deviceConfig","isNeedGetDeviceConfig," + e.getMessage() + " , " + e.getLocalizedMessage());
            }
        }
        return bConfig?1:0;
    }

    /**
     * Buffer is sized from the file length and decoded with the platform default charset.
     */
    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    /**
     * Takes audio.aecmode and video.videohw from the body and stores them flat, e.g.
     * {"audio":{"aecmode":2},"video":{"videohw":1}} becomes aecMode 2, videohw 1, date in epoch
     * seconds and serverURI. A missing object or key throws JSONException, which is only printed.
     */
    public static void  writeConfigFile(final Context context, String content, String serverURI){
        //保存配置信息
        try {
            File inst = new File(context.getFilesDir(), SCCCONFIG);
            FileOutputStream out = new FileOutputStream(inst);

            //数据解析
            JSONObject jo = new JSONObject(content);
            final JSONObject joAudio = jo.getJSONObject("audio");
            final int aec = joAudio.getInt("aecmode");
            final JSONObject joVideo = jo.getJSONObject("video");
            final int videoHW = joVideo.getInt("videohw");
            JSONObject jsonobj = new JSONObject();
            jsonobj.put("date", System.currentTimeMillis()/1000);
            jsonobj.put("aecMode", aec);
            jsonobj.put("videohw", videoHW);
            jsonobj.put("serverURI", serverURI);
            out.write(jsonobj.toString().getBytes());
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
