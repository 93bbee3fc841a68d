// Stand-in for the app's backend (stubs/server): the endpoints of the app's start path (tracking,
// system parameters, the SMS code) and the fixed content that the data file lists by path.
package standin;

import java.util.Iterator;

import org.json.JSONObject;

class StartHandlers {
    static void registerAll() {
        // TrackManager's uploads (app.tracking.TrackingRecordRequest): kept as they came.
        StandInServer.register("/app/tracking_ntrenventtrackingrecord/v1.0.0/add", ex -> {
            ex.store.add("tracking", ex.body);
            return null;
        });
        // System parameter by paramCode, from the data file's "sysParams".
        StandInServer.register("/app/sys_param/v1.0.0/get_detail", ex -> {
            String code = ex.body.optString("paramCode");
            JSONObject params = ex.store.data.optJSONObject("sysParams");
            if (params == null || !params.has(code)) {
                throw new StandInServer.Failure(404, "参数不存在:" + code);
            }
            return new JSONObject().put("paramCode", code).put("paramValue", params.get(code).toString());
        });
        // SMS login code: made here and written to the server's log in place of a text message.
        StandInServer.register("/app/user/v1.0.2/send_sms", ex -> {
            String phone = ex.body.optString("to");
            if (!phone.matches("1\\d{10}")) {
                throw new StandInServer.Failure(400, "手机号格式不正确");
            }
            StandInServer.log("SMS code for " + phone + ": " + ex.store.newSmsCode(phone));
            return "sms-" + phone;
        });
        // Login with the SMS code: a new token for the phone, which stands for the user id too.
        StandInServer.register("/app/user/v1.0.1/phoneno_login", ex -> {
            String phone = ex.body.optString("phoneNo");
            if (!ex.store.checkSmsCode(phone, ex.body.optString("phoneCode"))) {
                throw new StandInServer.Failure(400, "验证码错误");
            }
            String token = ex.store.newToken(phone);
            return new JSONObject().put("accessToken", token).put("x-user-token", token).put("userId", phone)
                    .put("refreshToken", token).put("expiresIn", 7200).put("tokenMobile", phone);
        });
        // The signed-in user, with the push alias that the messages are sent to.
        StandInServer.register("/app/user/v1.0.1/getUser", ex -> {
            String phone = ex.requireUser();
            JSONObject user = PersonalHandlers.user(ex);
            if (!user.has("createTime")) {
                String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
                user.put("createTime", now).put("firstLoginTime", now);
            }
            return new JSONObject().put("userId", phone).put("phoneNo", phone)
                    .put("createTime", user.getString("createTime")).put("firstLoginTime", user.getString("firstLoginTime"))
                    .put("phoneNoMask", phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"))
                    .put("alias", MessageHandlers.alias(phone));
        });
        // Fixed read-only content: the data file's "content" maps a path to its reply data.
        JSONObject content = StandInServer.store().data.optJSONObject("content");
        if (content != null) {
            for (Iterator<String> paths = content.keys(); paths.hasNext();) {
                final String path = paths.next();
                StandInServer.register(path, ex -> ex.store.data.getJSONObject("content").get(path));
            }
        }
    }
}
