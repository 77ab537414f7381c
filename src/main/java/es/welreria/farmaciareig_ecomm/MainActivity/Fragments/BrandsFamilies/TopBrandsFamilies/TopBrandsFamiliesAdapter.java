/*
 * Binds each brand or family entry to a fixed-size square card in a grid and turns a tap into a
 * broadcast carrying the tapped name. The list is held by reference, so the owner's in-place
 * updates show up once it notifies the adapter. The typeList flag decides whether names are shown
 * and which extra the name goes into.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.BrandsFamilies.TopBrandsFamilies;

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

public class TopBrandsFamiliesAdapter extends RecyclerView.Adapter<TopBrandsFamiliesHolder> {
    private Context context;
    private List<BrandFamSubFragObj> mList;
    private int typeList;
    private String broadcastApp;


    public TopBrandsFamiliesAdapter(Context context, List<BrandFamSubFragObj> mList, int typeList) {
        this.context = context;
        this.mList = mList;
        this.typeList = typeList;
        broadcastApp = context.getResources().getString(R.string.app_name_broadcast);
    }

    @Override
    public TopBrandsFamiliesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_top_brand_family, parent, false);
        return new TopBrandsFamiliesHolder(v);
    }

    @Override
    public void onBindViewHolder(TopBrandsFamiliesHolder holder, final int position) {

      // The card side is 20% of the screen width in pixels: 1080 px wide gives (int)(1080 * 0.20)
      // = 216 px. It is set on every bind so that recycled rows match.
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      int valueHeight = metrics.heightPixels;
      int valueWidth = metrics.widthPixels;


        holder.mCardImgBrandFamily.requestLayout();
        int valueSize = (int)(valueWidth * 0.20);

        holder.mCardImgBrandFamily.getLayoutParams().height = valueSize;
        holder.mCardImgBrandFamily.getLayoutParams().width = valueSize;

        // Type 2 rows show only the image; any other type shows the name.
        if (typeList == 2) {
            holder.mTxtBrandFamily.setText("");
            holder.mTxtBrandFamily.setVisibility(View.GONE);
        } else {
            holder.mTxtBrandFamily.setText(mList.get(position).getName());
            holder.mTxtBrandFamily.setVisibility(View.VISIBLE);
        }

        String src =  mList.get(position).getPhoto();
        String[] listSplit = src.split(",");
        if (listSplit[0].startsWith("http://") || listSplit[0].startsWith("https://")) {
            PicassoClient.loadImage(context, listSplit[0], holder.mImgBrandFamily);
        } else {
            holder.mImgBrandFamily.setImageResource(R.drawable.placeholder_1000x1000);
        }



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(broadcastApp + "setFamilyBrand.action");
                // Exactly one of familyName and brandName carries the name. Type 1 fills
                // familyName, every other type fills brandName, and the other extra is an empty
                // string; typeSet is 1 for every tap sent from here.
                intent.putExtra("familyName", (typeList == 1 ? mList.get(position).getName() : ""));
                intent.putExtra("brandName", (typeList != 1 ? mList.get(position).getName() : ""));
                intent.putExtra("typeSet", 1);
                context.sendBroadcast(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
