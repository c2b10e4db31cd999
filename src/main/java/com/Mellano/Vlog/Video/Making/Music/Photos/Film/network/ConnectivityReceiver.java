/*
 * Returns true only when there is an active network and it reports itself connected; no active
 * network gives false.
 */
package com.Mellano.Vlog.Video.Making.Music.Photos.Film.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.Mellano.Vlog.Video.Making.Music.Photos.Film.MyApplication;

/**
 * Tells whether the device has a network connection.
 */
public class ConnectivityReceiver {

    public static boolean isConnected() {
        // The Context comes from MyApplication's stored instance, which is set in
        // Application.onCreate.
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
