/*
 * Adapter that shows each BrandFamSubFragObj in the list as a row with a square card image and the
 * entry's name. The image is loaded from the first comma-separated entry of the photo field.
 * Tapping a row sends two app broadcasts, each action prefixed by the app_name_broadcast string.
 * The first opens the products fragment; the second carries the entry's name as the filter text,
 * with filter type 2. CustomTopBrandsFamiliesHolder supplies the row views that each bind fills.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterTopBrandsFamilies;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.BrandFamSubFrag.BrandFamSubFragObj;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mPicasso.PicassoClient;

import java.util.List;

public class CustomTopBrandsFamiliesAdapter extends RecyclerView.Adapter<CustomTopBrandsFamiliesHolder> {

    private List<BrandFamSubFragObj>  mList;
    private Context                   context;
    private String                    broadcastApp;
    private int                       typeList;

    public CustomTopBrandsFamiliesAdapter(Context mContext, List<BrandFamSubFragObj> mList, int value){
        this.context = mContext;
        this.mList = mList;
        this.typeList = value;
        // The broadcast prefix is read once here and reused by every click listener, so each
        // action is this string followed by a fixed suffix.
        broadcastApp = context.getResources().getString(R.string.app_name_broadcast);
    }

    @Override
    public CustomTopBrandsFamiliesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_top_brand_family, parent, false);
        return new CustomTopBrandsFamiliesHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomTopBrandsFamiliesHolder holder, final int position) {
        //getting screen size
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        holder.mCardImgBrandFamily.requestLayout();
        // The card is made square at a fifth of the screen width, so on a 1080 px wide screen each
        // side is (int) 216.0 = 216 px.
        holder.mCardImgBrandFamily.getLayoutParams().height = (int) (width * 0.20);
        holder.mCardImgBrandFamily.getLayoutParams().width = (int) (width * 0.20);

        // Load image from url
        String[] arrayphoto = mList.get(position).getPhoto().split(",");
        // Anything that is not an absolute http or https URL, including an empty first entry,
        // falls back to the bundled placeholder instead of going to Picasso.
        if (arrayphoto[0].startsWith("http://") || arrayphoto[0].startsWith("https://")) {
            PicassoClient.loadImage(context,arrayphoto[0], holder.mImgBrandFamily);
        } else {
            holder.mImgBrandFamily.setImageResource(R.drawable.placeholder_1000x1000);
        }

        holder.mTxtBrandFamily.setText(mList.get(position).getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The open-products broadcast goes out before the filter broadcast, so the
                // products screen is asked to open before it receives the search to run.
                Intent intentOpenProdsFrag = new Intent(broadcastApp + "openProdsFrag.action");
                context.sendBroadcast(intentOpenProdsFrag);

                Intent intentsearchByFilter = new Intent(broadcastApp + "searchByFilter.action");
                intentsearchByFilter.putExtra("extraFilter", mList.get(position).getName());
                // The filter type is fixed at 2 for every row in this list, whatever the entry is;
                // only the name differs between rows.
                intentsearchByFilter.putExtra("typeFilter", 2);
                context.sendBroadcast(intentsearchByFilter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
