/*
 * Callback that PushDispatcher invokes on its background thread for each notification or refresh.
 */
package com.tellerel.ydjk.base.push;

import com.tellerel.ydjk.base.message.entity.NotificationEntity;

public interface PushListener {

    public boolean onPushMessage(NotificationEntity notification);

}
