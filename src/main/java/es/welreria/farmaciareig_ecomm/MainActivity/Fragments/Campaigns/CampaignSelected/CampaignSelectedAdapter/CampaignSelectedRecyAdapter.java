/*
 * Binds campaign products from a list shared with the owning screen into grid cards. For each
 * product it picks which price, old-price and discount views to show from its promotion fields,
 * loads its first image, and wires taps. Tapping a card opens the product detail screen with the
 * product's id, barcode, description and name. Tapping the cart icon asks for confirmation, then
 * stores the product in the local shopping cart database and sends a broadcast so listeners can
 * refresh the cart count. The owner appends pages to the list and calls notifyDataSetChanged.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.CampaignSelected.CampaignSelectedAdapter;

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

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.ProductCampaignObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.ProductSelected.TheProduct;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.SQLite.mPicasso.PicassoClient;

import java.util.List;

public class CampaignSelectedRecyAdapter extends RecyclerView.Adapter<CampaignSelectedRecyHolder> {

    private List<ProductCampaignObject> mListProds;
    private Context context;
    /**
     * Prefix read from resources; joined with "setupCountProds.action" to form the action of the
     * cart-count broadcast.
     */
    private String broadcastApp;

    public CampaignSelectedRecyAdapter(Context context, List<ProductCampaignObject> mListProds) {
        this.context = context;
        this.mListProds = mListProds;
        broadcastApp = context.getResources().getString(R.string.app_name_broadcast);
    }

    @Override
    public CampaignSelectedRecyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.fragment_products_double_list_model, parent, false);
        return new CampaignSelectedRecyHolder(v);
    }

    @Override
    public void onBindViewHolder(final CampaignSelectedRecyHolder holder, final int position) {
        // Only the last item gets a 35-pixel bottom margin. The else branch resets it to 0 because
        // holders are recycled, and a card that was once last would otherwise keep the margin.
        if(position == getItemCount() -1) {
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.bottomMargin = 35;
            holder.itemView.setLayoutParams(layoutParams);
        }
        else {
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.bottomMargin = 0;
            holder.itemView.setLayoutParams(layoutParams);
        }

        // The image height is half the screen width after 50dp. For example, a 1080-pixel-wide
        // screen at 420 dpi gives 50dp = 131.25 px, so (1080 - 131.25) / 2 = 474 px.
        int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        holder.mImgProd.requestLayout();
        holder.mImgProd.getLayoutParams().height = (int) ((displayWidth - convertDpToPixel(50, context) )/2);

        String t1 = mListProds.get(position).getName();
        holder.mTxtNameProd.setText(t1);

        holder.mImgDiscount.setVisibility(View.VISIBLE);
        // Show DISCOUNT
        if(mListProds.get(position).getBlockPromo() > 0) {
            holder.mImgDiscountValue.setVisibility(View.GONE);
            holder.mTxtDiscountValue.setVisibility(View.GONE);
            holder.mImgDiscount.setVisibility(View.VISIBLE);
            double oldPrice = mListProds.get(position).getPrice();
            holder.mTxtOldPrice.setVisibility(View.VISIBLE);
            holder.mTxtLineOldPrice.setVisibility(View.VISIBLE);
            // String.format uses the default locale, which may write a decimal comma; the replace
            // forces a dot, so "12,50€" becomes "12.50€".
            String format_old = String.format("%.2f",oldPrice) + "\u20ac";
            format_old = format_old.replace(",",".");
            holder.mTxtOldPrice.setText(format_old);
            String format = String.format("%.2f", mListProds.get(position).getBlockPromo()) + "\u20ac";
            format = format.replace(",", ".");
            holder.mTxtPrice.setText(format);
        }
        else {
            // In the percentage case, the badge text comes from getPromotionObs, while the charged
            // price depends only on getDiscount_client.
            if (!mListProds.get(position).getPromotionCalculation().contains(":")) {
                holder.mImgDiscountValue.setVisibility(View.VISIBLE);
                holder.mTxtDiscountValue.setVisibility(View.VISIBLE);
                holder.mTxtDiscountValue.setText("-" + mListProds.get(position).getPromotionObs() + "%");
                holder.mImgDiscount.setVisibility(View.GONE);
                double oldPrice = mListProds.get(position).getPrice();
                holder.mTxtOldPrice.setVisibility(View.VISIBLE);
                holder.mTxtLineOldPrice.setVisibility(View.VISIBLE);
                String format_old = String.format("%.2f", oldPrice) + "\u20ac";
                format_old = format_old.replace(",", ".");
                holder.mTxtOldPrice.setText(format_old);
                double price = 0.0;
                if (mListProds.get(position).getDiscount_client() != 0) {
                    price = mListProds.get(position).getPrice() * (1 - (mListProds.get(position).getDiscount_client() / 100));
                } else {
                    price = mListProds.get(position).getPrice();
                }
                String format = String.format("%.2f", price) + "\u20ac";
                format = format.replace(",", ".");
                holder.mTxtPrice.setText(format);
            } else {
                // A fixed amount is taken only when getPromotionDiscount is 1 and the condition is
                // ">" plus the quantity 1, with no ":". The amount is then the text after the last
                // ":" of the calculation. For example, condition ">1" with calculation "1:2.5"
                // gives 2.5. A non-integer quantity or a non-numeric amount throws, and nothing
                // here catches it.
                double textDiscount = 0.0;
                String discount = "";
                if (mListProds.get(position).getPromotionDiscount() == 1) {
                    if (mListProds.get(position).getPromotionCondition().contains(">") && !mListProds.get(position).getPromotionCondition().contains(":")) {
                        int quantity = Integer.parseInt(mListProds.get(position).getPromotionCondition().substring(1));
                        if (quantity == 1) {
                            discount = mListProds.get(position).getPromotionCalculation();
                            discount = discount.substring(discount.lastIndexOf(":") + 1);
                            textDiscount = Double.parseDouble(discount);
                        }
                    }
                }
                // With a parsed amount the badge shows it in euros next to the list price; without
                // one, only the plain price remains visible.
                if (textDiscount > 0) {
                    // HAS DISCOUNTS
                    holder.mImgDiscountValue.setVisibility(View.VISIBLE);
                    holder.mTxtDiscountValue.setVisibility(View.VISIBLE);
                    holder.mTxtDiscountValue.setText("-" + discount + "\u20ac");
                    double oldPrice = mListProds.get(position).getPrice();
                    holder.mTxtOldPrice.setVisibility(View.VISIBLE);
                    holder.mTxtLineOldPrice.setVisibility(View.VISIBLE);
                    String format_old = String.format("%.2f", oldPrice) + "\u20ac";
                    format_old = format_old.replace(",", ".");
                    holder.mTxtOldPrice.setText(format_old);
                } else {
                    holder.mImgDiscountValue.setVisibility(View.GONE);
                    holder.mTxtDiscountValue.setVisibility(View.GONE);
                    holder.mTxtOldPrice.setVisibility(View.GONE);
                    holder.mTxtLineOldPrice.setVisibility(View.GONE);
                }
                // The price stays at 0.00 rather than going negative. For example, 3.00 with a
                // 2.50 discount shows 0.50, while 2.00 with 2.50 shows 0.00.
                double price = 0.0;
                if (mListProds.get(position).getPrice() - textDiscount > 0) {
                    price = mListProds.get(position).getPrice() - textDiscount;
                }
                String format = String.format("%.2f", price) + "\u20ac";
                format = format.replace(",", ".");

                holder.mTxtPrice.setText(format);
            }
        }

        // Set IMG product
        if(mListProds.get(position).getImages_link() != null){
            String photos = mListProds.get(position).getImages_link();
            String[] links = photos.split(",");

            if(links[0].startsWith("http://") || links[0].startsWith("https://")) {
                PicassoClient.loadImage(context, links[0], holder.mImgProd);
            }
            else {
                holder.mImgProd.setImageResource(R.drawable.placeholder_1000x1000); // PLACEHOLDER
            }
        }
        else{
            holder.mImgProd.setImageResource(R.drawable.placeholder_1000x1000); // PLACEHOLDER
        }

        // Open product details
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Go to theProduct
                Intent f = new Intent(context, TheProduct.class);
                // The detail screen receives the product's identity fields, not its prices.
                f.putExtra("product_id", mListProds.get(position).getId());
                f.putExtra("product_codigo", mListProds.get(position).getBarcode());
                f.putExtra("product_description", mListProds.get(position).getDescription());
                f.putExtra("product_name", mListProds.get(position).getName());
                context.startActivity(f);
            }
        });


        // Add to CART
        holder.mImgShopCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getResources().getString(R.string.addtoCartTile));
                builder.setMessage(context.getResources().getString(R.string.addToCart))
                        .setCancelable(false)
                        .setPositiveButton(context.getResources().getString(R.string.title_alert_positive), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                addTocart(position, 0);
                            }
                        })
                        .setNegativeButton(context.getResources().getString(R.string.title_alert_negative), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    /**
     * Opens the local database and computes the client price the same way as the percentage branch
     * in onBindViewHolder. It then inserts the product with quantity 1 only if no cart row has its
     * id.
     */
    private void addTocart(int o, int what) {
        DBAdapter db = new DBAdapter(context);
        db.openDB();
        double price = 0.0;
        if(mListProds.get(o).getDiscount_client() != 0){
            price = (mListProds.get(o).getPrice() *  (1 - (mListProds.get(o).getDiscount_client() /100)));
        }
        else {
            price = mListProds.get(o).getPrice();
        }
        // Only add the product if it is not in the cart yet
        Cursor res = db.selectAllFromShoppingCarByProductID(mListProds.get(o).getId());
        // In the insert, a null campaign id is stored as an empty string, whereas the other text
        // fields are converted with + "", which turns a null into the text "null".
        if(res.getCount() == 0) {
            // Agregamos producto
            db.addToShoppingCar(
                    mListProds.get(o).getId(),
                    mListProds.get(o).getPrice() + "",
                    price + "",
                    mListProds.get(o).getDescription() + "",
                    mListProds.get(o).getImages_link() + "",
                    mListProds.get(o).getBarcode() + "",
                    1,
                    mListProds.get(o).getBrandName() + "",
                    mListProds.get(o).getFamilyName() + "",
                    mListProds.get(o).getSubfamilyName() + "",
                    "",
                    mListProds.get(o).getName() + "",
                    "0",
                    "",
                    ((mListProds.get(o).getCampaignsID() != null) ? mListProds.get(o).getCampaignsID() : "") + "",
                    "0",
                    "0",
                    "",
                    0,
                    mListProds.get(o).getBorderingZip(),
                    0
            );

            // Sent only after an actual insert, so listeners recount the cart only when it
            // changed.
            Intent intent = new Intent(broadcastApp + "setupCountProds.action");
            context.sendBroadcast(intent);
        }
        // The cursor and database are closed before the dialog opens, so nothing is left open
        // while it waits.
        res.close();
        db.closeDB();

        // This dialog appears whether or not the product was already in the cart.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.dialog_addscan_title));
        builder.setMessage(context.getResources().getString(R.string.addCarro))
                .setCancelable(false)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public int getItemCount() {
        // Reads the shared list live, so pages appended by the owning screen count as soon as it
        // notifies.
        return mListProds.size();
    }

    /**
     * Scales dp by densityDpi / 160 (DENSITY_DEFAULT). For example, 50dp at 480 dpi gives 150 px.
     */
    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return px;
    }
}
