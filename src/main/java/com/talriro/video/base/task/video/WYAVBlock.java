/*
 * Result callback without payload: onSuccess, or onException with a reason text.
 */
package com.talriro.video.base.task.video;

public interface WYAVBlock {
  void onSuccess();

  void onException(String reason);
}
