package com.tellerel.ydjk.personal.message.push;

import cn.jpush.android.service.JCommonService;

public class NCPushService extends JCommonService {
}
