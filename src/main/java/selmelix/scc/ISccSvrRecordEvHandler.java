/*
 * Empty-default callbacks for SvrRecord start, stop, pause and resume events.
 */
package selmelix.scc;

public abstract class ISccSvrRecordEvHandler {

    public void onSvrRecordStart() {

    }

    public void onSvrRecordStop() {

    }

    public void onSvrRecordPause() {

    }

    public void onSvrRecordResume() {

    }
}
