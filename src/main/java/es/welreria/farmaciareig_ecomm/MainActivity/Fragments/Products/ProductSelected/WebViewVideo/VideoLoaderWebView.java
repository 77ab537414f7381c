/*
 * Shows a video in a WebView by wrapping a link read from Util.videoLink in an iframe inside a
 * small HTML page. onCreate binds the views, makes both close images finish the activity, and then
 * calls playVideo. playVideo shows one pair of blocker overlays and chooses one of two iframe
 * markups, depending on whether the link contains "###shorts". Util.videoLink has to hold a value
 * before this activity starts, because a null value throws at the split.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.ProductSelected.WebViewVideo;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.model.Util;

public class VideoLoaderWebView extends AppCompatActivity {

    RelativeLayout rl_video;
    ImageView remove_banner_2, remove_banner_1;
    RelativeLayout videoBlocker2, videoBlocker1, videoBlocker3, videoBlocker4;

    WebView videoWebView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_loader_web_view);

        rl_video = findViewById(R.id.rl_video);
        videoWebView = findViewById(R.id.videoWebView);
        remove_banner_2 = findViewById(R.id.remove_banner_2);
        remove_banner_1 = findViewById(R.id.remove_banner_1);
        videoBlocker2 = findViewById(R.id.videoBlocker2);
        videoBlocker1 = findViewById(R.id.videoBlocker1);
        videoBlocker3 = findViewById(R.id.videoBlocker3);
        videoBlocker4 = findViewById(R.id.videoBlocker4);

        // Both close images end the activity the same way.
        remove_banner_1.setOnClickListener(btn->{
            finish();
        });

        remove_banner_2.setOnClickListener(btn->{
            finish();
        });


        playVideo();

    }

    private void hideVideoBlockers(){
        videoBlocker1.setVisibility(View.GONE);
        videoBlocker2.setVisibility(View.GONE);
        videoBlocker3.setVisibility(View.GONE);
        videoBlocker4.setVisibility(View.GONE);
    }

    private void playVideo(){

        // All four blockers are reset to GONE first, so that only the pair chosen below ends up
        // visible.
        hideVideoBlockers();

        // Only the text before the first "###" is used as the URL: "URL###shorts" splits into
        // ["URL", "shorts"], while a link with no marker gives a one-element array holding the
        // whole string.
        String[] auxLinks = Util.videoLink.split("###");
        String htmlStr = "";
        boolean isYoutubeShort = false;

        // The check scans the whole string, so "###shorts" anywhere in the link selects blockers 3
        // and 4 and the second iframe markup.
        if (Util.videoLink.contains("###shorts")){
            isYoutubeShort = true;
            videoBlocker3.setVisibility(View.VISIBLE);
            videoBlocker4.setVisibility(View.VISIBLE);
        }

        else {
            videoBlocker2.setVisibility(View.VISIBLE);
            videoBlocker1.setVisibility(View.VISIBLE);
        }

        if (!isYoutubeShort){

            // If building the markup throws, the exception is ignored and htmlStr stays empty, so
            // the page loads with no iframe.
            try{
                // Double quotes in the URL become &quot;, so they cannot end the src attribute
                // early.
                htmlStr = "<iframe id=\"player\" type=\"text/html\" width=\"720\" height=\"1280\" src=\"" + auxLinks[0].replace("\"", "&quot;") + "\" frameborder=\"0\" allowfullscreen></iframe>";
            }catch (Exception e){}

            final String finalTest = htmlStr;
            // Returning false lets this WebView load each navigation itself instead of passing it
            // to another app.
            videoWebView.setWebViewClient(new WebViewClient() {
                @SuppressWarnings("deprecation")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }
            });
            // JavaScript is switched on for the page and the content inside its iframe.
            videoWebView.getSettings().setJavaScriptEnabled(true);
            videoWebView.getSettings().setLoadWithOverviewMode(true);

            //initialise the video player
            String mimeType = "text/html";
            String encoding = "utf-8";
            String test = "<html><body style=\"text-align:justify;\">"+finalTest;
            String additions = "</body></html>";
            test += additions;
            // The page is passed as a string with its MIME type and encoding, not loaded from a
            // URL.
            videoWebView.loadData(test, mimeType, encoding);

            try {
                // A hardware layer is requested for the WebView; any exception from this call is
                // ignored.
                videoWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }catch (Exception e){}
        }

        else{

            try{
                // In this branch the iframe has no id or type attribute, the load is wrapped in a
                // try, and no hardware layer is set.
                htmlStr = "<iframe width=\"720\" height=\"1280\" src=\"" + auxLinks[0].replace("\"", "&quot;") + "\" frameborder=\"0\" allowfullscreen></iframe>";
            }catch (Exception e){}

            final String finalTest = htmlStr;
            videoWebView.setWebViewClient(new WebViewClient() {
                @SuppressWarnings("deprecation")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }
            });
            videoWebView.getSettings().setJavaScriptEnabled(true);
            videoWebView.getSettings().setLoadWithOverviewMode(true);

            //initialise the video player
            String mimeType = "text/html";
            String encoding = "utf-8";
            String test = "<html><body style=\"text-align:justify;\">"+finalTest;
            String additions = "</body></html>";
            test += additions;

            try{
                videoWebView.loadData(test, mimeType, encoding);
            }catch (Exception e){}

        }

    }
}
