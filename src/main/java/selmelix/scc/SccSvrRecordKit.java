/*
 * Contract for starting, pausing, resuming and stopping a SvrRecord session for a room, with
 * layout and handler setters.
 */
package selmelix.scc;

public interface SccSvrRecordKit {
    int setSccSvrRecordHandler(ISccSvrRecordEvHandler recordEvHandler);
    int start(String roomid,int type);
    int stop();
    int pause();
    int resume();

    int setLayout(String mvsLayout);
}
