/*
 * Watches navigation inside the payment WebViews. A URL containing "ecommerce" is also handed to
 * the system as an ACTION_VIEW intent. Otherwise the cart may be emptied, depending on the
 * configured payment service.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentAction;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

public class PaymentWebClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        Uri uri = request.getUrl();
        String url = uri.toString();

        if (url.contains("ecommerce")) {

            final Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.putExtra("returnWebView", 0);
            // NEW_TASK is needed because the view's context is used to start the activity and may
            // not be an activity itself.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);

            view.getContext().startActivity(intent);
        } else {

            // contains("") matches every URL, so whenever the service is not PAYCOMET each such
            // navigation empties the shopping cart; equals is called on PAYMENT_SERVICE, so it
            // must be non-null here.
            if (!UtilConfigs.PAYMENT_SERVICE.equals("PAYCOMET") && url.toString().contains("")) {

                DBAdapter db = new DBAdapter(view.getContext());
                db.openDB();
                db.removerAllFromShoppingCar();
                db.closeDB();
            }
        }

        // Returning false lets the WebView load the URL itself in both branches, including the one
        // also sent out as an intent.
        return false;
    }
}
