/*
 * Binds cart headers into the same group rows as DetailedShoppingMainAdapter, reusing its layout
 * and holder. The difference is that each group's products are drawn by RemoveListAdapter instead
 * of DetailedShoppingListAdapter. The header list is kept as given, so the item count follows its
 * current size.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.ListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.ShoppingCarHeaderObj;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.ListView.ProdsCarList.RemoveListAdapter;
import es.welreria.farmaciareig_ecomm.R;

import java.util.List;

public class RemoveProductListAdapter extends RecyclerView.Adapter<DetailShoppingMainHolder> {

    private Context context;
    private List<ShoppingCarHeaderObj> listHeaderObj;

    public RemoveProductListAdapter(Context context, List<ShoppingCarHeaderObj> listHeaderObj) {
        this.context = context;
        this.listHeaderObj = listHeaderObj;
    }

    @NonNull
    @Override
    public DetailShoppingMainHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The same group-row layout as the main cart list, so DetailShoppingMainHolder finds the
        // same three views.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_detailed_shopping_list_main_model, parent, false);
        return new DetailShoppingMainHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailShoppingMainHolder holder, final int position) {

        holder.mTextNameCampaign.setText(listHeaderObj.get(position).getNameCampaign());
        // A campaignID of 0 hides both name labels. Both branches set visibility because holders
        // are recycled.
        if (listHeaderObj.get(position).getCampaignID() == 0) {
            holder.mTextNameCampaign.setVisibility(View.GONE);
            holder.mTextNamePromotion.setVisibility(View.GONE);
        } else {
            holder.mTextNameCampaign.setVisibility(View.VISIBLE);
            holder.mTextNamePromotion.setVisibility(View.VISIBLE);
            holder.mTextNamePromotion.setText(listHeaderObj.get(position).getNamePromotion());
        }

        // A new RemoveListAdapter is built on each bind from this group's product list, so a
        // recycled row shows only its current group.
        final RemoveListAdapter removeListAdapter = new RemoveListAdapter(context, listHeaderObj.get(position).getListDetailShoppingCar());
        holder.mListProdCarts.setLayoutManager(new LinearLayoutManager(context));
        holder.mListProdCarts.setAdapter(removeListAdapter);

    }

    @Override
    public int getItemCount() {
        return listHeaderObj.size();
    }
}
