/*
 * Shows the product lines of one selected order in a ListView, each with image, name, barcode,
 * quantity, family, subfamily, brand and prices. getView fills a PendingRequestSelectedListHolder
 * from the object at that position. It loads the first image link through PicassoClient or falls
 * back to a placeholder, then compares the undiscounted total with the discounted one to decide
 * whether the undiscounted total appears. Prices are formatted to two decimals with a dot
 * separator and a euro sign.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.PendingRequestSelected.ListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.PendingRequestSelected.Object.PendingRequestSelectedListObject;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mPicasso.PicassoClient;

import java.util.ArrayList;

public class PendingRequestSelectedListAdapter extends BaseAdapter {

    private Context c;
    private ArrayList<PendingRequestSelectedListObject> theObjects;
    private LayoutInflater inflater;

    public PendingRequestSelectedListAdapter(Context context, ArrayList<PendingRequestSelectedListObject> objects) {
        c = context;
        theObjects = objects;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (inflater == null) {
            inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        View row = convertView;
        if (row == null) {
            row = inflater.inflate(R.layout.activity_pending_request_selected_content_model, parent, false);
        }

        PendingRequestSelectedListHolder holder = new PendingRequestSelectedListHolder(row);

        holder.productName.setText(theObjects.get(position).getName());
        holder.productRef.setText(theObjects.get(position).getBarcode());
        //Picasso
        String[] parts = theObjects.get(position).getImage_link().split(",");
        // The image link may hold several comma-separated values and only the first is used; a
        // link with no comma is taken whole, and an empty link gives an empty first part that
        // fails the scheme check below.
        String part1 = parts[0];

        // Only values starting with http or https go to PicassoClient; anything else shows the
        // bundled placeholder, which also replaces any image left on a recycled row.
        if (part1.startsWith("http://") || part1.startsWith("https://")) {

            PicassoClient.loadImage(c, part1, holder.image);

        } else {

            holder.image.setImageResource(R.drawable.placeholder_1000x1000);

        }

        final double theQuantity = theObjects.get(position).getQuantity();

        // The format %.0f rounds the quantity to a whole number, so 3.0 shows as 3; the result is
        // appended straight after the the_quantity string.
        holder.productQuantity.setText(c.getResources().getString(R.string.the_quantity) + String.format("%.0f", theQuantity));
        holder.productFamily.setText(c.getResources().getString(R.string.family) + theObjects.get(position).getFamilyName());
        holder.productSubfamily.setText(c.getResources().getString(R.string.subfamily) + theObjects.get(position).getSubfamilyName());
        holder.productBrand.setText(c.getResources().getString(R.string.brand) + theObjects.get(position).getBrandName());

        //value TOTAL UND NO DESCONTADO
        double dtototal = theObjects.get(position).getPvp() * theQuantity - theObjects.get(position).getPvp_dto();

        // The value dtototal is list price times quantity minus the discounted total, the amount
        // saved. For example, pvp 2.50, quantity 3 and pvp_dto 7.50 give 0, so the undiscounted
        // total is hidden, while pvp_dto 6.00 gives 1.50 and shows it. Rounding to cents treats
        // differences under half a cent as zero.
        if (Math.round(dtototal * 100) == 0) {

            // The single-unit undiscounted block stays hidden in both branches; only the total
            // block depends on the discount.
            holder.rl_valueSingleNotDiscounted.setVisibility(View.GONE);
            holder.rl_valueTotalNotDiscounted.setVisibility(View.GONE);

        } else {

            holder.rl_valueSingleNotDiscounted.setVisibility(View.GONE);
            holder.rl_valueTotalNotDiscounted.setVisibility(View.VISIBLE);

        }


        //value Single DESCONT NAO DESCONTADO
        final String PVP_SINGLE_DESCONT = (String.format("%.2f", theObjects.get(position).getPvp()) + "€").replace(",", ".");
        // String.format follows the default locale, which may write a comma as the decimal
        // separator; the replace turns "2,50€" into "2.50€". The valueSingle and
        // valueSingleNotDiscounted views get the same pvp-based text.
        holder.valueSingle.setText(PVP_SINGLE_DESCONT);

        //value Single
        final String PVP_SINGLE_NAO_DESCONT = (String.format("%.2f", theObjects.get(position).getPvp()) + "€").replace(",", ".");
        holder.valueSingleNotDiscounted.setText(PVP_SINGLE_NAO_DESCONT);

        //valor total sem desconto
        final double totalPriceNotDiscounted = theObjects.get(position).getPvp() * theObjects.get(position).getQuantity();

        //value Total DESCONT
        final String TOTAL_DESCONT = (String.format("%.2f", theObjects.get(position).getPvp_dto()) + "€").replace(",", ".");
        // The valueTotal view shows pvp_dto as the discounted line total, while
        // valueTotalNotDiscounted below shows pvp times quantity, 7.50 in the example above.
        holder.valueTotal.setText(TOTAL_DESCONT);

        //value Total NOT DESCONT
        final String TOTAL_NOT_DESCONT = (String.format("%.2f", totalPriceNotDiscounted) + "€").replace(",", ".");
        holder.valueTotalNotDiscounted.setText(TOTAL_NOT_DESCONT);

        return row;

    }

}
