/*
 * Shows one campaign's products in a two-column grid and loads them page by page from a remote
 * service. onCreate reads the campaign id, name, release and open mode from the launching intent,
 * builds the toolbar and list, then asks for the first page. Later pages are fetched when
 * scrolling stops with the end of the list visible. Each request sends the id of the last loaded
 * product as a cursor. The shared flags isLoading, lastNext and gotToBottom stop requests from
 * overlapping or repeating, and end paging once a short page arrives. Offline, the list is swapped
 * for a tappable message that retries the load.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.CampaignSelected;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.pojo.CheckCampaignsProducts.CheckCampaignsProducts;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.ProductCampaignObject;
import es.welreria.farmaciareig_ecomm.ConnectionDetector.ConnectionDetector;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.CampaignSelected.CampaignSelectedAdapter.CampaignSelectedRecyAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.Requests.SQLiteRequests;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CampaignSelected extends AppCompatActivity {

    //API SECRET Password
    String secret = "YOUR_API_SECRET";

    //SQLITE
    SQLiteRequests functions = new SQLiteRequests();

    Toolbar toolbar;

    /**
     * Set from the intent extras in onCreate; campaign_id picks which campaign's products the
     * service returns.
     */
    int campaign_id = 0;
    /**
     * 0 makes back navigation behave normally; any other value starts MainActivity and finishes
     * this activity together with those below it in the task.
     */
    int typeOpen = 0;
    String campaign_name = "";
    String campaign_release = "";

    TextView toolbar_title, tv_noInternet;

    /**
     * Backing list held by reference by the adapter. Pages are appended here and the adapter is
     * then notified, so reassigning this field would leave the adapter showing the old list.
     */
    private ArrayList<ProductCampaignObject> theObjects = new ArrayList<ProductCampaignObject>();
    private CampaignSelectedRecyAdapter adapter;
    private RecyclerView mRecyclerList;
    ProgressBar progressBar;

    /**
     * True from sending a request until its response or failure arrives; getDataFiltered sends
     * nothing while it is set.
     */
    public boolean isLoading = false;
    /**
     * Becomes 1 once a non-empty page with fewer than 10 products arrives; the scroll listener
     * then stops asking for more pages.
     */
    private int gotToBottom = 0;
    private int clearListProds = 0;
    private int nextProds = 0;
    /**
     * Placeholder until onCreate replaces it with the level stored in the local database.
     */
    String userLevel = "type1";
    /**
     * Cursor of the last request sent; cleared after an unsuccessful response so that the same
     * cursor can be sent again.
     */
    String lastNext = "";
    /**
     * 0 until the offline-on-scroll dialog is first shown, 1 while it is open, 2 after its button
     * is pressed; any nonzero value keeps it from showing again.
     */
    int alertNoInternetScrollController = 0;
    RelativeLayout rl_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_selected);

        // getExtras() is used without a null check, so the launching intent must carry extras;
        // typeOpen alone falls back to 0 when missing.
        Intent f = getIntent();
        campaign_id = f.getExtras().getInt("campaign_id");
        campaign_name = f.getExtras().getString("campaign_name");
        campaign_release = f.getExtras().getString("campaign_release");
        typeOpen = f.getIntExtra("typeOpen", 0);

        userLevel = functions.getUserLevel(CampaignSelected.this);

        // Order matters: the toolbar title needs campaign_name from the extras, and checkData
        // needs the list, progress bar and message view that setView looks up.
        loadUIElements();
        setView();
        checkData();
    }

    private void setView() {
        progressBar = (ProgressBar) findViewById(R.id.product_progressBar);

        // The adapter gets theObjects itself, so later appends show up after notifyDataSetChanged.
        adapter = new CampaignSelectedRecyAdapter(CampaignSelected.this, theObjects);
        mRecyclerList = (RecyclerView) findViewById(R.id.mainContent_listView);
        mRecyclerList.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerList.setAdapter(adapter);

        tv_noInternet = (TextView) findViewById(R.id.tv_noInternet);

        click_tv_noInternet();

        detectBottomList();
    }

    private void loadUIElements(){
        //TOOLBAR
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(campaign_name);
        setSupportActionBar(toolbar);
        // The up arrow is routed through onSupportNavigateUp to the same back handling as the
        // system back button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void click_tv_noInternet(){
        tv_noInternet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Retries only when a connection exists, bringing the list back before loading;
                // otherwise it shows the offline dialog again.
                if(checkIfUserHasInternet()){
                    tv_noInternet.setVisibility(View.GONE);
                    mRecyclerList.setVisibility(View.VISIBLE);
                    checkData();
                }
                else {
                    alertNoInternet();
                }
            }
        });
    }

    /**
     * Starts a load, or when offline hides the list and shows the tappable message that retries.
     */
    private void checkData(){
        if(checkIfUserHasInternet()){
            getDataFiltered();
        }
        else{
            mRecyclerList.setVisibility(View.GONE);
            tv_noInternet.setVisibility(View.VISIBLE);
        }
    }

    private void detectBottomList(){
        mRecyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list cannot move further down, so a
                // load is tried only when scrolling has stopped at the very end.
                if (!recyclerView.canScrollVertically(1)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if(gotToBottom == 0){
                            if(checkIfUserHasInternet()){
                                getDataFiltered();
                            }
                            else {
                                // Offline while paging, a dialog is shown at most once for the
                                // life of this activity.
                                alertNoInternetScroll();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Re-checks connectivity itself and shows a non-cancelable dialog whose only button just
     * closes it.
     */
    private void alertNoInternet(){
        boolean existsNetwork = new ConnectionDetector(CampaignSelected.this).isConnected();

        if(existsNetwork == false) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CampaignSelected.this);
            builder.setTitle(R.string.title_alert_noserver_title);
            builder.setMessage(R.string.noInternet)
                    .setCancelable(false)
                    .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();

        }
    }

    /**
     * Result is whatever ConnectionDetector.isConnected reports.
     */
    private boolean checkIfUserHasInternet(){
        boolean check = false;
        boolean existsNetwork = new ConnectionDetector(CampaignSelected.this).isConnected();

        if(existsNetwork == false){
            check = false;
        }
        else {
            check = true;
        }

        return check;
    }

    private void getDataFiltered(){
        // Parameters
        String next = "";
        // "0" asks for the first page; otherwise the cursor is the id of the last product held.
        // For example, with products up to id 57 loaded, the next request sends "57".
        if(theObjects.size() == 0){
            next = "0";
        }
        else {
            next = "" + theObjects.get(theObjects.size()-1).getId();
        }

        // No request is sent while another is in flight. First-page requests ("0") are not
        // suppressed by the cursor check. Later pages are sent only when the cursor differs
        // from the last one sent.
        if (!isLoading && (lastNext.equals("0") || next.equals("0") || !lastNext.equals(next))) {
            // Recorded before the call, so if a page comes back empty the cursor does not move and
            // the next scroll does not resend the same request.
            lastNext = next;
            isLoading = true;
            // Get Data
            progressBar.setVisibility(View.VISIBLE);
            // Retrofit runs the call in the background and on Android delivers these callbacks on
            // the main thread, which lets them touch views directly.
            ApiClient.getService().checkCampaignsProducts(secret, userLevel, campaign_id, next).enqueue(new Callback<CheckCampaignsProducts>() {
                @Override
                public void onResponse(Call<CheckCampaignsProducts> call, Response<CheckCampaignsProducts> response) {
                    progressBar.setVisibility(View.GONE);
                    isLoading = false;
                    // An unsuccessful response is logged and leaves the list as it was; the same
                    // cursor may be requested again on the next scroll.
                    if (!response.isSuccessful()) {
                        Log.d("Erro1:", "" + response.body());
                        lastNext = "";
                    } else {
                        CheckCampaignsProducts products = response.body();
                        // An empty page adds nothing and leaves gotToBottom unchanged.
                        if(!products.getProductCampaignObject().isEmpty()){
                            // A page shorter than 10 marks the end. For example, 7 products set
                            // gotToBottom and paging stops, while exactly 10 keep paging.
                            if(products.getProductCampaignObject().size() < 10){
                                gotToBottom = 1;
                            }

                            // Appends to the shared list; notifyDataSetChanged then rebinds every
                            // visible card.
                            theObjects.addAll(products.getProductCampaignObject());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CheckCampaignsProducts> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    isLoading = false;
                    AlertDialog.Builder builder = new AlertDialog.Builder(CampaignSelected.this);
                    builder.setTitle(getResources().getString(R.string.noactivate_title));
                    builder.setMessage(getResources().getString(R.string.erroServidor))
                            .setCancelable(false)
                            .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
        }
    }

    /**
     * Like alertNoInternet, but guarded by alertNoInternetScrollController so that repeated
     * scrolls to the end while offline raise a single dialog.
     */
    private void alertNoInternetScroll(){
        boolean existsNetwork = new ConnectionDetector(CampaignSelected.this).isConnected();

        if(existsNetwork == false) {
            if(alertNoInternetScrollController == 0) {
                alertNoInternetScrollController = 1;
                AlertDialog.Builder builder = new AlertDialog.Builder(CampaignSelected.this);
                builder.setTitle(R.string.title_alert_noserver_title);
                builder.setMessage(R.string.noInternet)
                        .setCancelable(false)
                        .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                alertNoInternetScrollController = 2;
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // With typeOpen 0 the previous screen is resumed; otherwise MainActivity is opened fresh,
        // since finishAffinity removes this activity and those below it.
        if(typeOpen == 0){
            super.onBackPressed();
        }
        else {
            Intent f = new Intent(CampaignSelected.this, MainActivity.class);
            startActivity(f);
            finishAffinity();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
