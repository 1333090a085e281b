package com.mivorio.dev623844.app718121;

import android.app.Application;

public class MivorioApplication extends Application {
    /**
     * Set in onCreate and null until then.
     */
    private static MivorioApplication instance;

    /**
     * The running application, for code that has no Context of its own.
     */
    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
