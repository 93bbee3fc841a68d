package selmelix.scc;

import tb.selmelix.annotation.component.util.LogCallback;
import tb.selmelix.scc.cpu.SccLogger;

/**
 * Annotation component log lines into the SDK log.
 */
final class LogForwarder implements LogCallback {
    final SelmeLix owner;

    LogForwarder(SelmeLix owner) {
        this.owner = owner;
    }

    @Override
    public final void log(String log) {
        // The "[ant]" prefix marks annotation component lines in the shared SDK log.
        SccLogger.info("[ant]" + log);
    }
}
