/*
 * Handles pushWindow by opening WebActivity on the page's url, with the key/value pairs of the
 * optional urlData JSON appended as an encoded query string. A JSONException in either object
 * aborts the navigation, and it is only printed.
 */
package com.tellerel.ydjk.web.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.talriro.android.utils.WYStringUtils;
import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.talriro.webjsbridgecore.handler.BridgeHandler;
import com.tellerel.ydjk.web.WebActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PushWindowHandler implements BridgeHandler {

    private Context context;

    public PushWindowHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        try{
            JSONObject obj = new JSONObject(data);
            Log.e("TAG", "handler: "+obj );
            String url = obj.optString("url");
            String urlData = obj.optString("urlData");
            Log.e("TAG", "handler: "+urlData );
            StringBuffer stringBuffer= new StringBuffer();
            // Builds the suffix: a "?" only when url lacks one, then "&key=value" for each entry,
            // with key and value encoded by Uri.encode. E.g. url page with urlData {"a":"x y"}
            // gives page?&a=x%20y, and url page?b=1 gives page?b=1&a=x%20y.
            if(WYStringUtils.isNotNull(urlData)){
                if (!url.contains("?")){
                    stringBuffer.append("?");
                }
                JSONObject jsonObject = new JSONObject(urlData);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString turns non-string values into text, so a number 3 is appended as 3.
                    String value = jsonObject.optString(key);
                    stringBuffer.append("&").append(Uri.encode(key)).append("=").append(Uri.encode(value));
                }
            }
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", url+stringBuffer.toString());
            context.startActivity(intent);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public String name() {
        return "pushWindow";
    }
}
