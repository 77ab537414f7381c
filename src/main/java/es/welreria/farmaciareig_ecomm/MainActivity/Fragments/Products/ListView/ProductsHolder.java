/*
 * Looks up the views of one product row once, so ProductsCustomAdapter can set the title, price,
 * promo label, image and the visibility of the two discount blocks.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.ListView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.welreria.farmaciareig_ecomm.R;

public class ProductsHolder {

    /*Our view holder*/

    ImageView products_img;
    TextView products_title, products_price, products_price_discount, products_discount;

    RelativeLayout rl_discount, rl_products_price_discount;

    public ProductsHolder(View view) {


        // The casts assume these IDs have these view types in fragment_products_model; a different
        // type throws ClassCastException.
        products_img = (ImageView) view.findViewById(R.id.products_img);
        products_title = (TextView) view.findViewById(R.id.products_title);
        products_price = (TextView) view.findViewById(R.id.products_price);
        products_discount = (TextView) view.findViewById(R.id.products_discount);

        rl_discount = (RelativeLayout) view.findViewById(R.id.rl_discount);
        rl_products_price_discount = (RelativeLayout) view.findViewById(R.id.rl_products_price_discount);
        products_price_discount = (TextView) view.findViewById(R.id.products_price_discount);
    }
}
