/*
 * Holds the two text views of one subfamily row, looked up once when the row is inflated so that
 * binding only sets text and colour.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.R;

public class CustomListSubHolder extends RecyclerView.ViewHolder {
    TextView mTextViewSub;
    TextView mTextViewTotalProds;

    public CustomListSubHolder(View itemView) {
        super(itemView);
        mTextViewSub = itemView.findViewById(R.id.txt_expandable_item);
        mTextViewTotalProds = itemView.findViewById(R.id.txt_total_prods);
    }
}
