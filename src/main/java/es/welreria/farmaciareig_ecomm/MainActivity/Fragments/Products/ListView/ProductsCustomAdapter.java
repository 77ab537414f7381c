/*
 * A ListView adapter that draws one product per row: its name, its price or promotion price, and
 * its first image, with the image height set to the screen width. Tapping the image opens the
 * product detail screen with the product's identifiers as extras. Rows reuse the view that
 * ListView passes back, and more products can be appended to the same backing list as pages
 * arrive.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.ListView;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Object.ProductsObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.ProductSelected.TheProduct;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mPicasso.PicassoClient;

import java.util.ArrayList;

public class ProductsCustomAdapter extends BaseAdapter {

    /*Our own custom adapter*/

    private Context c;
    //layout inflater
    private LayoutInflater inflater;
    //array model java object it's content our schema
    private ArrayList<ProductsObject> theObjects;

    //custom adapter constructor
    public ProductsCustomAdapter(Context c, ArrayList<ProductsObject> theObjects) {
        // The list is kept by reference, so addListItemToAdapter grows the caller's list too.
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
        // The position serves as the row ID, so IDs are not stable after the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {


        //layout inflater
        if (inflater == null) {
            // The inflater is fetched lazily on the first getView call and then reused.
            inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        //inflate the row layout
        if (view == null) {
            // A recycled row is only re-bound, not inflated again; this is why every branch below
            // sets visibility both ways.
            view = inflater.inflate(R.layout.fragment_products_model, viewGroup, false);
        }

        int widthPixels = c.getResources().getDisplayMetrics().widthPixels;

        //link objects
        ProductsHolder viewHolder = new ProductsHolder(view);
        //sizes
        viewHolder.products_img.requestLayout();
        // Image height equals the full screen width in pixels; on a 1080 px wide screen the image
        // is 1080 px tall.
        viewHolder.products_img.getLayoutParams().height = widthPixels;

        //set values
        viewHolder.products_title.setText(theObjects.get(position).getName());

        // Equal min and max prices mean there is no promotion: only the min price is shown, after
        // a "€", and both discount blocks are hidden. Otherwise the promo label and a "now at"
        // text before the min price are shown.
        if(theObjects.get(position).getPrice_min() == theObjects.get(position).getPrice_max()){
            viewHolder.rl_discount.setVisibility(View.GONE);
            viewHolder.products_price.setText("€" + theObjects.get(position).getPrice_min());
            viewHolder.rl_products_price_discount.setVisibility(View.GONE);
        } else {
            viewHolder.rl_discount.setVisibility(View.VISIBLE);
            viewHolder.products_discount.setText(c.getResources().getString(R.string.promo));
            viewHolder.products_price.setText(c.getResources().getString(R.string.nowAt) + theObjects.get(position).getPrice_min());
            viewHolder.rl_products_price_discount.setVisibility(View.VISIBLE);
        }

        // The images field is a comma-separated list and only its first entry is used. An entry
        // that is not an http or https URL falls back to the placeholder, as does a null field.
        if(theObjects.get(position).getImages_link() != null){
            String[] images = theObjects.get(position).getImages_link().split(",");

            if(!images[0].startsWith("http://") && !images[0].startsWith("https://")){
                viewHolder.products_img.setImageResource(R.drawable.placeholder_1000x1000);
            } else {
                PicassoClient.loadImage(c, images[0], viewHolder.products_img);
            }
        } else {
            viewHolder.products_img.setImageResource(R.drawable.placeholder_1000x1000);
        }


        // Tapping the image opens TheProduct with four extras: ID, barcode, description and name.
        viewHolder.products_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //call next activity TheProduct
                Intent myIntent = new Intent(c, TheProduct.class);
                myIntent.putExtra("product_id", theObjects.get(position).getId());
                myIntent.putExtra("product_codigo", theObjects.get(position).getBarcode());
                myIntent.putExtra("product_description", theObjects.get(position).getDescription());
                myIntent.putExtra("product_name", theObjects.get(position).getName());
                c.startActivity(myIntent);
            }
        });

        return view;
    }

    /**
     * Appends to the existing data instead of replacing it, then redraws the list.
     */
    public void addListItemToAdapter(ArrayList<ProductsObject > list) {
        //Add list to current array data list in Adapter
        theObjects.addAll(list);
        //Notify Data has Changed in Adpater
        notifyDataSetChanged();
    }
}
