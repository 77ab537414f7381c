/*
 * Looks up every view that any block layout might contain, so one holder class serves all row
 * types. findViewById returns null for views absent from the given row, and DicaCustomAdapter
 * touches only the fields that match the row's type.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.DicaSelected.Listview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.welreria.farmaciareig_ecomm.R;

public class DicaHolder {

    TextView titulo, texto;
    ImageView image;
    WebView video;
    RelativeLayout divider, rl_video;

    public DicaHolder(View v) {

        this.titulo = (TextView) v
                .findViewById(R.id.titulo);
        this.texto = (TextView) v
                .findViewById(R.id.texto);
        this.image = (ImageView) v.findViewById(R.id.image);
        this.video = (WebView) v.findViewById(R.id.video);
        this.divider = v.findViewById(R.id.divider);
        this.rl_video = v.findViewById(R.id.rl_video);

    }

}
