/*
 * Lists time blocks in a RecyclerView, each row showing start and end time and a highlight when
 * its Appointments item is marked selected. Taps travel from each BlocksViewHolder to the
 * OnItemSelectedListener as a position; this adapter never changes the selected flag itself.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Services.ServiceSeleted.RecyclerBlocksAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Appointments;
import es.welreria.farmaciareig_ecomm.R;

import java.util.List;

public class BlocksAdapter extends RecyclerView.Adapter<BlocksViewHolder>{

private Context mContext;
private List<Appointments> appointments;
private OnItemSelectedListener onItemSelectedListener;

public BlocksAdapter(Context mContext, List<Appointments> appointments, OnItemSelectedListener onItemSelectedListener) {
        this.mContext = mContext;
        this.appointments = appointments;
        this.onItemSelectedListener = onItemSelectedListener;
        }

@Override
public BlocksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.row_block_available, parent , false);
        return new BlocksViewHolder(v, onItemSelectedListener);
        }

@Override
public void onBindViewHolder(BlocksViewHolder holder, int position) {
        holder.mTxtStart.setText(appointments.get(position).getTimeStart());
        holder.mTxtEnd.setText(appointments.get(position).getTimeEnd());

        // Both colors are set so a recycled row does not keep the previous block's highlight; a
        // changed flag shows only once the row is rebound.
        if (appointments.get(position).isSelected()){
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.colorApp3));
        }else {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
        }

    }

@Override
public int getItemCount() {
        return appointments.size();
        }

/**
 * Receives the adapter position of a tapped block.
 */
public interface OnItemSelectedListener{
    void onItemSelectClick(int position);
}

}
