/*
 * Holds the divider and four text views of one pending-order row so PendingRequestListAdapter can
 * fill them; the fields are package-private so that adapter, in the same package, sets them
 * directly.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.ListView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.welreria.farmaciareig_ecomm.R;

public class PendingRequestListHolder {

    LinearLayout linearLayoutDivider;
    TextView pending_request_content_model_number;
    TextView pending_request_content_model_status;
    TextView pending_request_content_model_date;
    TextView pending_request_content_model_total;


    /**
     * Each lookup searches only inside v, so v must be a row inflated from the pending-order
     * layout; an id missing from the row leaves its field null.
     */
    public PendingRequestListHolder(View v) {

        linearLayoutDivider = (LinearLayout) v.findViewById(R.id.linear_layout_divider);
        pending_request_content_model_number = (TextView) v.findViewById(R.id.pending_request_content_model_number);
        pending_request_content_model_status = (TextView) v.findViewById(R.id.pending_request_content_model_status);
        pending_request_content_model_date = (TextView) v.findViewById(R.id.pending_request_content_model_date);
        pending_request_content_model_total = (TextView) v.findViewById(R.id.pending_request_content_model_total);
    }

}
