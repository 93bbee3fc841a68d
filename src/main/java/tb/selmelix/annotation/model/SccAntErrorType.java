/*
 * Int error codes. 0 means no error, 1 through 8 are general failures, and the codes from 800
 * report limits on pages, strokes, images and points.
 */
package tb.selmelix.annotation.model;

public class SccAntErrorType {

    public final static int kErrorNone = 0;
    public final static int kErrorFatal = 1;
    public final static int kErrorOutOfMemory = 2;
    public final static int kErrorInvalidParam = 3;
    public final static int kErrorSDKFail = 4;
    public final static int kErrorNotSupport = 5;
    public final static int kErrorInvalidState = 6;
    public static final int kErrorLackOfResource = 7;
    public final static int kErrorAlreadyInitialized = 8;
    /**
     * The limit errors start at 800, well apart from the general codes.
     */
    public final static int kErrorMaxWhiteboardPagesInRoom = 800;
    public final static int kErrorMaxStrokesInPage         = 801;
    public final static int kErrorMaxImageCountInPage      = 802;
    public final static int kErrorMaxPointsInStroke        = 803;
}
