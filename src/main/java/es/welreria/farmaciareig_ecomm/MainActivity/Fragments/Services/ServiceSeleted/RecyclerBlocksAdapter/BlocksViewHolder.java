/*
 * Binds the start and end time views of one block row and turns a tap anywhere on the row into a
 * call to BlocksAdapter's listener with that row's position.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Services.ServiceSeleted.RecyclerBlocksAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.R;

public class BlocksViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    TextView mTxtStart;
    TextView mTxtEnd;

    private BlocksAdapter.OnItemSelectedListener onItemSelectedListener;

    public BlocksViewHolder(View view, BlocksAdapter.OnItemSelectedListener onItemSelectedListener) {
        super(view);
        mTxtStart = (TextView) view.findViewById(R.id.startTimeText);
        mTxtEnd = (TextView) view.findViewById(R.id.endTimeText);

        this.onItemSelectedListener = onItemSelectedListener;
        view.setOnClickListener(this);
    }

        @Override
        public void onClick(View v) {
            // The position is read when the tap happens, not when the row was bound, so it follows
            // the row if items moved since binding.
            onItemSelectedListener.onItemSelectClick(getAdapterPosition());
        }

}
