/*
 * On each connectivity change, takes a fresh network snapshot from its owning manager, using the
 * manager's stored context, and logs its text form.
 */
package tb.selmelix.scc.network;

import tb.selmelix.scc.cpu.SccLogger;

final class ConnectionStateForwarder implements ConnectionListener {
    final NetworkInfoManager manager;

    ConnectionStateForwarder(NetworkInfoManager owner) {
        this.manager = owner;
    }

    @Override
    public final void onNetworkChanged() {
        SccLogger.info(this.manager.getNetworkDetailInfo(this.manager.mContext).toString());
    }
}
