/*
 * Feeds a ListView from a list of ProductsDoubleObject pairs, one row per pair. getView builds a
 * new horizontal LinearLayout on each call. It puts the pair's two products into a short-lived
 * ProductsCustomAdapter and asks it for the cells at index 0 and 1, so both columns look exactly
 * like the single-column list.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.ListView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Object.ProductsDoubleObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Object.ProductsObject;

import java.util.ArrayList;

/**
 * ListView adapter for the two-column list: each row draws its left and right product as
 * ProductsCustomAdapter does. A right product with id -1 only pads an odd last row and stays
 * invisible. addListItemToAdapter appends to the caller's list.
 */
public class ProductsDoubleCustomAdapter extends BaseAdapter {
    private Context c;
    /**
     * Held by reference, not copied, so this adapter and the caller's list change together.
     */
    private ArrayList<ProductsDoubleObject> theObjects;

    public ProductsDoubleCustomAdapter(Context c, ArrayList<ProductsDoubleObject> theObjects) {
        this.c = c;
        this.theObjects = theObjects;
    }

    @Override
    public int getCount() {
        return theObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return theObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not a product id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LinearLayout row = new LinearLayout(c);
        ArrayList<ProductsObject> pair = new ArrayList<>();
        pair.add(theObjects.get(position).getObject_left());
        pair.add(theObjects.get(position).getObject_right());
        ProductsCustomAdapter cells = new ProductsCustomAdapter(c, pair);
        for (int i = 0; i < pair.size(); i++) {
            View cell = cells.getView(i, null, row);
            cell.setVisibility(pair.get(i).getId() == -1 ? View.INVISIBLE : View.VISIBLE);
            // Width 0 with weight 1 gives each cell half the row whatever its content. The
            // invisible padding cell still takes its half, so a lone left product does not stretch
            // across the row.
            row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    public void addListItemToAdapter(ArrayList<ProductsDoubleObject> list) {
        theObjects.addAll(list);
        notifyDataSetChanged();
    }
}
