/*
 * Chooses the first screen at launch. If the stored first-start flag is missing or true, the user
 * goes to the guide page activity and the splash closes at once. Otherwise the SDKs are
 * initialized and an RxJava countdown runs, and its completion opens HomeActivity and finishes the
 * splash. The countdown's Disposable is kept so onDestroy can cancel it before it completes.
 */
package com.tellerel.ydjk.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.application.MainProcessInitializer;
import com.tellerel.ydjk.base.BaseActivity;
import com.tellerel.ydjk.home.HomeActivity;

import app.netinit.InitCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {
    @Override
    protected boolean shouldLogEvents() {
        return false;
    }

    @Override
    protected void onLayoutReady() {

    }

    private Disposable countdownDisposable;

    /**
     * Emits time+1 ticks one second apart, the first with no delay, each mapped to the seconds
     * left. With time 2 that gives 2, 1, 0, so completion comes about two seconds after
     * subscribing. The ticks themselves are ignored: only onComplete acts, and it runs on the main
     * thread.
     */
    private void startCountdown(final Context context, final int time) {
        io.reactivex.Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(time + 1)
                .map(new io.reactivex.functions.Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return time - aLong;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Kept so onDestroy can dispose the stream. If the user leaves early,
                        // onComplete then never fires to start HomeActivity.
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        Log.e("SplashActivity", "onComplete: ");
                        Intent iMain = new Intent(context, HomeActivity.class);
                        startActivity(iMain);
                        finish();
                    }
                });

    }








    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_activity_splash);

        // With no saved value the default true applies, so a fresh install always takes the guide
        // path. The return skips SDK setup and the countdown.
        if ((MmkvHelper.getBoolean(SplashConstants.firstStartKey, true))) {
            startActivity(new Intent(this, ActGuidePageActivity.class));
            finish();
            return;
        }


           initSdk();



        // Shows the splash for two seconds before going home.
        startCountdown(this, 2);
    }

    @Override
    protected void onDestroy() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Starts the page tracker with a callback that only logs the outcome, then runs the
     * main-process initializer. Neither result affects when the countdown opens the home screen.
     */
    private void initSdk() {


        app.netinit.core.PageTracker.init(getApplication(), new InitCallback() {
            @Override
            public void onSuccess() {
                //初始化成功
                Log.e("TAG", "初始化ncSuccess: " );
            }

            @Override
            public void onFailure(String errMsg) {
                //初始化失败，errMsg为失败原因
                Log.e("TAG", "初始化ncFailure: "+errMsg );
            }
        });



        MainProcessInitializer initializer = new MainProcessInitializer(getApplication());
        initializer.initProcess();
    }
}
