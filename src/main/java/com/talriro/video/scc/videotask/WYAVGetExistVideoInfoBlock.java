/*
 * Callback pair for a request for existing video info: success with a notify object, or an error
 * message.
 */
package com.talriro.video.scc.videotask;

import com.talriro.video.base.notify.ExistVideoInfoNotify;

public interface WYAVGetExistVideoInfoBlock {



     void onSuccess(ExistVideoInfoNotify notify);

     void onException(String errMsg);
}
