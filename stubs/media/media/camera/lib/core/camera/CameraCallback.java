// Stand-in for the in-house camera library (media.camera.lib, not in the tree): camera events.
package media.camera.lib.core.camera;

public interface CameraCallback {
    void onCameraOpened();
}
