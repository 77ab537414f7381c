/*
 * Fills a list with three "0" strings, sets up a two-column grid RecyclerView with the
 * rpsTestAdapter field, and on each tap of submit shows every list entry as a short toast in turn.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Measurements.MeasurementsValueAdapter.MeasurementsInput.MeasurementsInputValueAdadapter;
import es.welreria.farmaciareig_ecomm.R;

import java.util.ArrayList;
import java.util.List;

public class RpsTESTE extends AppCompatActivity {

    /**
     * Values shown by submit, one toast per entry in list order.
     */
    List<String> list = new ArrayList<>();

    MeasurementsInputValueAdadapter rpsTestAdapter;
    TextView submit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rps_teste);

        list.add("0");
        list.add("0");
        list.add("0");

        RecyclerView rv = findViewById(R.id.recycler_list_fieldsRps);
        // Lays items out two per row.
        rv.setLayoutManager(new GridLayoutManager(this,2));
        rv.setAdapter(rpsTestAdapter);



        submit = findViewById(R.id.activity_rpsblood_pressure_submit);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toasts are queued in list order, so three taps' worth of entries display one
                // after another.
                for (int i = 0; i < list.size(); i++) {
                    Toast.makeText(RpsTESTE.this,list.get(i),Toast.LENGTH_SHORT).show();
                }

            }
        });



    }
}
