/*
 * Caches the row's name TextView and makes the whole row clickable. A tap forwards the row's
 * current adapter position to the shared callback.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Measurements.MeasurementsAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Interfaces.IOnRecyclerClick;
import es.welreria.farmaciareig_ecomm.R;

public class MeasurementsRecyclerHolder extends RecyclerView.ViewHolder {

    TextView mTxtTypeMeasurement;

    public MeasurementsRecyclerHolder(View itemView, final IOnRecyclerClick iOnRecyclerClick) {
        super(itemView);
        mTxtTypeMeasurement = itemView.findViewById(R.id.txt_measurement_type);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, not at bind time, so it follows inserts and
                // removals. It can be RecyclerView.NO_POSITION and is passed on unchanged.
                iOnRecyclerClick.onRecyclerClick(getAdapterPosition());
            }
        });
    }

}
