package com.lorlerio.weiyihealth.init;

import android.app.Application;

/**
 * Base of a process initializer: holds the application that its tasks set up.
 */
public abstract class BaseAppInitializer {
    protected final Application application;

    /**
     * Fixed at construction; every task of the initializer sets up this application.
     */
    public BaseAppInitializer(Application application) {
        this.application = application;
    }

    /**
     * Runs the initializer's tasks.
     */
    public abstract void onCreate();
}
