/*
 * Looks up the views of one payment row once per holder, so PaymentMethodsAdapter can set them on
 * each bind without calling findViewById again.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentMethodsList;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.R;

public class PaymentMethodsViewHolder extends RecyclerView.ViewHolder {

    /**
     * This field and linear_layout_phone_payment are looked up by the same id, so both refer to
     * the same view. The adapter toggles visibility through the second one.
     */
    LinearLayout mLinearLayoutPhonePayment;
    RadioButton mRadioButtonPaymnent;
    ImageView mImageViewPayment;
    TextView mTextViewNamePayment;
    TextView mTextViewDescriptionPayment;
    EditText mEditTextPhonePayment;
    LinearLayout linear_layout_phone_payment;

    /**
     * findViewById returns null for an id that the inflated row layout lacks, so each id here must
     * exist in the layout the adapter inflates.
     */
    public PaymentMethodsViewHolder(View itemView) {
        super(itemView);

        mLinearLayoutPhonePayment = itemView.findViewById(R.id.linear_layout_phone_payment);
        mRadioButtonPaymnent = itemView.findViewById(R.id.radioButton_payment);
        mImageViewPayment = itemView.findViewById(R.id.image_view_payment);
        mTextViewNamePayment = itemView.findViewById(R.id.txt_view_payment_name);
        mTextViewDescriptionPayment = itemView.findViewById(R.id.txt_description_payment_name);
        mEditTextPhonePayment = itemView.findViewById(R.id.edit_text_phone_payment);
        linear_layout_phone_payment = itemView.findViewById(R.id.linear_layout_phone_payment);
    }
}
