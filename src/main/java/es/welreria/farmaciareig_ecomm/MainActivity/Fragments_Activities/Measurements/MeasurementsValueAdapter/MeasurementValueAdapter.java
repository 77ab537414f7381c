/*
 * Shows saved measurement values as rows of up to three titled fields, plus a date and an hour.
 * Each entry's result string and the shared nameInputs string are both split on ';'. The number of
 * result parts decides how many field blocks are visible, and the name at the same index labels
 * each value. Taps on a row's remove icon reach the owner through the callback. updateList swaps
 * the list and rebinds everything.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Measurements.MeasurementsValueAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.pojo.Measurements.Info.MeasurementsValueInfo;
import es.welreria.farmaciareig_ecomm.Interfaces.IOnRecyclerClick;
import es.welreria.farmaciareig_ecomm.R;

import java.util.List;

public class MeasurementValueAdapter extends RecyclerView.Adapter<MeasurementValueHolder> {

    private Context mContext;
    private IOnRecyclerClick mOnRecyclerClick;
    private List<MeasurementsValueInfo> listInfo;
    /**
     * Semicolon-separated titles shared by every row. Part k labels result part k.
     */
    private String nameInputs;

    public MeasurementValueAdapter(Context mContext, List<MeasurementsValueInfo> list, String nameInputs, IOnRecyclerClick onRecyclerClick) {
        this.mContext = mContext;
        this.mOnRecyclerClick = onRecyclerClick;
        this.listInfo = list;
        this.nameInputs = nameInputs;
    }

    @Override
    public MeasurementValueHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_measurement_value, viewGroup, false);
        return new MeasurementValueHolder(view, mOnRecyclerClick);
    }

    @Override
    public void onBindViewHolder(MeasurementValueHolder holder, int i) {
        // Trailing empty parts are dropped by split. "120;" gives one part, and "" gives one empty
        // part, so at least the first field always shows.
        String listResults[] = listInfo.get(i).getResults().split(";");
        // nameInputs needs at least as many parts as the row uses. If it has fewer, the index
        // reads below throw ArrayIndexOutOfBoundsException.
        String listNameInputs[] = nameInputs.split(";");

        if (listResults.length == 1){
            //Tenim un camp de valor/información
            holder.mLinearLayoutValue1.setVisibility(View.VISIBLE);
            // Holders are recycled, so the unused blocks must be hidden explicitly. Otherwise a
            // row that earlier showed three values would keep the stale second and third blocks.
            holder.mLinearLayoutValue2.setVisibility(View.GONE);
            holder.mLinearLayoutValue3.setVisibility(View.GONE);

            holder.mTxtValue1Title.setText(listNameInputs[0]);
            holder.mTxtValue1.setText(listResults[0]);
        } else if(listResults.length == 2) {
            //Tenim dos campos de valor/información
            holder.mLinearLayoutValue1.setVisibility(View.VISIBLE);
            holder.mLinearLayoutValue2.setVisibility(View.VISIBLE);
            holder.mLinearLayoutValue3.setVisibility(View.GONE);

            holder.mTxtValue1Title.setText(listNameInputs[0]);
            holder.mTxtValue1.setText(listResults[0]);

            holder.mTxtValue2Title.setText(listNameInputs[1]);
            holder.mTxtValue2.setText(listResults[1]);
        } else {
            //Tenim tres campos de valor/información
            holder.mLinearLayoutValue1.setVisibility(View.VISIBLE);
            // This branch handles three or more parts, and only the first three are shown. With
            // "120;80;70" and nameInputs "A;B;C", block 1 shows A/120, block 2 B/80 and block 3
            // C/70.
            holder.mLinearLayoutValue2.setVisibility(View.VISIBLE);
            holder.mLinearLayoutValue3.setVisibility(View.VISIBLE);

            holder.mTxtValue1Title.setText(listNameInputs[0]);
            holder.mTxtValue1.setText(listResults[0]);

            holder.mTxtValue2Title.setText(listNameInputs[1]);
            holder.mTxtValue2.setText(listResults[1]);

            holder.mTxtValue3Title.setText(listNameInputs[2]);
            holder.mTxtValue3.setText(listResults[2]);
        }


        // Date and hour are set on every bind, whatever the number of fields.
        holder.mTxtDate.setText(listInfo.get(i).getDate());
        holder.mTxtHour.setText(listInfo.get(i).getHour());
    }

    @Override
    public int getItemCount() {
        return listInfo.size();
    }

    public void updateList(List<MeasurementsValueInfo> info){
        this.listInfo = info;
        notifyDataSetChanged();
    }
}
