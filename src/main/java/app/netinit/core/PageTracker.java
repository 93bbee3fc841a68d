package app.netinit.core;

import android.app.Activity;
import android.app.Application;

import app.netinit.InitCallback;

/**
 * Page tracking set up once per process: keeps the application and the name of the page created last.
 */
public class PageTracker {
    private static Application application;
    private static String currentPage;

    /**
     * A null app reports failure and keeps any earlier application; callback must not be null. A
     * second call replaces the application.
     */
    public static void init(Application app, InitCallback callback) {
        if (app == null) {
            callback.onFailure("application is null");
            return;
        }
        application = app;
        callback.onSuccess();
    }

    public static boolean isInitialized() {
        return application != null;
    }

    public static void onPageCreated(Activity activity) {
        // Simple name only, so same-named activities in different packages look alike. Null until
        // the first page is created.
        currentPage = activity.getClass().getSimpleName();
    }

    public static String getCurrentPage() {
        return currentPage;
    }
}
