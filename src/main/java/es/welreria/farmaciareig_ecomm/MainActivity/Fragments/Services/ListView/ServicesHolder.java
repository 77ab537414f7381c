/*
 * Holds the title text, thumbnail image and temporary badge of one services row, found by id in an
 * inflated row view.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Services.ListView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.welreria.farmaciareig_ecomm.R;

public class ServicesHolder {

    TextView title;
    ImageView imgurl;
    RelativeLayout temporary;

    public ServicesHolder(View view) {
        this.title = (TextView) view.findViewById(R.id.fragment_service_title);
        this.imgurl = (ImageView) view.findViewById(R.id.fragment_services_iv_img);
        this.temporary = view.findViewById(R.id.temporary);
    }
}
