/*
 * Stand-in for the update plugin's UpdateConfig (the plugin is not served): what the plugin needs
 * from the app at start, the update server's address and the activity its dialogs show on.
 */
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class UpdateConfig {
    private static final UpdateConfig config = new UpdateConfig();
    private Context context;
    private String url;
    private Activity activity;

    public static UpdateConfig getConfig() {
        return config;
    }

    public UpdateConfig init(Application application) {
        context = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                activity = a;
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
                activity = a;
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (activity == a) activity = null;
            }
        });
        return this;
    }

    public UpdateConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    Context getContext() {
        return context;
    }

    String getUrl() {
        return url;
    }

    Activity getActivity() {
        return activity;
    }
}
