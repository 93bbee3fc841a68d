/*
 * Holds an ant view, its container and a uid for one engine fixed at construction; the byte
 * argument of the package constructor is ignored.
 */
package selmelix.scc;

import android.view.ViewGroup;

import tb.selmelix.annotation.SccAndroidAntView;

final class AntViewHolder {
    SccAndroidAntView antView;
    ViewGroup container;
    int uid;
    final ScreenShareKitImpl engine;

    private AntViewHolder(ScreenShareKitImpl selmeLixImpl) {
        this.engine = selmeLixImpl;
    }

    AntViewHolder(ScreenShareKitImpl selmeLixImpl, byte marker) {
        this(selmeLixImpl);
    }
}
