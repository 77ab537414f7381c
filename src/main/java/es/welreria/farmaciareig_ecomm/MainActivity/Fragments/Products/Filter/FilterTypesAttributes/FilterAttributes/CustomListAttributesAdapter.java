/*
 * Binds each attribute to a row with its name and a checkbox. A checkbox tap does not change
 * selection directly. It stores the tapped position in currentItem and rebinds all rows. The bind
 * for that position then flips the item's selected flag and sets the checkbox to match. It also
 * sends two broadcasts, first openProdsFrag and then setFilterAttributesID. Every other row just
 * mirrors its stored selected flag.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterTypesAttributes.FilterAttributes;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.pojo.GetTypesAttributes.Attributes;
import es.welreria.farmaciareig_ecomm.R;

import java.util.List;

public   class CustomListAttributesAdapter extends RecyclerView.Adapter<CustomListAttributesHolder> {

    private Context mContext;
    private String broadcastApp;
    private List<Attributes> mListAttributes;
    /**
     * Position of the tapped checkbox still waiting for its rebind, or -1 when none is pending.
     */
    private int currentItem = -1;

    public CustomListAttributesAdapter(Context mContext, List<Attributes> mListAttributes) {
        this.broadcastApp = "";
        this.mContext = mContext;
        this.mListAttributes = mListAttributes;
        this.broadcastApp = mContext.getResources().getString(R.string.app_name_broadcast);
    }

    @Override
    public CustomListAttributesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_attribute, parent, false);
        return new CustomListAttributesHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomListAttributesHolder holder, final int position) {
        holder.mTextAttribute.setText(mListAttributes.get(position).getAttributeName());

        // Resetting currentItem before the flip makes the toggle and broadcasts happen once per
        // tap; a later rebind of the same row falls into the else branch.
        if (currentItem == position) {
            currentItem = -1;
            if (mListAttributes.get(position).isSelected()) {
                mListAttributes.get(position).setSelected(false);
                holder.mCheckBoxAttribute.setChecked(false);
            }else {
                mListAttributes.get(position).setSelected(true);
                holder.mCheckBoxAttribute.setChecked(true);
            }
            
            Intent intentOpenProdsFrag = new Intent(broadcastApp + "openProdsFrag.action");
            mContext.sendBroadcast(intentOpenProdsFrag);

            Intent intentSetFilterAttributesID = new Intent(broadcastApp + "setFilterAttributesID.action");
            mContext.sendBroadcast(intentSetFilterAttributesID);
        } else {
            // Setting the box from the item on each bind keeps a recycled holder from showing the
            // check state of the attribute it held before.
            holder.mCheckBoxAttribute.setChecked(mListAttributes.get(position).isSelected());
        }

        holder.mCheckBoxAttribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentItem != position) {
                    currentItem = position;
                }
                // The whole list is rebound rather than the tapped row alone; the row at
                // currentItem does the toggling during that pass.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListAttributes.size();
    }

    /**
     * Joins the IDs of selected attributes with commas and drops the trailing one. For example, if
     * IDs 4 and 9 are selected, the loop builds "4,9," and the trim gives "4,9". With nothing
     * selected the result is an empty string and the trim is skipped.
     */
    private String setFilterIDs () {
        String listIDs ="";

        for (int i=0; i<mListAttributes.size(); i++) {
            if (mListAttributes.get(i).isSelected()) {
                listIDs = listIDs + mListAttributes.get(i).getId() + ",";
            }
        }

        if (!TextUtils.isEmpty(listIDs)) {
            listIDs = listIDs.substring(0,listIDs.length() - 1);
        }

        return listIDs;
    }

}
