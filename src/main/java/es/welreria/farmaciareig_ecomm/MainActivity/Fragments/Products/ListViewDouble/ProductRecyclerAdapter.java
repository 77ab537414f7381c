/*
 * A RecyclerView adapter for the two-column product grid. Each card shows the name, an image sized
 * to half the usable width, and a price block that depends on the product's campaign and promotion
 * fields. Tapping the card opens the product detail screen. Tapping the cart icon asks for
 * confirmation, then stores the product in the local SQLite cart through DBAdapter if it is not
 * already there. After a new insert it broadcasts so the rest of the app can refresh the cart
 * count.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.ListViewDouble;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.ProductObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.ProductSelected.TheProduct;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.SQLite.mPicasso.PicassoClient;

import java.util.List;

public class ProductRecyclerAdapter extends RecyclerView.Adapter<ProductRecyclerHolder>{

    //Activity
    private Context context;
    private List<ProductObject> mListProds;

    private String broadcastApp;


    /***
     * Class constructor
     * @param context context
     * @param mListProds products
     */
    public ProductRecyclerAdapter(Context context, List<ProductObject> mListProds) {
        // The list and context are held for the adapter's lifetime; the context is used for
        // resources, dialogs, the database and broadcasts.
        this.context = context;
        this.mListProds = mListProds;

        this.broadcastApp = context.getResources().getString(R.string.app_name_broadcast);
    }

    /***
     * Called when RecyclerView needs a new ViewHolder of the given type to represent
     * an item.
     *
     * @param viewGroup parent
     * @param viewType type
     * @return the viewHolder
     */
    public ProductRecyclerHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //choose the right view
        View itemView = LayoutInflater.from(context).inflate(R.layout.fragment_products_double_list_model, viewGroup, false);
        return new ProductRecyclerHolder(itemView);
    }

    /***
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link ProductRecyclerHolder#itemView} to reflect the item at
     * the given position.
     *
     * @param viewHolder the view holder
     * @param position position on list
     */
    @Override
    public void onBindViewHolder(ProductRecyclerHolder viewHolder, final int position) {

        // Only the last card gets a bottom margin of 35 raw pixels, not dp. The else branch resets
        // it to 0 because a recycled holder that was once last would keep the old margin.
        if(position == getItemCount() - 1){
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
            layoutParams.bottomMargin = 35;
            viewHolder.itemView.setLayoutParams(layoutParams);
        } else {
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
            layoutParams.bottomMargin = 0;
            viewHolder.itemView.setLayoutParams(layoutParams);
        }

      // The screen width in pixels drives the image size below.
      int widthPixels = context.getResources().getDisplayMetrics().widthPixels;

      viewHolder.mImgProd.requestLayout();
        ViewGroup.LayoutParams params = viewHolder.mImgProd.getLayoutParams();
        // Image height is half of the screen width minus 50 dp. For example, at 1080 px wide and
        // 420 dpi, 50 dp is 131.25 px, and (1080 - 131.25) / 2 truncates to 474 px.
        params.height = (int) ((widthPixels - convertDpToPixel(50, context)) / 2);

        viewHolder.mTxtNameProd.setText(mListProds.get(position).getName());

        // With no campaign there is no promotion: all discount badges, the old price and its
        // strike line are hidden, and the max price is shown.
        if(mListProds.get(position).getCampaignID() == null){

            viewHolder.mImgProd.requestLayout();
            viewHolder.mImgProd.getLayoutParams().height = (int) ((widthPixels - convertDpToPixel(50f, context)) / 2);
            viewHolder.mImgProd.requestLayout();
            viewHolder.mImgProd.getLayoutParams().height = (int) ((widthPixels - convertDpToPixel(50, context)) / 2);

            viewHolder.mTxtNameProd.setText(mListProds.get(position).getName());

            viewHolder.mImgDiscount.setVisibility(View.GONE);
            viewHolder.mImgDiscountValue.setVisibility(View.GONE);
            viewHolder.mTxtDiscountValue.setVisibility(View.GONE);
            viewHolder.mTxtOldPrice.setVisibility(View.GONE);
            viewHolder.mTxtLineOldPrice.setVisibility(View.GONE);

             double finalPrice = mListProds.get(position).getMax();
            // String.format uses the default locale, so in a comma-decimal locale 12.5 gives
            // "12,50". The replace turns it into "12.50€", so the text reads the same in every
            // locale.
            String prcFormat = (String.format("%.2f", finalPrice) + "€").replace(",", ".");
            viewHolder.mTxtPrice.setText(prcFormat);
        } else {

            // Campaign items show the discount image by default; the percentage branch hides it
            // again.
            viewHolder.mImgDiscount.setVisibility(View.VISIBLE);

            // A positive block-promo value is a fixed promotional price. The max price is shown as
            // the old price with its strike line, and the block-promo value is shown as the
            // current price, without a value badge.
            if (mListProds.get(position).getBlockPromo() > 0) {
                viewHolder.mImgDiscount.setVisibility(View.VISIBLE);
                viewHolder.mImgDiscountValue.setVisibility(View.GONE);
                viewHolder.mTxtDiscountValue.setVisibility(View.GONE);
                double firstPrice = mListProds.get(position).getMax();

                viewHolder.mTxtOldPrice.setVisibility(View.VISIBLE);
                viewHolder.mTxtLineOldPrice.setVisibility(View.VISIBLE);

                String prcFormat = (String.format("%.2f", firstPrice) + "€").replace(",", ".");
                viewHolder.mTxtOldPrice.setText(prcFormat);

                double promoPrice = mListProds.get(position).getBlockPromo();

                String prcFormatPromo = (String.format("%.2f", promoPrice) + "€").replace(",", ".");
                viewHolder.mTxtPrice.setText(prcFormatPromo);

                // PERCENTAJE DISCOUNT

            } else if (!mListProds.get(position).getPromotionCalculation().contains(":")) {

                viewHolder.mImgDiscountValue.setVisibility(View.VISIBLE);
                viewHolder.mTxtDiscountValue.setVisibility(View.VISIBLE);

                // When the calculation string has no ':', this is a percentage promotion. The
                // badge shows "-" + promotion obs + "%", the old price is the max, and the current
                // price is the min. The calculation must be non-null here, or contains throws.
                viewHolder.mTxtDiscountValue.setText("-" + mListProds.get(position).getPromotionObs() + "%");

                viewHolder.mImgDiscount.setVisibility(View.GONE);

                double firstPrice = mListProds.get(position).getMax();

                viewHolder.mTxtOldPrice.setVisibility(View.VISIBLE);
                viewHolder.mTxtLineOldPrice.setVisibility(View.VISIBLE);

                String prcFormat = (String.format("%.2f", firstPrice) + "€").replace(",", ".");
                viewHolder.mTxtOldPrice.setText(prcFormat);

                double promoPrice = mListProds.get(position).getMin();

                String prcFormatPromo = (String.format("%.2f", promoPrice) + "€").replace(",", ".");
                viewHolder.mTxtPrice.setText(prcFormatPromo);

            } else { // NUMERIC DISCOUNT
                // Amount-off promotion. The amount stays 0 unless all of these hold: discount flag
                // 1, a condition with '>' and no ':', and a number after the first character equal
                // to 1.
                int numPromo = 0;

                double amountPromo = 0;

                String amountString = "";

                if (mListProds.get(position).getPromotionDiscount() == 1 &&
                        mListProds.get(position).getPromotionCondition().contains(">") && !mListProds.get(position).getPromotionCondition().contains(":")) {
                    // substring(1) drops the first character, so ">1" parses to 1; text that is
                    // not an integer after it throws NumberFormatException.
                    numPromo = Integer.parseInt(mListProds.get(position).getPromotionCondition().substring(1));

                    if (numPromo == 1) {
                        amountString = mListProds.get(position).getPromotionCalculation();
                        // Only the text after the last ':' is parsed; for "x:2.5" the amount is
                        // 2.5, and non-numeric text throws NumberFormatException.
                        amountString = amountString.substring(amountString.lastIndexOf(":") + 1);
                        amountPromo = Double.parseDouble(amountString);
                    }
                }

                // A positive amount shows the "-amount€" badge with the raw parsed text and the
                // max as the old price. Otherwise the badge and old price are hidden.
                if (amountPromo > 0) {

                    viewHolder.mImgDiscountValue.setVisibility(View.VISIBLE);
                    viewHolder.mTxtDiscountValue.setVisibility(View.VISIBLE);

                    viewHolder.mTxtDiscountValue.setText("-" + amountString + "€");

                    double firstPrice = mListProds.get(position).getMax();

                    viewHolder.mTxtOldPrice.setVisibility(View.VISIBLE);
                    viewHolder.mTxtLineOldPrice.setVisibility(View.VISIBLE);

                    String prcFormat = (String.format("%.2f", firstPrice) + "€").replace(",", ".");
                    viewHolder.mTxtOldPrice.setText(prcFormat);
                } else {
                    viewHolder.mImgDiscountValue.setVisibility(View.GONE);
                    viewHolder.mTxtDiscountValue.setVisibility(View.GONE);
                    viewHolder.mTxtOldPrice.setVisibility(View.GONE);
                    viewHolder.mTxtLineOldPrice.setVisibility(View.GONE);
                }

                // The price is the max minus the amount, floored at 0. Max 10 with amount 2.5
                // gives 7.50€; amount 12 gives 0.00€; with no amount it shows the max.
                double promoPrice = mListProds.get(position).getMax() - amountPromo > 0 ? mListProds.get(position).getMax() - amountPromo : 0;

                String prcFormatPromo = (String.format("%.2f", promoPrice) + "€").replace(",", ".");
                viewHolder.mTxtPrice.setText(prcFormatPromo);
            }

        }


        if(mListProds.get(position).getImages_link() != null){
            String[] images = mListProds.get(position).getImages_link().split(",");

            if(!images[0].startsWith("http://") && !images[0].startsWith("https://")){
                viewHolder.mImgProd.setImageResource(R.drawable.placeholder_1000x1000);
            } else {
                PicassoClient.loadImage(context, images[0], viewHolder.mImgProd);
            }
        } else {
            viewHolder.mImgProd.setImageResource(R.drawable.placeholder_1000x1000);
        }

        // The whole card opens TheProduct with ID, barcode, description and name extras.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //call next activity TheProduct
                Intent myIntent = new Intent(context, TheProduct.class);
                myIntent.putExtra("product_id", mListProds.get(position).getId());
                myIntent.putExtra("product_codigo", mListProds.get(position).getBarcode());
                myIntent.putExtra("product_description", mListProds.get(position).getDescription());
                myIntent.putExtra("product_name", mListProds.get(position).getName());
                context.startActivity(myIntent);
            }
        });

        // The cart icon first asks for confirmation; only the positive button calls addTocart, and
        // the negative button just closes the dialog.
        viewHolder.mImgShopCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getResources().getString(R.string.addtoCartTile));
                builder.setMessage(context.getResources().getString(R.string.addToCart))
                        .setCancelable(false)
                        .setPositiveButton(context.getResources().getString(R.string.title_alert_positive), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {

                                addTocart(position, 0);

                            }
                        })
                        .setNegativeButton(context.getResources().getString(R.string.title_alert_negative), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {

                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

    }

    /**
     * Opens the database, checks the cart for this product ID and inserts a row only when none
     * exists. It then closes the cursor and database and shows a success dialog, even if the
     * product was already in the cart.
     */
    private void addTocart(int position, int quantity){

        DBAdapter dbAdapter = new DBAdapter(context);

        dbAdapter.openDB();

        Cursor cursor = dbAdapter.selectAllFromShoppingCarByProductID(mListProds.get(position).getId());

        // only added when the product is not in the cart yet
        if(cursor.getCount() == 0){
            // Both price columns get the min price, the quantity column gets 1, a missing campaign
            // ID is stored as "", and most other fields are concatenated with "" so nulls are
            // stored as the text "null".
            dbAdapter.addToShoppingCar(mListProds.get(position).getId(), mListProds.get(position).getMin() + "", mListProds.get(position).getMin() + "", mListProds.get(position).getDescription() + "", mListProds.get(position).getImages_link() + "",
                    mListProds.get(position).getBarcode() + "", 1, mListProds.get(position).getBrandName() + "", mListProds.get(position).getFamilyName() + "", mListProds.get(position).getSubfamilyName() + "",
                    "", mListProds.get(position).getName() + "", "0", "", (mListProds.get(position).getCampaignID() != null ? mListProds.get(position).getCampaignID() : "") + "", "0", "0", "",
                    0, mListProds.get(position).getBorderingZip(), 0);

            // Broadcast only after a new insert, so the listener refreshes the cart product count.
            Intent intentClean = new Intent(broadcastApp + "setupCountProds.action");
            context.sendBroadcast(intentClean);

        }


        // The cursor is closed before the database so the query's resources are released first.
        cursor.close();

        dbAdapter.closeDB();

        //Show popup success
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The success popup has only an "Ok" button, which closes it.
        builder.setTitle(context.getResources().getString(R.string.dialog_addscan_title));
        builder.setMessage(context.getResources().getString(R.string.addCarro))
                .setCancelable(false)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        //do nothing
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public int getItemCount() {
        return mListProds.size();
    }

    /**
     * Converts dp to pixels using the screen density; 50 dp at 480 dpi gives 50 × 3 = 150 px.
     */
    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The float cast avoids integer division; 420 / 160 in ints would give 2, so 50 dp would
        // be 100 px instead of 131.25.
        float px = dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return px;
    }

}
