/*
 * Shows the payment-success screen and sends the user to the order history. Both the close control
 * and the back button start PendingRequest in a fresh task with returnWebView set to 1, then
 * finish this screen.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentSuccess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.PendingRequest;
import es.welreria.farmaciareig_ecomm.R;

public class PaymentSuccess extends AppCompatActivity {

    LinearLayout viewPago_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);

        // The close control is the layout with id viewPago_close2.
        viewPago_close = (LinearLayout) findViewById(R.id.viewPago_close2);
        viewPago_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent into = new Intent(getApplicationContext(), PendingRequest.class);
                // A returnWebView of 1 makes PendingRequest check the first loaded order once and
                // warn if it does not look paid.
                into.putExtra("returnWebView", 1);
                // NEW_TASK together with CLEAR_TASK drops every activity in the current task, so
                // back from the order list cannot return here or to the payment flow.
                into.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(into);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back works the same as the close control instead of returning to the previous activity.
        Intent into = new Intent(getApplicationContext(), PendingRequest.class);
        into.putExtra("returnWebView", 1);
        into.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(into);
        finish();
    }
}
