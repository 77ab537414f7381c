/*
 * Lists subfamilies in a RecyclerView, each row with an image and a name, and lets one row be
 * toggled as the current filter. currentItem holds the last tapped position, and binding clears
 * the selected flag of every other item, so at most one item stays marked. A tap toggles that
 * item, redraws all rows, and broadcasts an action named from the app_name_broadcast string plus
 * "searchByFilter.action". The broadcast carries the subfamily name, or an empty string when
 * deselected, and typeFilter 2.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.SubFamiliesFilter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.BrandFamSubFrag.BrandFamSubFragObj;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mPicasso.PicassoClient;

import java.util.List;

public class SubFamiliesAdapter extends RecyclerView.Adapter<SubFamiliesHolder>{

    private Context context;
    private List<BrandFamSubFragObj> mList;

    public SubFamiliesAdapter(Context context, List<BrandFamSubFragObj> mList){
        this.context = context;
        this.mList = mList;
        // Field initializers such as currentItem = -1 run before this body whatever their position
        // in the source, so broadcastApp assigned here is not overwritten.
        broadcastApp = context.getResources().getString(R.string.app_name_broadcast);
    }

    /**
     * -1 matches no position, so before the first tap every bind clears the item's selected flag.
     */
    private int currentItem=-1;
    private String broadcastApp;

    @Override
    public SubFamiliesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_subfams_prods, parent, false);
        SubFamiliesHolder holder = new SubFamiliesHolder(view);
        return holder;
    }

    int teste =0;

    @Override
    public void onBindViewHolder(SubFamiliesHolder holder, int position) {

        // Example: after a tap on position 3, currentItem is 3; rebinding position 3 shows it
        // highlighted only while its flag is true, and every other position has its flag reset to
        // false.
        if(position==currentItem) {
            if (mList.get(position).isSelected())
                setSelected(holder);
            else
                setUnselected(holder);
        } else {
            mList.get(position).setSelected(false);
            setUnselected(holder);
        }

        String[] auxImage = mList.get(position).getPhoto().split(",");
        if (auxImage[0].startsWith("http://") || auxImage[0].startsWith("https://")){
            PicassoClient.loadImage(context, auxImage[0], holder.mImgBrandFamily);
        }else
            holder.mImgBrandFamily.setImageResource(R.drawable.placeholder_1000x1000);

        holder.mTxtBrandFamily.setText(mList.get(position).getSubfamilyName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(currentItem!=position)
                    currentItem = position;

                teste = position;
                // Tapping the same row again flips its flag back, which deselects it.
                mList.get(position).setSelected(!mList.get(position).isSelected());
                // A full refresh is needed because the previously selected row elsewhere in the
                // list must also be redrawn as unselected.
                notifyDataSetChanged();

                Intent filter = new Intent(broadcastApp+"searchByFilter.action");
                // An empty subfamily name is sent when the tap has just deselected the item.
                filter.putExtra("subFamilyName", mList.get(position).isSelected()?mList.get(position).getSubfamilyName():"");
                filter.putExtra("typeFilter", 2);
                context.sendBroadcast(filter);
            }
        });
    }

    private void setSelected(SubFamiliesHolder holder){
        holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorAppBackList));
    }

    private void setUnselected(SubFamiliesHolder holder){
        holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorTransparent));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
