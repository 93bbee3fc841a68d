/*
 * Lists four setting kinds: runtime, write-setting, overlay and notification.
 */
package com.talvetor.talriro.permission.runtime.setting;

/**
 * Setting Type.
 */

public enum Setting$TYPE {
    RUNTIME,
    WRITE_SETTING,
    OVERLAY,
    NOTIFICATION
}
