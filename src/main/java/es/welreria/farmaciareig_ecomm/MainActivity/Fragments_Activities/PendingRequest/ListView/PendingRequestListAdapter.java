/*
 * Binds a list of pending orders to ListView rows, each showing the order code, status, date and
 * total, with a divider coloured by status id. For each row, getView builds a
 * PendingRequestListHolder to find the row's views and fills them from the object at that
 * position. Tapping a row starts PendingRequestSelected, with that order's fields copied into
 * Intent extras. The adapter keeps the caller's list by reference, so changes to that list appear
 * once the ListView redraws.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.ListView;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.Object.PendingRequestObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.PendingRequestSelected.PendingRequestSelected;
import es.welreria.farmaciareig_ecomm.R;

import java.util.ArrayList;

public class PendingRequestListAdapter extends BaseAdapter {

    private Context c;
    /**
     * Held by reference, not copied; getCount, getItem, getView and the click handler all read
     * this same list, so the caller owns its contents and size.
     */
    private ArrayList<PendingRequestObject> theObjects;
    /**
     * Fetched lazily from c on the first getView call and reused for every later row.
     */
    private LayoutInflater inflater;

    public PendingRequestListAdapter(Context context, ArrayList<PendingRequestObject> dataObjects) {
        c = context;
        theObjects = dataObjects;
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
        // The position doubles as the id, so ids stay stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Getting the inflater here rather than in the constructor means c is only asked for the
        // service once a row is actually drawn.
        if (inflater == null) {

            inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // A recycled row offered by the ListView is reused as is; only when none is offered is a
        // new one inflated, with attachToRoot false because the ListView adds the row itself.
        View row = convertView;
        if (row == null) {

            row = inflater.inflate(R.layout.custom_row_pending_request, parent, false);
        }

        // A new holder looks up the row's views on every call, whether the row is freshly inflated
        // or recycled.
        PendingRequestListHolder holder = new PendingRequestListHolder(row);

        //send data
        holder.pending_request_content_model_number.setText("" + theObjects.get(position).getCodRequest());
        // Concatenating with an empty string turns the value into text, so setText takes the
        // CharSequence overload, not the int one that would be read as a resource id.
        holder.pending_request_content_model_status.setText("" + theObjects.get(position).getStatus());
        holder.pending_request_content_model_date.setText(theObjects.get(position).getDate());
        // The total is shown exactly as the object returns it, with the euro sign appended and no
        // rounding or formatting applied here.
        holder.pending_request_content_model_total.setText(theObjects.get(position).getTotal_purchase() + "€");
        setColorStatus(holder, theObjects.get(position).getStatus_id());

        // The listener is set again on every bind, so a recycled row always opens the order now at
        // its position; the object is read from the list at click time, not when the row was
        // bound.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each value is passed under a fixed key, and the receiving activity can only read
                // it back with that same key and a matching type.
                Intent intent = new Intent(c, PendingRequestSelected.class);
                intent.putExtra("order_id", theObjects.get(position).getOrder_id());
                intent.putExtra("order_status_id", theObjects.get(position).getStatus_id());
                intent.putExtra("order_status", theObjects.get(position).getStatus());
                intent.putExtra("order_address", theObjects.get(position).getAddress());
                intent.putExtra("order_nif", theObjects.get(position).getNif());
                intent.putExtra("order_paymentName", theObjects.get(position).getPaymentName());
                intent.putExtra("order_paymentPhone", theObjects.get(position).getPayment_phone());
                intent.putExtra("order_phone", theObjects.get(position).getPhone());
                intent.putExtra("order_type", theObjects.get(position).getType());
                intent.putExtra("order_cached", theObjects.get(position).getCached());
                intent.putExtra("order_discounted", theObjects.get(position).getDiscounted());
                intent.putExtra("order_total_purchase", theObjects.get(position).getTotal_purchase());
                intent.putExtra("order_total_shipping", theObjects.get(position).getTotal_shipping());
                intent.putExtra("order_door", theObjects.get(position).getDoor());
                intent.putExtra("order_locality", theObjects.get(position).getLocality());
                intent.putExtra("order_mobile", theObjects.get(position).getMobile());
                intent.putExtra("order_name", theObjects.get(position).getName());
                intent.putExtra("order_postal_code", theObjects.get(position).getPostal_code());
                intent.putExtra("order_street", theObjects.get(position).getStreet());
                intent.putExtra("entity", theObjects.get(position).getEntity());
                intent.putExtra("reference", theObjects.get(position).getReference());
                intent.putExtra("data_end_pay", theObjects.get(position).getData_end_pay());
                intent.putExtra("url_pay", theObjects.get(position).getUrl_pay());
                intent.putExtra("payment_id", theObjects.get(position).getPayment_id());
                intent.putExtra("additionalPayment", theObjects.get(position).getAdditionalPayment());
                intent.putExtra("paymentDescription", theObjects.get(position).getPaymentDescription());
                intent.putExtra("id_store", theObjects.get(position).getId_store());
                intent.putExtra("discountFirst", theObjects.get(position).getDiscountFirst());
                intent.putExtra("idMovBW", theObjects.get(position).getIdMovBW());

                c.startActivity(intent);
            }
        });

        return row;
    }

    // Colours the row divider according to the order status id
    private void setColorStatus(PendingRequestListHolder holder, int status) {

        // Status ids 1, 5 and 200 to 203 give the correct colour; 2, 4, 14, 30, 106, 108, 205 and
        // 206 give red_teste2. Every other id, including the cases listed just above default,
        // falls through to yellow, so id 7 and an unlisted id such as 999 both come out yellow.
        switch (status) {

            case 1:
            case 5:
            case 200:
            case 201:
            case 202:
            case 203:
                holder.linearLayoutDivider.setBackgroundColor(c.getResources().getColor(R.color.correct));
                break;
            case 14:
            case 30:
            case 2:
            case 4:
            case 106:
            case 108:
            case 205:
            case 206:
                holder.linearLayoutDivider.setBackgroundColor(c.getResources().getColor(R.color.red_teste2));
                break;
            case 10:
            case 3:
            case 6:
            case 7:
            case 9:
            case 8:
            case 105:
            case 112:
            case 129:
            default:
                holder.linearLayoutDivider.setBackgroundColor(c.getResources().getColor(R.color.yellow));
                break;
        }

    }

}
