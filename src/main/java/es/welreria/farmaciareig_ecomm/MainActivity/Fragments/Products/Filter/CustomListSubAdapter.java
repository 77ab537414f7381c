/*
 * Shows subfamilies as a selectable list in which each row displays the subfamily name and its
 * product total in brackets. Tapping a row highlights it and sends two broadcasts whose action
 * names are built from a prefix in the app resources: first the open-products action, then a
 * search-by-filter action carrying the subfamily name, its family name and filter type 2.
 * Selection is one index shared by all rows, and the whole list is rebound after each tap so only
 * the tapped row keeps the highlight colour.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.SubFamilyObject;
import es.welreria.farmaciareig_ecomm.R;

import java.util.List;

public class CustomListSubAdapter extends RecyclerView.Adapter<CustomListSubHolder> {
    private Context context;
    private List<SubFamilyObject> listSubFamilies;
    /**
     * Index of the highlighted row; no position equals -1, so nothing is highlighted until the
     * first tap.
     */
    private int currentItem = -1;
    /**
     * Prefix read from resources in the constructor and placed before each action name, so a
     * prefix "p." gives "p.openProdsFrag.action".
     */
    private String broadcastApp = "";

    public CustomListSubAdapter(Context context, List<SubFamilyObject> MdList) {
        this.context = context;
        listSubFamilies = MdList;
        broadcastApp = context.getResources().getString(R.string.app_name_broadcast);
    }

    @Override
    public CustomListSubHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View UserView = inflater.inflate(R.layout.row_subfam, parent, false);
        return new CustomListSubHolder(UserView);
    }

    @Override
    public void onBindViewHolder(CustomListSubHolder holder, final int position) {
        holder.mTextViewSub.setText(listSubFamilies.get(position).getSubfamilyName());
        // The total is wrapped in brackets, so a total of 12 shows as "(12)".
        holder.mTextViewTotalProds.setText("(" + listSubFamilies.get(position).getTotalProds() + ")");
        // Each bind sets a colour in both branches, because a recycled holder may still carry the
        // highlight of the row it showed before.
        if(position == currentItem){
            setSelected(holder);
        }else{
            setUnselected(holder);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentItem != position) {
                    currentItem = position;
                }
                // Rebinding every row moves the highlight: the previous row binds grey and the
                // tapped row binds colorApp3.
                notifyDataSetChanged();
                String family = listSubFamilies.get(position).getFamilyName();
                // The open action is sent before the filter action; it carries no extras.
                Intent intentOpenFrag = new Intent(broadcastApp+"openProdsFrag.action");
                context.sendBroadcast(intentOpenFrag);
                Intent intent = new Intent(broadcastApp+"searchByFilter.action");
                intent.putExtra("subFamilyName", listSubFamilies.get(position).getSubfamilyName());
                intent.putExtra("extraFilter", family);
                // Type 2 marks a subfamily filter, and extraFilter here holds the family name; the
                // brand lists send type 1 with the brand in extraFilter.
                intent.putExtra("typeFilter", 2);
                context.sendBroadcast(intent);
            }
        });
    }

    private void setSelected (CustomListSubHolder holder){
        holder.mTextViewSub.setTextColor(context.getResources().getColor(R.color.colorApp3));
    }

    private void setUnselected (CustomListSubHolder holder){
        holder.mTextViewSub.setTextColor(context.getResources().getColor(R.color.color_grey));
    }

    @Override
    public int getItemCount() {
        return listSubFamilies.size();
    }
}
