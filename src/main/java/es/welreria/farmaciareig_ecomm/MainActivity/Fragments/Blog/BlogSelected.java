/*
 * Shows one blog post. The post passed in the launching intent supplies the toolbar title and the
 * URL loaded into a WebView. Links followed inside that page are handed to other apps instead of
 * loading in place.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Blog;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import es.welreria.farmaciareig_ecomm.Api.pojo.Blog.BlogInfo;
import es.welreria.farmaciareig_ecomm.R;

public class BlogSelected extends AppCompatActivity {

    private BlogInfo blogInfo;
    private WebView mDescriptionHtml;
    private TextView mToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_blog_selected);
        // The activity must be started with this extra set, as the list adapter does under the
        // same key.
        blogInfo = (BlogInfo) getIntent().getSerializableExtra("blogInfo");

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The default title is blanked so only the custom toolbar_title view shows the post title.
        toolbar.setTitle("");

        mToolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mToolbarTitle.setText(blogInfo.getTitle());

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mDescriptionHtml = (WebView) findViewById(R.id.webview_description_bloginfo);
        setDescriptionHtml();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like the back key, returning to the list.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void setDescriptionHtml(){
        // History and cache, including disk files, are cleared before loading, so the post is
        // fetched fresh.
        mDescriptionHtml.clearHistory();
        mDescriptionHtml.clearCache(true);

        mDescriptionHtml.setWebViewClient(new WebViewClient(){

            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                startActivity(intent);
                // Returning true stops the WebView from loading the link itself once the
                // ACTION_VIEW intent has handed it off.
                return true;
            }
        });

        mDescriptionHtml.loadUrl(blogInfo.getDescriptionUrl());
    }
}
