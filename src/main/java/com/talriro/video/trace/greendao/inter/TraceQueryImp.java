/*
 * Callback that receives the trace records loaded by a database query.
 */
package com.talriro.video.trace.greendao.inter;

import com.talriro.video.base.trace.db.TraceEntity;

import java.util.List;

public interface TraceQueryImp {
    public abstract void result(List<TraceEntity> entityList);
}
