/*
 * Caches the views of one saved-measurement row: three field blocks, each with a title and a
 * value, plus date, hour and a remove icon. The value adapter decides which blocks are visible and
 * fills them. Only the remove icon is clickable, and it reports the row's current adapter position
 * to the callback.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Measurements.MeasurementsValueAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Interfaces.IOnRecyclerClick;
import es.welreria.farmaciareig_ecomm.R;

public class MeasurementValueHolder extends RecyclerView.ViewHolder {

    /**
     * Containers for the three title/value pairs. The adapter toggles them between VISIBLE and
     * GONE, depending on how many results a row has.
     */
    LinearLayout mLinearLayoutValue1;
    LinearLayout mLinearLayoutValue2;
    LinearLayout mLinearLayoutValue3;
    /**
     * Titles come from the nameInputs parts. The matching mTxtValue fields hold the result parts
     * at the same index.
     */
    TextView mTxtValue1Title;
    TextView mTxtValue2Title;
    TextView mTxtValue3Title;
    TextView mTxtValue1;
    TextView mTxtValue2;
    TextView mTxtValue3;
    TextView mTxtDate;
    TextView mTxtHour;
    ImageView mImgRemove;

    public MeasurementValueHolder(View itemView, final IOnRecyclerClick onRecyclerClick) {
        super(itemView);

        this.mLinearLayoutValue1 = itemView.findViewById(R.id.linear_layout_value1);
        this.mLinearLayoutValue2 = itemView.findViewById(R.id.linear_layout_value2);
        this.mLinearLayoutValue3 = itemView.findViewById(R.id.linear_layout_value3);
        this.mTxtValue1Title = itemView.findViewById(R.id.txt_measurement_value1);
        this.mTxtValue2Title = itemView.findViewById(R.id.txt_measurement_value2);
        this.mTxtValue3Title = itemView.findViewById(R.id.txt_measurement_value3);
        this.mTxtValue1 = itemView.findViewById(R.id.txt_measurement_value1_info);
        this.mTxtValue2 = itemView.findViewById(R.id.txt_measurement_value2_info);
        this.mTxtValue3 = itemView.findViewById(R.id.txt_measurement_value3_info);
        this.mTxtDate = itemView.findViewById(R.id.txt_measurement_date);
        this.mTxtHour = itemView.findViewById(R.id.txt_measurement_hour);

        this.mImgRemove = itemView.findViewById(R.id.img_measuremnt_remove);
        // The listener sits on the icon, not on itemView, so a tap elsewhere on the row does
        // nothing.
        this.mImgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at click time. What the click means is left to the callback's
                // owner.
                onRecyclerClick.onRecyclerClick(getAdapterPosition());
            }
        });
    }

}
