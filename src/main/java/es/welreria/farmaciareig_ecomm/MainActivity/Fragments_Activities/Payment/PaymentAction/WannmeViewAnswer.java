/*
 * Shows the result of a payment reached through an intent URI. The whole data string is checked
 * for "ko" to pick a failure or success message. The finish button empties the cart only after a
 * success, then opens MainActivity.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentAction;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;

public class WannmeViewAnswer extends AppCompatActivity {

    private Uri data;
    private TextView toolbar_title, message;
    private Button btn_finish;
    /**
     * 0 until a result is read, 1 for failure, 2 for success; only 2 clears the cart.
     */
    private int statusLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wannme_answer);

        data = getIntent().getData();

        // Must run first, because setMessagePayment writes to message and finishClick uses
        // btn_finish.
        loadUiElements();
        setMessagePayment();
        finishClick();

    }


    private void loadUiElements() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.payment));

        message = findViewById(R.id.txt_message_success_failed);

        btn_finish = findViewById(R.id.btn_finish);
    }


    private void setMessagePayment() {

        // A null or non-hierarchical URI, such as a mailto: one, leaves statusLink at 0 and the
        // message as the layout sets it.
        if (data != null && data.isHierarchical()) {

            // Any occurrence counts, not just a status value: a URI ending "?result=ko" gives 1,
            // and so would any other part of the URI containing those two letters.
            if (getIntent().getDataString().contains("ko")) {
                statusLink = 1;
                message.setText("Pago fallido. Intenta nuevamente m\u00e1s tarde.");
            }
            else {
                statusLink = 2;
                message.setText("Pago realizado com exito. Espera mientras se est\u00e1 preparando. Puede verificar su estado en el men\u00fa lateral del historial de compras");
            }
        }
    }


    private void finishClick() {

        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (statusLink == 2) {

                    DBAdapter db = new DBAdapter(WannmeViewAnswer.this);
                    db.openDB();
                    db.removerAllFromShoppingCar();
                    db.closeDB();
                }

                // Started without clearing flags, unlike the other payment screens; finish then
                // removes this screen from the back stack.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
