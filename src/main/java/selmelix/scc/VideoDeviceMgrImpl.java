/*
 * Manages external video capturers and device selection behind an initialized flag. Capturers made
 * here are tracked in a list until destroyVideoExternalCapturer or destroy tears them down. Codes:
 * 6 means not initialized, 3 a bad argument and 8 a second init. When not initialized,
 * createVideoExternalCapturer returns null and getDevicesCount returns 0 instead of a code.
 */
package selmelix.scc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tb.selmelix.scc.bridge.SccVideoDeviceMgrBridge;
import tb.selmelix.scc.capture.ISccVideoExtCapturer;
import tb.selmelix.scc.util.ApiGuard;
import tb.selmelix.scc.cpu.SccLogger;

final class VideoDeviceMgrImpl implements SccVideoDeviceMgrKit {
    /**
     * Every capturer handed out and not yet destroyed, matched by identity.
     */
    List<ISccVideoExtCapturer> capturers;
    boolean initialized;
    private SccVideoDeviceMgrBridge bridge;

    public VideoDeviceMgrImpl() {
        this.capturers = new ArrayList<>();
        this.initialized = false;
        this.bridge = new SccVideoDeviceMgrBridge();
    }

    private int init() {
        if (this.initialized) {
            return 8;
        }
        this.initialized = true;
        return 0;
    }

    /**
     * Only marks each capturer not ready; the capturers are neither destroyed nor removed.
     */
    private void disableCapturers() {
        Iterator<ISccVideoExtCapturer> iterator = this.capturers.iterator();
        while (iterator.hasNext()) {
            ((SccVideoExtCapturerImpl) iterator.next()).ready = false;
        }
    }

    @Override
    public final ISccVideoExtCapturer createVideoExternalCapturer() {
        ApiGuard.check();
        if (!this.initialized) {
            return null;
        }
        // A new capturer starts ready and is recorded so destroy can reach it later.
        SccVideoExtCapturerImpl capturer = new SccVideoExtCapturerImpl();
        capturer.ready = true;
        this.capturers.add(capturer);
        return capturer;
    }

    public final synchronized int destroy() {
        if (!this.initialized) {
            return 6;
        }
        // Each capturer is destroyed before the list is emptied; a capturer reference kept by a
        // caller then points at a destroyed object.
        for (ISccVideoExtCapturer capturer : this.capturers) {
            ((SccVideoExtCapturerImpl) capturer).destroy();
        }
        this.capturers.clear();
        this.initialized = false;
        return 0;
    }

    @Override
    public final int destroyVideoExternalCapturer(ISccVideoExtCapturer videoExternalCapturer) {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }
        if (videoExternalCapturer == null) {
            return 3;
        }
        // Uses ==, so only the exact object returned by createVideoExternalCapturer matches; any
        // other object returns 3. The method returns right after remove, so the for-each loop
        // never continues over the changed list.
        for (ISccVideoExtCapturer capturer : this.capturers) {
            if (capturer == videoExternalCapturer) {
                ((SccVideoExtCapturerImpl) videoExternalCapturer).destroy();
                this.capturers.remove(capturer);
                return 0;
            }
        }
        return 3;
    }

    @Override
    public final int getDevice(StringBuffer deviceId, String sourceId) {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }
        return this.bridge.getDevice(deviceId, sourceId);
    }

    @Override
    public final int getDeviceInfo(int index, StringBuffer deviceId, StringBuffer deviceName) {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }
        return this.bridge.getDeviceInfo(index, deviceId, deviceName);
    }

    @Override
    public final int getDevicesCount() {
        ApiGuard.check();
        if (!this.initialized) {
            return 0;
        }
        return this.bridge.getDevicesCount();
    }

    @Override
    public final int setDevice(String deviceId, String sourceId) {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }
        // "video-default" is refused with 3; a null sourceId throws NullPointerException here.
        if (sourceId.equals("video-default")) {
            SccLogger.info("setDevice,sourceId can't use " + sourceId);
            return 3;
        }
        return this.bridge.setDevice(deviceId, sourceId);
    }

    @Override
    public final int setDevice(ISccVideoExtCapturer videoExtCapturer, String publisherId) {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }
        if (videoExtCapturer == null) {
            return 3;
        }
        if (publisherId.equals("video-default")) {
            SccLogger.info("setDevice, capture, sourceId can't use " + publisherId);
            return 3;
        }
        // The bridge receives the capturer's native handle, so the argument must be a
        // SccVideoExtCapturerImpl or the cast throws.
        return this.bridge.setDeviceForExternalCapturer(((SccVideoExtCapturerImpl) videoExtCapturer).nativeHandle, publisherId);
    }
}
