/*
 * Looks up the title, release date and image views in a campaign card layout by their ids.
 * CampaignsCustomAdapter builds one per bind and uses the title and image; any id missing from the
 * layout leaves its field null.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.Listview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.welreria.farmaciareig_ecomm.R;

public class CampaignsHolder {

    TextView title;
    TextView releaseDate;
    TextView resume;
    LinearLayout linearLayout;
    ImageView imgurl;


    public CampaignsHolder(View v) {
        this.title = (TextView) v
                .findViewById(R.id.fragment_news_title);
        this.releaseDate = (TextView) v
                .findViewById(R.id.fragment_news_release_date);
        this.imgurl = (ImageView) v
                .findViewById(R.id.fragment_news_iv_img);
    }

}
