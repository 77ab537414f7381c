/*
 * Loads images into ImageView widgets through Picasso and falls back to the bundled placeholder
 * drawable when there is no URL. Both methods use the same branching and the same Picasso calls,
 * so either one gives the same result for the same input.
 */
package es.welreria.farmaciareig_ecomm.SQLite.mPicasso;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import es.welreria.farmaciareig_ecomm.R;

public class PicassoClient {

    /**
     * A null or empty url loads the placeholder drawable directly. Any other string is requested
     * from the network, and the placeholder shows until that request finishes.
     */
    public static void loadImage(Context context, String url, ImageView imageView){
        if(url != null){
            if (url.length() > 0){
                // The placeholder is only shown while the request is in progress. The downloaded
                // image replaces it when it arrives.
                Picasso.with(context).load(url).placeholder(R.drawable.placeholder).into(imageView);
                }
            else{
                Picasso.with(context).load(R.drawable.placeholder).into(imageView);
            }
        }else{
            Picasso.with(context).load(R.drawable.placeholder).into(imageView);
        }
    }

    /**
     * This method runs the same null and empty checks and the same Picasso calls as loadImage.
     */
    public static void loadImageScan(Context context, String url, ImageView imageView){
        if(url != null){
            if (url.length() > 0){
                Picasso.with(context).load(url).placeholder(R.drawable.placeholder).into(imageView);
            }
            else{
                Picasso.with(context).load(R.drawable.placeholder).into(imageView);
            }
        }else{
            Picasso.with(context).load(R.drawable.placeholder).into(imageView);
        }
    }
}
