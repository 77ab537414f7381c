/*
 * Shows top brands as square logos sized to a fifth of the screen width, loading each logo from
 * its URL through PicassoClient or falling back to a bundled placeholder. Tapping a logo marks it
 * selected and broadcasts the open-products action, then a search-by-filter action with the brand
 * name and filter type 1. It then rebinds all rows so only the selected one gets the colorApp1
 * background. The selection index starts at -1, so no row is highlighted until the first tap.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterBrandTops;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.BrandObjectTop;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mPicasso.PicassoClient;

import java.util.List;

public class CustomListBrandTopsAdapter extends RecyclerView.Adapter<CustomListBrandTopsHolder> {
    private Context mContext;
    private List<BrandObjectTop> listBrandsTops;
    private String broadcastApp = "";
    /**
     * Position of the selected logo, shared by all rows and changed only by a tap.
     */
    private int currentPos = -1;

    public CustomListBrandTopsAdapter(Context context, List<BrandObjectTop> MdList) {
        this.mContext = context;
        this.listBrandsTops = MdList;
        broadcastApp = context.getResources().getString(R.string.app_name_broadcast);
    }

    @Override
    public CustomListBrandTopsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View UserView = inflater.inflate(R.layout.row_brands_top, parent, false);
        return new CustomListBrandTopsHolder(UserView);
    }

    @Override
    public void onBindViewHolder(final CustomListBrandTopsHolder holder, final int position) {
        // The size is read from the display on each bind, so a width of 1080 px gives a 216 by 216
        // px logo.
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        holder.mImageBrand.requestLayout();
        holder.mImageBrand.getLayoutParams().height = (int) (width *0.2);
        holder.mImageBrand.getLayoutParams().width = (int) (width *0.2);

        if((this.listBrandsTops.get(position).getPhoto().startsWith("http://") || this.listBrandsTops.get(position).getPhoto().startsWith("https://"))) {
            PicassoClient.loadImage(mContext, this.listBrandsTops.get(position).getPhoto(), holder.mImageBrand);
        }else
            holder.mImageBrand.setImageResource(R.drawable.placeholder_1000x1000);

        // The background is set in both branches because a recycled holder may still show the
        // selected colour.
        if(currentPos == position){
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.colorApp1));
        }else{
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPos != position) {
                    currentPos = position;
                }

                Intent intentOpenFrag = new Intent(broadcastApp+"openProdsFrag.action");
                mContext.sendBroadcast(intentOpenFrag);
                Intent filterBrandTops = new Intent(broadcastApp+"searchByFilter.action");
                // Filters by getName() while the logo comes from getPhoto(); typeFilter 1 is the
                // same brand filter type that the plain brand list sends.
                filterBrandTops.putExtra("extraFilter", listBrandsTops.get(position).getName());
                filterBrandTops.putExtra("typeFilter", 1);
                mContext.sendBroadcast(filterBrandTops);
                // Rebinding every row repaints the backgrounds so only the newly tapped logo shows
                // colorApp1.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBrandsTops.size();
    }
}
