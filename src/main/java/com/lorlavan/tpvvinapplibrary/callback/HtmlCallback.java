package com.lorlavan.tpvvinapplibrary.callback;

import android.webkit.ValueCallback;

import com.lorlavan.tpvvinapplibrary.webviewPayment.RedirectHandler;

/**
 * Receives the shown page's HTML. A page shown before any result leaves the operation pending, so
 * leaving it reports KO.
 */
public final class HtmlCallback implements ValueCallback<String> {

    private final RedirectHandler presenter;

    public HtmlCallback(RedirectHandler presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceiveValue(String html) {
        presenter.pending = html != null && presenter.resultResponse == null && presenter.errorResponse == null;
    }
}
