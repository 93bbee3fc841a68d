package com.talvetor.talriro.common.server.upgrade;

/**
 * download 与 verify 流程异常
 */
public interface IErrorListener {
	/**
	 * Receives any failure from download or verification, including a missing certificate.
	 */
	void onResult(Throwable e);
}
