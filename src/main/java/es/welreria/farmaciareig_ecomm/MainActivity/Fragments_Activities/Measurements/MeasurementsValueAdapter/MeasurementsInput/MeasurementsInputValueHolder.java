/*
 * Holds one input row's label and editable field, looked up once when the row view is created.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Measurements.MeasurementsValueAdapter.MeasurementsInput;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.R;

public class MeasurementsInputValueHolder extends RecyclerView.ViewHolder {

    TextView mTitleTxtView;
    /**
     * The input adapter fills this field from, and copies its text back into, the MeasurementInput
     * at the row's position.
     */
    EditText mValueTxtView;

    public MeasurementsInputValueHolder(View itemView) {
        super(itemView);
        this.mTitleTxtView = itemView.findViewById(R.id.txt_nameRps_value);
        this.mValueTxtView = itemView.findViewById(R.id.activity_rps_value);
    }

}
