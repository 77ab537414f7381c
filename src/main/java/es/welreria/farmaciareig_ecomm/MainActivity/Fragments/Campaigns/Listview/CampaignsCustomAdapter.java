/*
 * Shows entries as image cards and opens CampaignSelected, DicaSelected or NewsSelected when one
 * is tapped. getView reuses or inflates the card, sizes its image to 16:9 of the screen width,
 * shows the title and first image, and attaches a click listener that picks the target activity
 * from the entry's type. The extras sent to DicaSelected use the exact keys that activity reads,
 * so both sides must change together.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.Listview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.CampaignSelected.CampaignSelected;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.DicaSelected.DicaSelected;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.NewSelected.NewsSelected;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.Object.NewsCampaignsCarouselObject;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mPicasso.PicassoClient;

import java.util.ArrayList;

public class CampaignsCustomAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context c;
    private ArrayList<NewsCampaignsCarouselObject> theObjects;

    /**
     * Keeps the caller's list by reference; each row reflects the list's contents at the time it
     * is bound.
     */
    public CampaignsCustomAdapter(Context c, ArrayList<NewsCampaignsCarouselObject> theObjects) {
        this.c = c;
        this.theObjects = theObjects;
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
    public View getView(final int position, View v, ViewGroup parent) {
        View theView = null;
        if (inflater == null) {
            inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        if (v == null) {
            theView = inflater.inflate(R.layout.fragment_campaigns_content_model, parent, false);
        } else {
            theView = v;
        }

        CampaignsHolder holder = new CampaignsHolder(theView);

        //Autoresize a 16:9 ratio
        double width = c.getResources().getDisplayMetrics().widthPixels;
        holder.imgurl.requestLayout();
        // A 1080 px screen gives 1080 / 16 * 9 = 607.5, truncated to 607 px.
        holder.imgurl.getLayoutParams().height = (int) (width / 16 * 9);


        // These values are read at bind time and used by the news branch of the listener; the
        // other branches read the list again when the card is tapped.
        int id = theObjects.get(position).getId();
        String resume = theObjects.get(position).getResume();
        String releaseDate = theObjects.get(position).getReleaseDate();
        String title = theObjects.get(position).getTitle();
        String allImages = theObjects.get(position).getAllImagesLink();
        String endDate = theObjects.get(position).getEndDate();
        String hyperLink = theObjects.get(position).getHyperLink();
        String videoLink = theObjects.get(position).getVideoLink();

        // Declared final so the anonymous listener can use it: 1 opens CampaignSelected, 2 opens
        // DicaSelected, and any other value opens NewsSelected.
        final int isPromo = theObjects.get(position).getType();


        holder.title.setText(theObjects.get(position).getTitle());

        String[] images = theObjects.get(position).getImage_link().split(",");
        if (images[0].startsWith("http://") || images[0].startsWith("https://")) {
            PicassoClient.loadImage(c, images[0], holder.imgurl);
        } else {
            holder.imgurl.setImageResource(R.drawable.placeholder);
        }


        // A new listener is set on each bind, so a recycled card opens the entry at its current
        // position.
        theView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isPromo == 1) {
                    Intent i = new Intent(c, CampaignSelected.class);
                    i.putExtra("campaign_id", theObjects.get(position).getId());
                    i.putExtra("campaign_name", theObjects.get(position).getTitle());
                    i.putExtra("campaign_release", theObjects.get(position).getReleaseDate());
                    c.startActivity(i);
                } else if (isPromo == 2) {
                    Intent i = new Intent(c, DicaSelected.class);
                    // The id is an int, matching the getInt call in DicaSelected; RESUME, TYPEDATA
                    // and COLORS are the separated strings it splits into blocks.
                    i.putExtra("IDDICA", theObjects.get(position).getId());
                    i.putExtra("TITLE", theObjects.get(position).getTitle());
                    i.putExtra("RESUME", theObjects.get(position).getResume());
                    i.putExtra("TYPEDATA", theObjects.get(position).getTypeData());
                    i.putExtra("COLORS", theObjects.get(position).getColor());
                    c.startActivity(i);
                } else {
                    Intent i = new Intent(c, NewsSelected.class);
                    i.putExtra("IDNEWS", id);
                    i.putExtra("RESUME", resume);
                    i.putExtra("RELEASEDATE", releaseDate);
                    i.putExtra("TITLE", title);
                    i.putExtra("ALLIMAGES", allImages);
                    i.putExtra("ENDDATE", endDate);
                    i.putExtra("HYPERLINK", hyperLink);
                    i.putExtra("VIDEOLINK", videoLink);
                    i.putExtra("HASPRODUCTS", theObjects.get(position).getHasProducts());
                    c.startActivity(i);
                }
            }
        });


        return theView;
    }
}
