package com.Mellano.Vlog.Video.Making.Music.Photos.Film;

import android.app.Application;

/**
 * Keeps the application, whose context ConnectivityReceiver reads outside any screen.
 */
public class MyApplication extends Application {
    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static MyApplication getInstance() {
        return mInstance;
    }
}
