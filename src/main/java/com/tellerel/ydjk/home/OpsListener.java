package com.tellerel.ydjk.home;

import com.tellerel.ydjk.home.server.entity.OpsEntity;

public interface OpsListener {
    void onOpsChanged(OpsEntity ops, int type);
}
