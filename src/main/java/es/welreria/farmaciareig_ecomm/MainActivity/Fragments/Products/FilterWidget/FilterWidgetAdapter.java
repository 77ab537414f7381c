/*
 * Shows the filters the user has applied as a horizontal row of chips in a RecyclerView, and lets
 * each chip be removed. Each row shows the filter text, shortened if it is long, and a close icon.
 * Tapping the close icon sends two app broadcasts: one asks for the filter widget to be removed,
 * and one tells the matching list to clear the item's check. The adapter then drops the item from
 * the list it was given, which it shares with its caller, and redraws every row.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.FilterWidget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.FilterWidget;
import es.welreria.farmaciareig_ecomm.R;

import java.io.Serializable;
import java.util.List;

public class FilterWidgetAdapter extends RecyclerView.Adapter<FilterWidgetHolder>{

    //Activity
    private Context context;
    private List<FilterWidget> listFilterAdded;

    private String broadcastApp;


    //Constructor
    public FilterWidgetAdapter(Context context, List<FilterWidget> listFilterAdded) {
        this.context = context;
        this.listFilterAdded = listFilterAdded;

        // The app-specific broadcast prefix; every action string sent from this adapter starts
        // with it.
        this.broadcastApp = context.getResources().getString(R.string.app_name_broadcast);
    }

    public FilterWidgetHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_widget_filters, viewGroup, false);
        return new FilterWidgetHolder(itemView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(FilterWidgetHolder viewHolder, final int position) {

        String text;
        // Text over 20 characters is cut to its first 17 characters plus "...", so a shortened
        // label is exactly 20 characters long; a 25-character filter name shows as 17 characters
        // and "...".
        if(listFilterAdded.get(position).getFilterText().length() > 20){
            text = listFilterAdded.get(position).getFilterText().substring(0, 17) + "...";
        } else {
            text = listFilterAdded.get(position).getFilterText();
        }

        viewHolder.mTxtFilter.setText(text);
        viewHolder.mImgClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //post close action
                int filterType = listFilterAdded.get(position).getID();

                //tell to remove from adapter
                Intent intentClean = new Intent(broadcastApp + "removeFilterWidget.action");
                // The whole filter object is sent, so the receiver can tell which chip to remove.
                intentClean.putExtra("removeWidget", (Serializable) listFilterAdded.get(position));
                context.sendBroadcast(intentClean);

                //tell to de-check list item
                Intent intentClose = new Intent(broadcastApp + (filterType == 1 ? "closeBrands.action" : filterType == 2 ? "closeFamilies.action" : "removePriceFilters.action"));
                // The action chosen above maps ID 1 to closeBrands, 2 to closeFamilies and any
                // other value to removePriceFilters; the receiver also gets the raw ID.
                intentClose.putExtra("typeClean", filterType);
                context.sendBroadcast(intentClose);

                // Removal comes after both broadcasts because they read the item at this position.
                // notifyDataSetChanged rebinds every row, so each listener captures its current
                // position again instead of a stale one.
                listFilterAdded.remove(position);
                notifyDataSetChanged();
            }
        });

    }

    // Return the size of your list (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return listFilterAdded.size();
    }
}
