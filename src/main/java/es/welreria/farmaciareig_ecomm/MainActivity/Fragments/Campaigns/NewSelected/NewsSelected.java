/*
 * Shows one news or campaign item: a title, HTML summary, dates, one image or an auto-cycling
 * slider, an optional video in a WebView, an optional outbound link bar and, when the item has
 * products, a two-column product grid loaded page by page. Content comes either from intent extras
 * (typeLoad 0) or from an API fetch by idNews (typeLoad 1) that fills the same fields. Only after
 * those fields are set does prepareActivity find the views and configure them, because uiControll
 * reads links, hasProducts, videoLink and hyperLink. Product pages are requested by offset and
 * appended to one shared list, with isLoading, lastNext and goToBottom guarding against repeated
 * or useless requests. Back navigation depends on typeOpen.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.NewSelected;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetProductsListFilter.GetProductsListFilter;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.NewsServicesInfo;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.ProductObject;
import es.welreria.farmaciareig_ecomm.Functions.MessagesAlert;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.NewSelected.NewProductsList.NewProductsListAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.Requests.SQLiteRequests;
import es.welreria.farmaciareig_ecomm.SQLite.mPicasso.PicassoClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsSelected extends AppCompatActivity {
    /**
     * hyperLink and videoLink are set to "" when null, so the later equals and startsWith calls
     * need no null checks.
     */
    String title, releaseDate, endDate, allImages, hyperLink, resume, videoLink, secret = "YOUR_API_SECRET";
    /**
     * hasProducts 1 switches the screen to product-grid mode; typeLoad 1 means fetch by idNews; a
     * non-zero typeOpen changes what back does.
     */
    int hasProducts, idNews, typeLoad, typeOpen;
    TextView tvReleasesDate, tvEndDate, tvResume, untilText, activity_news_linktext;
    NestedScrollView scrollNews;
    ImageView ivArrow, activity_news_selected_iv;
    /**
     * The comma-split of allImages; its length decides between the single ImageView and the
     * slider.
     */
    String[] links;
    WebView videoWebView;
    int itemCount;
    LinearLayout activity_news_selected_rl_goto;
    SliderLayout sliderShow;
    TextView toolbar_title;
    SQLiteRequests functions = new SQLiteRequests();
    RecyclerView mRecyclerProds;
    List<ProductObject> mListProds = new ArrayList<>();
    NewProductsListAdapter adapterNewProd;
    String userLevel = "type1";
    /**
     * next is the offset sent with each product request and equals the number of products loaded
     * so far; lastNext is the offset of the last request started; goToBottom becomes 1 once a page
     * shows there is nothing more to load.
     */
    int next, goToBottom = 0, lastNext=0;
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_selected);
        Intent intent = getIntent();
        typeLoad = intent.getIntExtra("typeLoad", 0);
        typeOpen = intent.getIntExtra("typeOpen", 0);
        // IDNEWS is read from the extras in both modes and is sent with both API calls.
        idNews = intent.getExtras().getInt("IDNEWS");
        if(typeLoad == 1){
            //Load news info throw API
            getSelectedItem();
        }else {
            //Activity prepare
            prepareActivity();
        }
    }

    @Override
    protected void onStop() {
        // sliderShow is still null if the activity stops before prepareActivity ran, for example
        // while the typeLoad 1 fetch is pending.
        if (sliderShow!=null){
            sliderShow.stopAutoCycle();
        }
        super.onStop();
    }

    private void prepareActivity() {
        // With typeLoad 1 the response handler has already filled the fields, so the extras are
        // not read again.
        if (typeLoad == 0) {
            //Get all news strings
            getExtras();
        }
        // Order matters: the views must be found before uiControll and linkClick use them, and
        // scrollNews must exist before the scroll listener is attached.
        loadUIElements();
        uiControll();
        linkClick();
        detectBottomNestedScroll();
    }

    private void getExtras(){
        Intent intent = getIntent();
        resume = intent.getExtras().getString("RESUME");
        releaseDate = intent.getExtras().getString("RELEASEDATE");
        title = intent.getExtras().getString("TITLE");
        allImages = intent.getExtras().getString("ALLIMAGES");
        endDate = intent.getExtras().getString("ENDDATE");
        hyperLink = intent.getExtras().getString("HYPERLINK");
        videoLink = intent.getExtras().getString("VIDEOLINK");
        hasProducts = intent.getExtras().getInt("HASPRODUCTS");
        // For example "a.jpg,b.jpg" gives two links and itemCount 2; a string without commas gives
        // a single link.
        links = allImages.split(",");
        itemCount = links.length;
        if (hyperLink==null){hyperLink="";}
        if (videoLink==null){videoLink="";}
    }

    private void loadUIElements(){
        //Texts
        tvReleasesDate = findViewById(R.id.activity_news_selected_tv_releasedate);
        tvEndDate = findViewById(R.id.activity_news_selected_tv_enddate);
        untilText = findViewById(R.id.textView);
        tvResume = findViewById(R.id.activity_news_selected_tv_resume);
        //Media
        sliderShow = findViewById(R.id.activity_news_selected_slider);
        ivArrow = findViewById(R.id.activity_news_selected_iv_arrow);
        videoWebView = findViewById(R.id.activity_news_selected_video);
        //Controls
        activity_news_selected_rl_goto = findViewById(R.id.activity_news_selected_rl_goto);
        activity_news_linktext = findViewById(R.id.activity_news_linktext);
        scrollNews = findViewById(R.id.scrollNews);
        activity_news_selected_iv = findViewById(R.id.activity_news_selected_iv);
        //Products
        mRecyclerProds = findViewById(R.id.recycler_list_prods);
        adapterNewProd = new NewProductsListAdapter(this,mListProds);
        mRecyclerProds.setLayoutManager(new GridLayoutManager(this,2));
        mRecyclerProds.setAdapter(adapterNewProd);
        // The first page is requested here with next still 0; later pages come from the scroll
        // listener.
        if (hasProducts==1){
            //Load products
            loadProductsNew();
        }
        //Image height adjust
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        double screenWidth = displaymetrics.widthPixels;
        sliderShow.requestLayout();
        // Gives a 16:9 box from the screen width, for example 1080 px wide gives 1080/16*9 =
        // 607.5, cast to 607 px.
        sliderShow.getLayoutParams().height = (int) ((screenWidth/16.0)*9.0);
        activity_news_selected_iv.requestLayout();
        activity_news_selected_iv.getLayoutParams().height = (int) ((screenWidth/16.0)*9.0);
        //Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar's own title is cleared so only the custom toolbar_title TextView shows the
        // news title.
        toolbar.setTitle("");
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void uiControll(){
        //WebViews
        videoWebView.getSettings().setJavaScriptEnabled(true);
        videoWebView.setWebChromeClient(new WebChromeClient());
        videoWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        videoWebView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        videoWebView.setWebViewClient(new WebViewClient());
        videoWebView.getSettings().setJavaScriptEnabled(true);
        // The URL is loaded even when it is empty; the view is hidden below in that case.
        videoWebView.loadUrl(videoLink);
        //Hide web video and dates if has products
        if (hasProducts == 1){
            //Has products
            mRecyclerProds.setVisibility(View.VISIBLE);
            videoWebView.setVisibility(View.GONE);
            tvReleasesDate.setVisibility(View.GONE);
            tvEndDate.setVisibility(View.GONE);
            untilText.setVisibility(View.GONE);
        }else{
            if (videoLink.equals("")){
                videoWebView.setVisibility(View.GONE);
            }
            //No has products
            tvReleasesDate.setText(releaseDate);
            tvEndDate.setText(endDate);
        }
        // One link goes to the ImageView through PicassoClient; two or more fill the slider
        // instead.
        if(links.length == 1){
            //Only 1 image
            activity_news_selected_iv.setVisibility(View.VISIBLE);
            sliderShow.setVisibility(View.GONE);
            PicassoClient.loadImage(this,links[0],activity_news_selected_iv);
        }else{
            //More than 1 image
            activity_news_selected_iv.setVisibility(View.GONE);
            sliderShow.setVisibility(View.VISIBLE);
            for (int i=0;i<itemCount;i++){
                TextSliderView sliderView = new TextSliderView(this);
                // Only entries with an http or https scheme are loaded as images; anything else,
                // such as a bare file name, shows the placeholder drawable.
                if (links[i].startsWith("http://") || links[i].startsWith("https://")){
                    sliderView.image(links[i]);
                }else{
                    sliderView.image(R.drawable.placeholder);
                }
                sliderShow.addSlider(sliderView);
            }
            if (itemCount == 1) {
                sliderShow.stopAutoCycle();
            } else {
                // Each slide stays for 5000 ms before the slider moves on.
                sliderShow.setDuration(5000);
                sliderShow.startAutoCycle();
            }
        }
        // The summary is parsed as HTML, so tags in it become styled text instead of showing
        // literally.
        tvResume.setText(Html.fromHtml(resume));
        // With no link, the goto bar is hidden and the scroll view's margins are zeroed so the
        // content can use the space the bar took.
        if (hyperLink.equals("")){
            activity_news_selected_rl_goto.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)scrollNews.getLayoutParams();
            layoutParams.setMargins(0,0,0,0);
            scrollNews.setLayoutParams(layoutParams);
            ivArrow.setVisibility(View.GONE);
            activity_news_linktext.setVisibility(View.GONE);
        }
        if (hyperLink.startsWith("http://") || hyperLink.startsWith("https://") || hyperLink.startsWith("www.")){
            ivArrow.setVisibility(View.VISIBLE);
            activity_news_linktext.setVisibility(View.VISIBLE);
        }else{
            ivArrow.setVisibility(View.GONE);
            activity_news_linktext.setVisibility(View.GONE);
        }
    }

    private void detectBottomNestedScroll(){
        scrollNews.setOnScrollChangeListener(
            new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    int measuredHeight = v.getMeasuredHeight();
                    //Reached the bottom of the content
                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - measuredHeight && hasProducts==1){
                        // Once goToBottom is 1 the last page has arrived and scrolling to the
                        // bottom requests nothing more.
                        if (goToBottom==0){
                            loadProductsNew();
                        }
                    }
                }
            });
    }

    private void loadProductsNew(){
        //Get user level
        userLevel = functions.getUserLevel(this);
        // No request is sent while another is in flight.
        if (isLoading){
            return;
        }
        // A request for the same offset as the last one started is skipped; the zero checks let
        // the first page and a retry after an error always go through.
        if (lastNext != 0 && next != 0){
            if(lastNext==next){
                return;
            }
        }
        // The offset is recorded before the call so a second scroll event for the same offset is
        // ignored.
        lastNext = next;
        isLoading = true;
        ApiClient.getService().getNewProductsList(secret,userLevel,idNews,next).enqueue(new Callback<GetProductsListFilter>() {
            @Override
            public void onResponse(Call<GetProductsListFilter> call2, Response<GetProductsListFilter> response2) {
                isLoading = false;
                if (response2.code() == 200){
                    GetProductsListFilter listInfo = response2.body();
                    // An empty page, or one with fewer than 10 items, marks the end; for example 7
                    // items are still appended but goToBottom becomes 1.
                    if (listInfo.getProductObject().size() == 0){
                        goToBottom = 1;
                    }else {
                        if (listInfo.getProductObject().size() < 10){
                            goToBottom = 1;
                        }
                        mListProds.addAll(listInfo.getProductObject());
                        adapterNewProd.notifyDataSetChanged();
                        // The next offset is the total loaded, for example two pages of 10 give
                        // next 20.
                        next = mListProds.size();
                    }
                }else {
                    // The same offset may be requested again on the next scroll.
                    lastNext = 0;
                    Toast.makeText(NewsSelected.this, "Erro ao carregar produtos", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetProductsListFilter> call2, Throwable t) {
                // The dialog cannot be cancelled, so the only way out is "ok", which closes the
                // screen.
                isLoading = false;
                MessagesAlert msgAlert = new MessagesAlert();
                AlertDialog.Builder builder = new AlertDialog.Builder(NewsSelected.this);
                builder.setTitle(R.string.server_maintain_waring);
                builder.setMessage(R.string.server_maintain_body)
                        .setCancelable(false)
                        .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    private void linkClick(){
        activity_news_selected_rl_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hyperlink is passed to an ACTION_VIEW intent, with "http://" prefixed when it starts with "www.".
                final String link = hyperLink.startsWith("www.") ? "http://" + hyperLink : hyperLink;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(intent);
            }
        });
    }

    private void getSelectedItem(){
        // The item is requested with the type "news" and its id; the screen stays unprepared until
        // this returns.
        ApiClient.getService().getSelectedInfo(secret,"news",idNews).enqueue(new Callback<NewsServicesInfo>() {
            @Override
            public void onResponse(Call<NewsServicesInfo> call, Response<NewsServicesInfo> response) {
                if (response.code() == 200){
                    NewsServicesInfo infoNews = response.body();
                    // The same fields getExtras fills are set from the response, then
                    // prepareActivity builds the UI with them.
                    resume = infoNews.getNewsInfo().getResume();
                    releaseDate = infoNews.getNewsInfo().getReleaseDate();
                    title = infoNews.getNewsInfo().getTitle();
                    allImages = infoNews.getNewsInfo().getImagesLink();
                    endDate = infoNews.getNewsInfo().getEndDate();
                    hyperLink = infoNews.getNewsInfo().getHyperLink();
                    videoLink = infoNews.getNewsInfo().getVideoLink();
                    hasProducts = infoNews.getNewsInfo().getHasProducts();
                    links = allImages.split(",");
                    itemCount = links.length;
                    if (hyperLink==null){hyperLink="";}
                    if (videoLink==null){videoLink="";}
                    prepareActivity();
                }else {
                    // A non-200 reply is sent to onFailure so it shows the same maintenance dialog
                    // as a network error.
                    onFailure(call, new Throwable());
                }
            }

            @Override
            public void onFailure(Call<NewsServicesInfo> call, Throwable t) {
                AlertDialog.Builder builder = new AlertDialog.Builder(NewsSelected.this);
                builder.setTitle(R.string.server_maintain_waring);
                builder.setMessage(R.string.server_maintain_body)
                        .setCancelable(false)
                        .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        this.onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // With typeOpen 0 back returns to the previous screen; otherwise MainActivity is started
        // and finishAffinity closes this activity and those below it in the task, so back does not
        // return here.
        if (typeOpen == 0){
            super.onBackPressed();
        }else {
            Intent intent = new Intent(NewsSelected.this, MainActivity.class);
            NewsSelected.this.startActivity(intent);
            finishAffinity();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated; returning true lets the empty options menu be shown.
        return true;
    }
}
