/*
 * Answers one yes/no from the platform ConnectivityManager each time isConnected is called, and
 * keeps only the Context it was built with.
 */
package es.welreria.farmaciareig_ecomm.ConnectionDetector;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has an active network connection (needs ACCESS_NETWORK_STATE).
 */
public class ConnectionDetector {

    private Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // False when there is no active network, or when that network is not yet connected.
            return info != null && info.isConnected();
        }
        // Reached only when the system returns no connectivity service, which is also reported as
        // offline.
        return false;
    }
}
