/*
 * Shows a list of payment methods as icon rows in a RecyclerView. Each row is inflated from
 * custom_row_image and wrapped in a DiscountsHolder that finds its image view. onBindViewHolder
 * then fills the row with a drawable picked by the PaymentsObject id. The adapter keeps the
 * caller's list object itself, so the row count and icons follow whatever that list holds when
 * RecyclerView asks for them.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.DiscountsList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.PaymentsObject;
import es.welreria.farmaciareig_ecomm.R;

import java.util.List;

public class DiscountsAdapter extends RecyclerView.Adapter<DiscountsHolder> {

    private Context context;
    /**
     * The same list object the caller passed in, not a copy; changing it later needs the usual
     * RecyclerView notify calls before the rows update.
     */
    private List<PaymentsObject> listPayments;


    public DiscountsAdapter(Context context, List<PaymentsObject> listPayments) {
        this.context = context;
        this.listPayments = listPayments;
    }

    @Override
    public DiscountsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, which attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_row_image,parent, false);
        return new DiscountsHolder(view);
    }

    @Override
    public void onBindViewHolder(final DiscountsHolder holder, final int position) {

        // Ids 1 to 8 each map to one drawable. Any other id clears the image view.
        switch (listPayments.get(position).getId()){
            case 1: {
                holder.mImageViewPayment.setImageResource(R.drawable.multibanco_icon);

                break;
            }
            case 2: {
                holder.mImageViewPayment.setImageResource(R.drawable.mbway_icon);

                break;
            }

            case 3: {
                holder.mImageViewPayment.setImageResource(R.drawable.visa);

                break;
            }
            case 4: {
                holder.mImageViewPayment.setImageResource(R.drawable.paypal);

                break;

            }
            case 5: {
                holder.mImageViewPayment.setImageResource(R.drawable.bank_transfer);

                break;

            }
            case 6:
                holder.mImageViewPayment.setImageResource(R.drawable.reimbursement);
                break;

            case 7:
                holder.mImageViewPayment.setImageResource(R.drawable.payment_moment);
                break;
            case 8:
                holder.mImageViewPayment.setImageResource(R.drawable.logo_bizum);
                break;
            default:
                // Clearing is needed because holders are reused: without it, a row with an unknown
                // id would keep the icon of the row it last showed.
                holder.mImageViewPayment.setImageDrawable(null);
                break;
        }


    }

    @Override
    public int getItemCount() {
        return listPayments.size();
    }
}
