/*
 * Shows measurement types as a list of rows, each showing the type's name. Every holder gets the
 * same click callback, so a tap reports its row position back to the owner. The adapter keeps a
 * reference to the caller's list. updateList swaps in a new list and redraws every row.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Measurements.MeasurementsAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.pojo.Measurements.Info.MeasurementsTypeInfo;
import es.welreria.farmaciareig_ecomm.Interfaces.IOnRecyclerClick;
import es.welreria.farmaciareig_ecomm.R;

import java.util.List;

public class MeasurementsRecyclerAdapter extends RecyclerView.Adapter<MeasurementsRecyclerHolder> {

    private Context mContext;
    private List<MeasurementsTypeInfo> listTypeMeasurements;
    private IOnRecyclerClick iOnRecyclerClick;

    public MeasurementsRecyclerAdapter(Context mContext, List<MeasurementsTypeInfo> list, IOnRecyclerClick iOnRecyclerClick) {
        this.mContext = mContext;
        this.listTypeMeasurements = list;
        this.iOnRecyclerClick = iOnRecyclerClick;
    }

    @Override
    public MeasurementsRecyclerHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params resolve against the list.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_measurement_type, viewGroup, false);
        return new MeasurementsRecyclerHolder(view, iOnRecyclerClick);
    }

    @Override
    public void onBindViewHolder(MeasurementsRecyclerHolder holder, int i) {
        // Position i indexes straight into whichever list was last set, so the list order is the
        // display order.
        holder.mTxtTypeMeasurement.setText(listTypeMeasurements.get(i).getName());
    }

    @Override
    public int getItemCount() {
        return listTypeMeasurements.size();
    }

    public void updateList(List<MeasurementsTypeInfo> listTypeMeasurements){
        this.listTypeMeasurements = listTypeMeasurements;
        // Without this call RecyclerView would keep showing rows bound to the old list, and its
        // cached item count could disagree with the new size.
        notifyDataSetChanged();
    }
}
