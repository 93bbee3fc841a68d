package com.tellerel.ydjk.personal.message.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.talriro.android.utils.WYLogUtils;
import com.tellerel.ydjk.base.util.StringUtils2;
import com.lorlerio.basesdk.base.user.UserInfoManager;

public class PushAliasManager {
    public static void setAlias(Context context) {
        String alias = UserInfoManager.getInstance().getUserInfo().alias;
        WYLogUtils.i("PushManager", "setAlias :" + alias);
        if (StringUtils2.isNotEmpty(alias)) {
            JPushInterface.setAlias(context, 1, alias);
        }
    }
}
