/*
 * Callbacks a UI component implements to receive video events from the push manager. Each
 * registered listener is called in registration order. invitationVideo fires only for invitations
 * accepted while the status manager reports free and the phone is idle.
 */
package com.talriro.video.scc.push;

import com.talriro.video.base.notify.VideoCloseNotify;
import com.talriro.video.base.notify.VideoEntryNotify;
import com.talriro.video.base.notify.VideoOpsNotify;
import com.talriro.video.base.notify.VideoPagePopNotify;
import com.talriro.video.base.notify.VideoRefuseNotify;
import com.talriro.video.base.notify.VideoSendMessageNotify;
import com.talriro.video.base.notify.VideoTransformModelNotify;

public interface VideoUIActionInterface {
    void enterVideo(VideoEntryNotify videoEntryNotify);

    void receiveVideoMessage(VideoSendMessageNotify videoSendNotify);

    void closeVideo(VideoCloseNotify videoCloseNotify);

    void invitationVideo(VideoPagePopNotify popNotify);

    void refuseInvitation(VideoRefuseNotify videoRefuse);

    void closeInvitation(VideoOpsNotify videoOps);

    void transformModel(VideoTransformModelNotify videoTransformNotify);
}
