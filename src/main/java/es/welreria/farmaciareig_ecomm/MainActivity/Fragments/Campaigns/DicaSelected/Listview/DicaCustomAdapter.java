/*
 * Turns each DicaObject into one list row whose layout depends on its type: "1" title text, "2"
 * body text, "3" image, "4" embedded web page, and "5" or anything else a divider. getView
 * inflates the layout for a new row or reuses the recycled one, wraps it in a DicaHolder, and then
 * fills only the view that the type uses. getItemViewType confines recycling to rows of the same
 * layout, so a reused row has the views the binding expects.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.DicaSelected.Listview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.DicaSelected.Object.DicaObject;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mPicasso.PicassoClient;

import java.util.ArrayList;
import java.util.Arrays;

public class DicaCustomAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<DicaObject> theObjects;
    private Context c;

    /**
     * Keeps the caller's list by reference, so entries added to it before the ListView reads the
     * adapter are shown.
     */
    public DicaCustomAdapter(Context c, ArrayList<DicaObject> theObjects) {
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
    public int getViewTypeCount() {
        // Four content layouts plus the divider layout shared by "5" and unknown types; this count
        // must match getItemViewType's range of 0 to 4.
        return 5;
    }

    /** Rows are reused only for blocks of the same layout: "1" to "4", then the divider. */
    @Override
    public int getItemViewType(int position) {
        int type = Arrays.asList("1", "2", "3", "4").indexOf(theObjects.get(position).getType());
        return type < 0 ? 4 : type;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        View theView = null;
        // The inflater is fetched on the first call and kept for later rows.
        if (inflater == null) {
            inflater = (LayoutInflater) c
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // A fresh row gets the layout for its type; a recycled one is used as is, relying on
        // getItemViewType to hand back a row with a matching layout.
        if(v == null){

            if(theObjects.get(position).getType().equals("1")){

                theView = inflater.inflate(
                        R.layout.activity_dica_selected_titulo,
                        parent, false);
            }
            else if(theObjects.get(position).getType().equals("2")){

                theView = inflater.inflate(
                        R.layout.activity_dica_selected_texto,
                        parent, false);
            }
            else if(theObjects.get(position).getType().equals("3")){

                theView = inflater.inflate(
                        R.layout.activity_dica_selected_image,
                        parent, false);
            }
            else if(theObjects.get(position).getType().equals("4")){

                theView = inflater.inflate(
                        R.layout.activity_dica_selected_video,
                        parent, false);
            }
            else if(theObjects.get(position).getType().equals("5")){

                theView = inflater.inflate(
                        R.layout.activity_dica_selected_divider,
                        parent, false);
            }
            else{
                // Unknown types fall back to the divider layout but receive no binding below.
                theView = inflater.inflate(
                        R.layout.activity_dica_selected_divider,
                        parent, false);
            }


        }
        else{
            theView = v;
        }

        // Views are looked up again on every call rather than cached on the row.
        DicaHolder holder = new DicaHolder(theView);


        if (theObjects.get(position).getType().equals("1")) {

            holder.titulo.setText(theObjects.get(position).getContent());

            // The literal "none" keeps the layout's text color; any other value goes to
            // Color.parseColor, which throws IllegalArgumentException on a string it does not
            // recognise.
            if (!theObjects.get(position).getColor().equals("none")) {
                holder.titulo.setTextColor(Color.parseColor(theObjects.get(position).getColor()));
            }
        }
        else if (theObjects.get(position).getType().equals("2")) {

            holder.texto.setText(theObjects.get(position).getContent());

            if (!theObjects.get(position).getColor().equals("none")) {
                holder.texto.setTextColor(Color.parseColor(theObjects.get(position).getColor()));
            }
        }
        else if (theObjects.get(position).getType().equals("3")) {

            // Height is set to 16:9 of the screen width: a 1080 px screen gives 1080 / 16 * 9 =
            // 607.5, truncated to 607.
            double width = c.getResources().getDisplayMetrics().widthPixels;
            holder.image.requestLayout();
            holder.image.getLayoutParams().height = (int) (width / 16 * 9);

            // Only http or https content is handed to PicassoClient; anything else, including an
            // empty string, shows the placeholder drawable.
            if(theObjects.get(position).getContent().startsWith("http://")
                    || theObjects.get(position).getContent().startsWith("https://")){
                PicassoClient.loadImage(c, theObjects.get(position).getContent(), holder.image);
            }else{
                holder.image.setImageResource(R.drawable.placeholder);
            }
        }
        else if (theObjects.get(position).getType().equals("4")) {

            double width = c.getResources().getDisplayMetrics().widthPixels;
            holder.rl_video.requestLayout();
            holder.rl_video.getLayoutParams().height = (int) (width / 16 * 9);

            // JavaScript and a WebChromeClient are enabled for the embedded page, and the
            // WebViewClient keeps navigation inside the WebView instead of opening a browser. Of
            // the two plugin-state calls, the second leaves ON_DEMAND in effect.
            holder.video.getSettings().setJavaScriptEnabled(true);
            holder.video.setWebChromeClient(new WebChromeClient());
            holder.video.getSettings().setPluginState(WebSettings.PluginState.ON);
            holder.video.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
            holder.video.setWebViewClient(new WebViewClient());
            holder.video.getSettings().setJavaScriptEnabled(true);
            holder.video.loadUrl(theObjects.get(position).getContent());

        }
        else if (theObjects.get(position).getType().equals("5")) {

            // Divider color follows the same "none" rule as the text rows.
            if (!theObjects.get(position).getColor().equals("none")) {
                holder.divider.setBackgroundColor(Color.parseColor(theObjects.get(position).getColor()));
            }

        }


        return theView;
    }
}
