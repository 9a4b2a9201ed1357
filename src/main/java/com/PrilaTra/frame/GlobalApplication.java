package com.PrilaTra.frame;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import com.CustomLib.util.AppSetup;
import com.CustomLib.util.ContextHolder;
import com.CustomLib.util.LogUtil;

/**
 * Global Application class
 * <p>
 * Use it to setup basic configurations for the whole app (e.g. logging and context-based helpers)
 */
public class GlobalApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.setDebug(BuildConfig.DEBUG);

        ContextHolder.init(getApplicationContext());
        AppSetup.init(getApplicationContext());

        // An empty builder sets a VM policy with no checks and no penalties.
        StrictMode.setVmPolicy(
            new StrictMode.VmPolicy.Builder()
                    .build()
        );
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This must follow super.attachBaseContext and run before onCreate, so classes in
        // secondary dex files can load.
        MultiDex.install(this);
    }
}
