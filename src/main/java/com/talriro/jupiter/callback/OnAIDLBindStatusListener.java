/*
 * Notified by BinderManager when the service binding connects or is lost.
 */
package com.talriro.jupiter.callback;

public interface OnAIDLBindStatusListener {
	void onServiceConnected();
	void onServiceDisconnected();
}
