// Stand-in for the host app's network utilities: whether a network is up, and the listeners the host
// tells when the network changes (notifyNetworkUpdate).
package com.yy.mobile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkUtils {
    private static final List<NetworkUpdateListener> LISTENERS = new CopyOnWriteArrayList<>();

    private NetworkUtils() {
    }

    public interface NetworkUpdateListener {
        void networkUpdate();
    }

    public static void addListenerList(NetworkUpdateListener listener) {
        LISTENERS.add(listener);
    }

    public static void notifyNetworkUpdate() {
        for (NetworkUpdateListener listener : LISTENERS) {
            listener.networkUpdate();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
