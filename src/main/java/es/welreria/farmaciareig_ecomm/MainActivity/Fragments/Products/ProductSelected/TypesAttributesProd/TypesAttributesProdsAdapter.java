/*
 * Binds a list of ProductTypeAttributObj items to RecyclerView rows, one row per item showing its
 * type name and its attribute name. The adapter keeps the list reference it is given rather than a
 * copy, so later changes to that list show up only after a redraw. updateList swaps in a new
 * reference and asks for every row to be rebound.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.ProductSelected.TypesAttributesProd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.ProductTypeAttributObj;
import es.welreria.farmaciareig_ecomm.R;

import java.util.List;

public class TypesAttributesProdsAdapter extends RecyclerView.Adapter<TypesAttributesProdsHolder>{

    private Context mContext;
    private List<ProductTypeAttributObj> listTypesAttributes;

    public TypesAttributesProdsAdapter(Context mContext, List<ProductTypeAttributObj> list){
        this.mContext = mContext;
        this.listTypesAttributes = list;
    }

    @Override
    public TypesAttributesProdsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_type_attributes_prod, parent, false);
        TypesAttributesProdsHolder holder = new TypesAttributesProdsHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(TypesAttributesProdsHolder holder, int position) {
        // Both text views are filled from the item at this position; a null element in the list
        // would throw here.
        holder.mTextTypeProd.setText(listTypesAttributes.get(position).getTypeName());
        holder.mTextAttributesProd.setText(listTypesAttributes.get(position).getAttributeName());
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the list, so a null list throws NullPointerException
        // as soon as RecyclerView asks for it.
        return listTypesAttributes.size();
    }

    public void updateList(List<ProductTypeAttributObj> list){
        this.listTypesAttributes = list;
        // Rebinds all rows with no per-item diff, so the whole list is redrawn even when only one
        // entry changed.
        notifyDataSetChanged();
    }
}
