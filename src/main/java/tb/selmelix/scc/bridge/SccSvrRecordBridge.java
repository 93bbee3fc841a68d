/*
 * Declares native server-side recording controls: an event handler, start with an address and a
 * format int, a layout string, stop, pause and resume.
 */
package tb.selmelix.scc.bridge;

import tb.selmelix.scc.core.svrrecord.ISccSvrRecordEvHandlerJNI;

public class SccSvrRecordBridge {
    public native int setSccSvrRecordHandler(ISccSvrRecordEvHandlerJNI svrRecordHandler);
    public native int start(String address, int format);

    public native int setLayout(String params);

    public native int stop();


    public native int pause();

    public native int resume();
}
