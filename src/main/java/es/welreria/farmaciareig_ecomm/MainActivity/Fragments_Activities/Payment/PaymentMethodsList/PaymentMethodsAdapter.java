/*
 * Shows payment methods as a single-choice radio list and writes the user's choice and typed phone
 * number back into the PaymentsObject items it was given. The choice lives in currentPayment,
 * which the first bind seeds from an item flagged selected and a radio tap moves. A tap rebinds
 * every row, so each row syncs its radio and isSelected flag. Rows with id 2 show a phone field
 * whose text is copied into that item's mobilePayment through one watcher per view.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentMethodsList;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.PaymentsObject;
import es.welreria.farmaciareig_ecomm.R;

import java.util.List;

public class PaymentMethodsAdapter extends RecyclerView.Adapter<PaymentMethodsViewHolder>{

    /**
     * The caller's list is used by reference, so the isSelected and mobilePayment changes made
     * here are seen by whoever holds it.
     */
    private List<PaymentsObject> listPayments;
    private Context context;
    /**
     * Adapter position of the chosen row, or -1 until a row is chosen.
     */
    private int currentPayment = -1;

    public PaymentMethodsAdapter(Context context, List<PaymentsObject> listPayments){

        this.context = context;
        this.listPayments = listPayments;
    }


    @Override
    public PaymentMethodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_payments, parent, false);
        return new PaymentMethodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaymentMethodsViewHolder holder, final int position) {

        setIconPayment(holder, listPayments.get(position).getId());

        holder.mTextViewNamePayment.setText(listPayments.get(position).getName());
        holder.mTextViewDescriptionPayment.setText(listPayments.get(position).getDescription());

        if (listPayments.get(position).getId() == 2){
            holder.linear_layout_phone_payment.setVisibility(View.VISIBLE);
        } else {
            holder.linear_layout_phone_payment.setVisibility(View.GONE);
        }
        
        // While nothing is chosen, the first bound item flagged selected claims the choice. Every
        // other row is then unchecked and its flag cleared, and the chosen row's flag is set.
        // Example: a preselected item at position 2 binds checked and sets currentPayment to 2.
        // Tapping row 0 sets it to 0, and on rebind row 2 takes the middle branch and is
        // unchecked.
        if (currentPayment == -1 && listPayments.get(position).isSelected()){
            holder.mRadioButtonPaymnent.setChecked(true);
            currentPayment = position;
        }else if (currentPayment != position) {
            holder.mRadioButtonPaymnent.setChecked(false);
            listPayments.get(position).setSelected(false);
        } else {
            holder.mRadioButtonPaymnent.setChecked(true);
            listPayments.get(position).setSelected(true);
        }

        // The phone field can be edited only on the chosen id 2 row.
        if (currentPayment == position && listPayments.get(position).getId() == 2){
            holder.mEditTextPhonePayment.setEnabled(true);
        } else {
            holder.mEditTextPhonePayment.setEnabled(false);
        }

        // The watcher from an earlier bind of this view is detached before the text is set.
        Object oldWatcher = holder.mEditTextPhonePayment.getTag();
        if (oldWatcher instanceof TextWatcher) {
            holder.mEditTextPhonePayment.removeTextChangedListener((TextWatcher) oldWatcher);
        }

        // An empty stored number clears the field.
        if (!TextUtils.isEmpty(listPayments.get(position).getMobilePayment())){
            holder.mEditTextPhonePayment.setText(listPayments.get(position).getMobilePayment());
        } else {
            holder.mEditTextPhonePayment.setText("");
        }

        // The watcher is added only after setText, so filling the field from the item does not
        // write back. It captures the position from this bind and saves each edit into that item.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                listPayments.get(position).setMobilePayment(s.toString());
            }
        };
        holder.mEditTextPhonePayment.addTextChangedListener(watcher);
        // The tag keeps the watcher so that the next bind of this recycled view can find it and
        // detach it.
        holder.mEditTextPhonePayment.setTag(watcher);

        holder.mRadioButtonPaymnent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already chosen does nothing. Otherwise
                // notifyDataSetChanged rebinds every row, so the previously chosen row gets
                // unchecked.
                if (currentPayment != position) {
                    currentPayment = position;
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listPayments.size();
    }

    /**
     * Holders are recycled, so without the default case a row with an unknown id would keep the
     * previous row's icon.
     */
    private void setIconPayment(PaymentMethodsViewHolder holder, int id) {

        // Ids outside 1 to 8 clear the image view.
        switch (id) {

            case 1:
                holder.mImageViewPayment.setImageResource(R.drawable.multibanco_icon);
                break;

            case 2:
                holder.mImageViewPayment.setImageResource(R.drawable.mbway_icon);
                break;

            case 3:
                holder.mImageViewPayment.setImageResource(R.drawable.visa);
                break;

            case 4:
                holder.mImageViewPayment.setImageResource(R.drawable.paypal);
                break;

            case 5:
                holder.mImageViewPayment.setImageResource(R.drawable.bank_transfer);
                break;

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
                holder.mImageViewPayment.setImageDrawable(null);
                break;
        }
    }
}
