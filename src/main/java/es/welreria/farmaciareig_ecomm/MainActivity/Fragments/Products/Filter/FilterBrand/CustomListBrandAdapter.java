/*
 * Shows brands as a flat selectable list, reusing the expandable family row layout with its arrow
 * and nested subfamily list hidden. Tapping a row records it as selected and broadcasts the
 * open-products action. It then broadcasts a search-by-filter action carrying the brand name as
 * extraFilter with filter type 1, and finally rebinds every row so the highlight moves. Selection
 * is one index held by the adapter, starting at -1 so no row is highlighted at first.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterBrand;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.BrandObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.SubFamilyObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.CustomListSubAdapter;
import es.welreria.farmaciareig_ecomm.R;

import java.util.ArrayList;
import java.util.List;

public class CustomListBrandAdapter extends RecyclerView.Adapter<CustomListBrandHolder> {
    private Context context;
    private List<BrandObject> listBrands;
    private List<SubFamilyObject> listSubFamilies = new ArrayList<>();
    String broadcastApp;
    private CustomListSubAdapter adapter;
    private int currentItem = -1;

    public CustomListBrandAdapter(Context context, List<BrandObject> listBrands) {
        this.context = context;
        this.listBrands = listBrands;
        broadcastApp = context.getResources().getString(R.string.app_name_broadcast);
    }

    @Override
    public CustomListBrandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View UserView = inflater.inflate(R.layout.row_custom_families, parent, false);
        return new CustomListBrandHolder(UserView);
    }

    @Override
    public void onBindViewHolder(final CustomListBrandHolder holder, final int position) {
        holder.mTextViewBrand.setText(listBrands.get(position).getBrandName());
        // The row layout is shared with family groups, so the arrow and the subfamily list are
        // hidden on each bind because brands have no child rows.
        holder.mImageArrow.setVisibility(View.GONE);
        holder.mRecyclerViewSubFam.setVisibility(View.GONE);

        // Compares the holder's adapter position with the stored index; both branches set a colour
        // so a recycled row loses an old highlight.
        if (holder.getAdapterPosition() == currentItem) {
            setSelected(holder);
        } else {
            setUnselected(holder);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentItem != position) {
                    currentItem = position;
                }

                // The brand name is read at tap time from the list, using the position captured
                // when this row was last bound.
                String brand = listBrands.get(position).getBrandName();
                Intent intentOpenFrag = new Intent(broadcastApp+"openProdsFrag.action");
                context.sendBroadcast(intentOpenFrag);
                Intent filterBrand = new Intent(broadcastApp+"searchByFilter.action");
                filterBrand.putExtra("extraFilter", brand);
                // Type 1 marks a brand filter and is sent without a subFamilyName extra.
                filterBrand.putExtra("typeFilter", 1);
                context.sendBroadcast(filterBrand);
                // Runs after both broadcasts; rebinding every row recolours the old and the new
                // selection in one pass.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBrands.size();
    }

    private void setSelected (CustomListBrandHolder holder){
        holder.mTextViewBrand.setTextColor(context.getResources().getColor(R.color.colorApp3));
    }

    private void setUnselected (CustomListBrandHolder holder){
        holder.mTextViewBrand.setTextColor(context.getResources().getColor(R.color.color_grey));
    }
}
