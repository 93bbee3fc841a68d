/*
 * Funnels the upgrade stream's failures into one onResult callback: a stream error is passed on
 * unchanged, and a false result becomes a FileNotFoundException.
 */
package com.talvetor.talriro.common.server.upgrade;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.FileNotFoundException;

public abstract class AbsUpgradeObserver implements IErrorListener, Observer<Boolean> {

	public static final int ERROR_CODE = 0;

	@Override
	public void onSubscribe(Disposable d) {
	}

	@Override
	public void onError(Throwable e) {
		onResult(e);
	}

	@Override
	public void onComplete() {

	}

	@Override
	public void onNext(Boolean result) {
		// A true value reports nothing, and onComplete is silent too, so success shows only as
		// onResult never being called.
		if (!result) {
			onResult(new FileNotFoundException("amazing!!!cer not found after download."));
		}
	}

}
