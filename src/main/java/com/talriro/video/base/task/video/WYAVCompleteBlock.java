/*
 * Result callback of every task here, receiving the reply JSON or an exception.
 */
package com.talriro.video.base.task.video;

import org.json.JSONObject;

public interface WYAVCompleteBlock {
  void onSuccess(JSONObject callInfo);

  void onException(Exception exception);
}
