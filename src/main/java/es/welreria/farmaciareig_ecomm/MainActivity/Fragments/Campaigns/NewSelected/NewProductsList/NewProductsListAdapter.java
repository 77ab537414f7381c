/*
 * Turns a list of ProductObject entries into product cards for a RecyclerView. For each row,
 * onBindViewHolder sizes the product image from the screen width. It then picks one of four price
 * displays: block promotion, no campaign, fixed-amount coupon or percentage coupon, and shows or
 * hides the badges and price lines to match. Prices are written with two decimals, a dot separator
 * and a euro sign. Tapping a card opens TheProduct with the item's id, barcode, description and
 * name.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.NewSelected.NewProductsList;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.ProductObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.ProductSelected.TheProduct;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mPicasso.PicassoClient;

import java.util.List;

public class NewProductsListAdapter extends RecyclerView.Adapter<NewProductsListHolder> {

    private Context context;
    /**
     * The constructor stores this list by reference and does not copy it. getItemCount and every
     * bind read it directly, so a caller that changes it must notify the adapter.
     */
    private List<ProductObject> mListProds;

    public NewProductsListAdapter(Context context, List<ProductObject> mListProds) {
        this.context = context;
        this.mListProds = mListProds;
    }

    @Override
    public NewProductsListHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_products_double_list_model, parent, false);
        return new NewProductsListHolder(view);
    }

    @Override
    public void onBindViewHolder(final NewProductsListHolder holder, final int position) {
        // Size of screen
        int deviceWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Example: a screen 1080 px wide at 420 dpi turns 50 dp into 131.25 px. columnWidth is
        // then (int) 948.75 = 948, and the image height is 474 px.
        int columnWidth = (int) ((deviceWidth)-convertDpToPixel(50,context));
        int cardViewHeight = columnWidth/2;
        // Set Height of image
        holder.mImgProd.requestLayout();
        // This changes the existing LayoutParams in place. Every row gets the same height: half
        // the screen width that is left after the 50 dp margin.
        holder.mImgProd.getLayoutParams().height = cardViewHeight;
        // Set text Name
        holder.mTxtNameProd.setText(mListProds.get(position).getName());

        // Each of the four branches below sets the visibility of all five optional views, so a
        // recycled holder never keeps the badges of a row it showed before. Any block promotion
        // above zero wins. In that case mTxtPrice shows getMax and mTxtDiscount shows the block
        // promotion amount.
        if (mListProds.get(position).getBlockPromo() > 0) {
            // Is in Block discount
            // Set image discount
            holder.mImgDiscountValue.setVisibility(View.GONE);
            holder.mTxtDiscountValue.setVisibility(View.GONE);
            holder.mImgDiscount.setVisibility(View.VISIBLE);
            // Set discounted Price Line
            double priceDiscounted = mListProds.get(position).getMax();
            holder.mTxtPrice.setVisibility(View.VISIBLE);
            holder.mTxtLineNotDiscounted.setVisibility(View.VISIBLE);
            // String.format uses the default locale, which can write a comma as the decimal
            // separator. The replace turns, for example, "12,50€" into "12.50€".
            String priceDiscountedTotal = String.format("%.2f", priceDiscounted) + "€";
            String correctPriceDiscounted = priceDiscountedTotal.replace(",", ".");
            holder.mTxtPrice.setText(correctPriceDiscounted);
            // Set price not discounted Line
            String priceNotDiscountedTotal = String.format("%.2f", mListProds.get(position).getBlockPromo()) + "€";
            String correctPriceNotDiscounted = priceNotDiscountedTotal.replace(",", ".");
            holder.mTxtDiscount.setText(correctPriceNotDiscounted);

        } else {

            // With no block promotion and no campaign id, only mTxtDiscount stays visible, and it
            // shows getMin.
            if (mListProds.get(position).getCampaignID() == null) {
                // NO COUPON AND NO DISCOUNT PROMO
                // NOT DISCOUNT IMAGE
                holder.mImgDiscount.setVisibility(View.GONE);
                holder.mImgDiscountValue.setVisibility(View.GONE);
                holder.mTxtDiscountValue.setVisibility(View.GONE);
                holder.mTxtPrice.setVisibility(View.GONE);
                holder.mTxtLineNotDiscounted.setVisibility(View.GONE);
                double price = mListProds.get(position).getMin();
                String priceTotal = String.format("%.2f", price) + "€";
                String correctPrice = priceTotal.replace(",", ".");
                holder.mTxtDiscount.setText(correctPrice);

            } else {
                // IT IS A COUPON - PROMO
                holder.mImgDiscount.setVisibility(View.VISIBLE);

                // A colon in the calculation string selects the fixed-amount path. Anything else
                // is shown as a percentage.
                if (mListProds.get(position).getPromotionCalculation().contains(":")) {

                    double newPriceCoupon = 0.00;
                    String newPriceCouponXML = "";

                    // An amount is taken only when the discount flag is 1 and the condition
                    // contains '>' but no colon, and its text after the first character parses to
                    // 1. Example: condition ">1" with a calculation ending in ":3.5" gives
                    // newPriceCoupon 3.5 and the badge "-3.5€". If that text is not an integer,
                    // Integer.parseInt throws NumberFormatException.
                    if (mListProds.get(position).getPromotionDiscount() == 1) {
                        if (mListProds.get(position).getPromotionCondition().contains(">") && !mListProds.get(position).getPromotionCondition().contains(":")) {
                            if (Integer.parseInt(mListProds.get(position).getPromotionCondition().substring(1)) == 1) {
                                String lastPriceCouponXML = mListProds.get(position).getPromotionCalculation().substring((mListProds.get(position).getPromotionCalculation().lastIndexOf(":")) + 1);
                                newPriceCoupon = Double.parseDouble(lastPriceCouponXML);
                                newPriceCouponXML = lastPriceCouponXML;
                            }
                        }
                    }

                    // If the new price is > 0 then, the coupon is of price fixed
                    if (newPriceCoupon > 0) {
                        // Set image discount with price fixed
                        holder.mImgDiscountValue.setVisibility(View.VISIBLE);
                        holder.mTxtDiscountValue.setVisibility(View.VISIBLE);
                        String newPriceCouponReal = "-" + newPriceCouponXML + "€";
                        holder.mTxtDiscountValue.setText(newPriceCouponReal);
                        // Set discounted Price Line
                        double priceDiscounted = mListProds.get(position).getMax();
                        holder.mTxtPrice.setVisibility(View.VISIBLE);
                        holder.mTxtLineNotDiscounted.setVisibility(View.VISIBLE);
                        String priceDiscountedTotal = String.format("%.2f", priceDiscounted) + "€";
                        String correctPriceDiscounted = priceDiscountedTotal.replace(",", ".");
                        holder.mTxtPrice.setText(correctPriceDiscounted);
                    } else {
                        // When no amount was found, newPriceCoupon stays 0 and the badges and the
                        // old-price line are hidden. The final price below is then just getMax.
                        holder.mImgDiscountValue.setVisibility(View.GONE);
                        holder.mTxtDiscountValue.setVisibility(View.GONE);
                        holder.mTxtPrice.setVisibility(View.GONE);
                        holder.mTxtLineNotDiscounted.setVisibility(View.GONE);
                    }

                    // Set discounted Price
                    double newPriceDiscounted = mListProds.get(position).getMax() - newPriceCoupon;
                    // The final price is clamped at zero. For example, getMax 10.00 minus 3.5
                    // shows "6.50€", while getMax 2.00 minus 3.5 shows "0.00€".
                    if (newPriceDiscounted > 0) {
                        newPriceDiscounted = mListProds.get(position).getMax() - newPriceCoupon;
                    } else {
                        newPriceDiscounted = 0.00;
                    }
                    String newPriceDiscountedTotal = String.format("%.2f", newPriceDiscounted) + "€";
                    String correctNewPriceDiscounted = newPriceDiscountedTotal.replace(",", ".");
                    holder.mTxtDiscount.setText(correctNewPriceDiscounted);

                } else {
                    // Set image discount by percentage
                    holder.mImgDiscountValue.setVisibility(View.VISIBLE);
                    holder.mTxtDiscountValue.setVisibility(View.VISIBLE);
                    holder.mTxtDiscountValue.setText(mListProds.get(position).getPromotionObs() + "%");
                    // Set discounted Price Line
                    double priceDiscounted = mListProds.get(position).getMax();
                    holder.mTxtPrice.setVisibility(View.VISIBLE);
                    holder.mTxtLineNotDiscounted.setVisibility(View.VISIBLE);
                    String priceDiscountedTotal = String.format("%.2f", priceDiscounted) + "€";
                    String correctPriceDiscounted = priceDiscountedTotal.replace(",", ".");
                    holder.mTxtPrice.setText(correctPriceDiscounted);
                    // Set discounted Price final
                    double newPriceDiscounted = mListProds.get(position).getMin();
                    String newPriceDiscountedTotal = String.format("%.2f", newPriceDiscounted) + "€";
                    String correctNewPriceDiscounted = newPriceDiscountedTotal.replace(",", ".");
                    holder.mTxtDiscount.setText(correctNewPriceDiscounted);
                }
            }
        }


        // Image Principal Product Item
        if (mListProds.get(position).getImages_link() != null) {
            String[] imgs = mListProds.get(position).getImages_link().split(",");
            if (imgs[0].startsWith("http://") || imgs[0].startsWith("https://")) {
                PicassoClient.loadImage(context, imgs[0], holder.mImgProd);
            } else {
                holder.mImgProd.setImageResource(R.drawable.placeholder_1000x1000);
            }
        } else {
            holder.mImgProd.setImageResource(R.drawable.placeholder_1000x1000);
        }


        // A new listener is set on every bind. It captures this bind's position and reads the list
        // at that index when the card is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TheProduct.class);
                intent.putExtra("product_id", mListProds.get(position).getId());
                intent.putExtra("product_codigo", mListProds.get(position).getBarcode());
                intent.putExtra("product_description", mListProds.get(position).getDescription());
                intent.putExtra("product_name", mListProds.get(position).getName());

                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListProds.size();
    }

    /**
     * Scales dp by densityDpi divided by DENSITY_DEFAULT (160). So 50 dp is 150 px at 480 dpi and
     * 50 px at 160 dpi.
     */
    public static float convertDpToPixel(float dp, Context context){
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
