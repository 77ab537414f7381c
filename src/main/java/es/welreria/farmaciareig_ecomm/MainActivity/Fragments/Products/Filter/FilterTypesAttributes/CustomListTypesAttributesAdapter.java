/*
 * Adapter for a list of attribute types. Each row shows the type name above a nested list of that
 * type's attributes, filled by CustomListAttributesAdapter. Whether the nested list is visible is
 * taken from the open flag stored on each TypesAttributes item. expand and collapse write that
 * flag back while they show or hide the list. Tapping a row flips the flag and rebinds all rows.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterTypesAttributes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.pojo.GetTypesAttributes.TypesAttributes;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterTypesAttributes.FilterAttributes.CustomListAttributesAdapter;
import es.welreria.farmaciareig_ecomm.R;

import java.util.List;

public class CustomListTypesAttributesAdapter extends RecyclerView.Adapter<CustomListTypesAttributesHolder> {

    private Context mContext;
    private List<TypesAttributes> mListTypesAttributes;
    /**
     * Starts at -1 and, after the first tap, holds the last tapped position; binding only checks
     * whether it is still -1.
     */
    private int currentItem = -1;
    private CustomListAttributesAdapter adapterAttributes;

    public CustomListTypesAttributesAdapter(Context mContext, List<TypesAttributes> mListTypesAttributes) {
        this.mContext = mContext;
        this.mListTypesAttributes = mListTypesAttributes;
    }

    @Override
    public CustomListTypesAttributesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_custom_families, parent, false);
        return new CustomListTypesAttributesHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomListTypesAttributesHolder holder, final int position) {
        holder.mTxtType.setText(mListTypesAttributes.get(position).getTypeName());

        // Every row reads the open flag stored on the item, so the state persists across rebinds.
        // Before any tap, all rows open.
        CustomListAttributesAdapter attributeAdapter = new CustomListAttributesAdapter(mContext,mListTypesAttributes.get(position).getListAttributes());
        holder.mRecyclerListAttributes.setLayoutManager(new LinearLayoutManager(mContext));
        holder.mRecyclerListAttributes.setAdapter(attributeAdapter);
        attributeAdapter.notifyDataSetChanged();
        // Trace: on the first pass every row expands and its flag becomes true. A tap on row 2
        // then sets currentItem to 2 and its flag to false. On the rebind, row 2 collapses and the
        // other rows keep their true flags.
        if (currentItem == -1 || mListTypesAttributes.get(position).isAttributeOpen()) {
            expand(holder);
        } else {
            collapse(holder);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentItem != position) {
                    currentItem = position;
                }
                mListTypesAttributes.get(position).setAttributeOpen(!mListTypesAttributes.get(position).isAttributeOpen());
                // Rebinds every row so that the tapped one shows its toggled state. Tapping the same
                // row again toggles it back.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListTypesAttributes.size();
    }


    /**
     * The flag is written through the holder's adapter position, so the stored state matches what
     * the row now shows for later binds.
     */
    private void expand(CustomListTypesAttributesHolder holder) {
        mListTypesAttributes.get(holder.getAdapterPosition()).setAttributeOpen(true);
        holder.mRecyclerListAttributes.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding with GONE rather than INVISIBLE removes the nested list's space from the row, so a
     * collapsed type takes only the height of its title.
     */
    private void collapse(CustomListTypesAttributesHolder holder) {
        mListTypesAttributes.get(holder.getAdapterPosition()).setAttributeOpen(false);
        holder.mRecyclerListAttributes.setVisibility(View.GONE);
    }

}
