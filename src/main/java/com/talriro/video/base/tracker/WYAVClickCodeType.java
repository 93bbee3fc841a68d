/*
 * Lists the engine and device operation kinds, each a bare constant with no fields.
 */
package com.talriro.video.base.tracker;

public enum WYAVClickCodeType {
    SCCVIDEODEVICEMGRKIT,
    SCCENGINEAUDIORECORDING,
    SCCSNAPSHOT,
    SCCENGINEPREVIEW,
    SCCENGINELOUDSPEAKERSTATUS,
    SCCENGINEAUDIODUMP,
    SCCENGINECREATEDESTROY
}
