/*
 * Callback contract for the four server recording state changes: start, pause, resume and stop.
 */
package tb.selmelix.scc.core.svrrecord;

public interface ISccSvrRecordEvHandlerJNI {
    void onSvrRecordPause();
    void onSvrRecordResume();
    void onSvrRecordStart();
    void onSvrRecordStop();
}
