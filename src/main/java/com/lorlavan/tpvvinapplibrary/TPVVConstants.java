package com.lorlavan.tpvvinapplibrary;

public final class TPVVConstants {

    // While true, TPVVWebViewClient hands each navigated URL to its NavigationListener.
    public static boolean FLAG_OVERRIDE_URL_WEBVIEW = true;
}
