/*
 * Shows a paged, category-filtered list of blog posts fetched with Retrofit. The category spinner
 * is filled from the comma-separated Util.CATEGORY_BLOG string. Each selection sets reloadBlogs,
 * so the next loadBlogs call cancels any request in flight, empties the list and restarts at
 * offset 0. Scrolling to the bottom asks for the next page using next as the offset. pendingCall
 * both blocks overlapping page requests and lets responses from replaced calls be ignored. The
 * list instance is shared with the adapter, so next is counted from the items the adapter has
 * appended.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Blog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.ApiService;
import es.welreria.farmaciareig_ecomm.Api.pojo.Blog.BlogInfo;
import es.welreria.farmaciareig_ecomm.Api.pojo.Blog.Blogs;
import es.welreria.farmaciareig_ecomm.ConnectionDetector.ConnectionDetector;
import es.welreria.farmaciareig_ecomm.CustomSpinner.CustomSpinnerAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Blog.BlogAdapter.BlogRecyclerViewAdapter;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.model.Util;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Blog extends Fragment {

    //SECRET BLOG
    private String secret = "YOUR_BLOG_SECRET";

    //GLOBAL
    private Context mContext;
    /**
     * Same instance the adapter holds and appends to, so its size is the number of posts loaded so
     * far across all pages.
     */
    private ArrayList<BlogInfo> mListBlogs = new ArrayList<>();
    private BlogRecyclerViewAdapter blogAdapter;

    //PROGRESS
    private ProgressDialog dialogLoad;
    /**
     * Last value passed to setMenuVisibility; loadBlogs only shows the progress dialog while this
     * is true.
     */
    private boolean menuVisible = false;

    //PAGINATION
    private int next = 0;
    /**
     * Request currently in flight, or null. While non-null it makes a plain page load return
     * early, and callbacks compare against it to drop results of cancelled or superseded calls.
     */
    private Call<Blogs> pendingCall;
    /**
     * Becomes 1 once a page comes back empty, which stops bottom-of-list loads until a category
     * change resets it to 0.
     */
    private int goToBottom = 0;

    //SPINNER
    private Spinner mSpinnerCategories;
    private String[] listCategories;
    /**
     * Index into listCategories; index 0 is sent to the API as "0" rather than as its label.
     */
    private int categoryPosition = 0;

    //RELOAD
    private int reloadBlogs = 0;

    //RECYCLER
    private RecyclerView mRecyclerListBlogs;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used for the adapter, dialogs, toasts and the connection check; it is set before
        // onViewCreated runs.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSpinnerCategories = (Spinner) view.findViewById(R.id.spinner_categories) ;
        mRecyclerListBlogs = (RecyclerView) view.findViewById(R.id.recycler_list_blogs);
        // The adapter keeps a reference to mListBlogs rather than a copy.
        blogAdapter = new BlogRecyclerViewAdapter(mContext, mListBlogs);
        mRecyclerListBlogs.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerListBlogs.setAdapter(blogAdapter);

        // If the category string is still empty, stored configuration is given a chance to be
        // reloaded from the local database before it is split below.
        if (TextUtils.isEmpty(Util.CATEGORY_BLOG)){
            reloadConfigs();
        }

        // Each comma-separated entry becomes one spinner row; an empty string still yields one
        // empty entry, because split returns the whole string when no comma is found.
        listCategories = Util.CATEGORY_BLOG.split(",");

        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(mContext, listCategories);
        mSpinnerCategories.setAdapter(adapter);
        mSpinnerCategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any selection forces a full reload, including the one the spinner reports when
                // first laid out. With no connection nothing is loaded, and reloadBlogs stays 1
                // for the next attempt.
                categoryPosition = position;
                reloadBlogs = 1;

                if (checkIfUserHasInternet()){
                    loadBlogs();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Creates dialogLoad, which loadBlogs shows and dismisses, so it has to exist before the
        // first selection triggers a load.
        showSpinner();
        detectBottomScroll();
    }

    @Override
    public void setMenuVisibility(boolean menuVisibility) {
        super.setMenuVisibility(menuVisibility);
        menuVisible = menuVisibility;
    }

    private void detectBottomScroll() {
        mRecyclerListBlogs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list cannot move further down. Waiting
                // for SCROLL_STATE_IDLE makes this one check per scroll gesture rather than one
                // per frame.
                if (!mRecyclerListBlogs.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) { //1 for down

                    // More posts are only requested while the last page was not empty; without
                    // connectivity the user gets a dialog instead.
                    if (goToBottom == 0){
                        if (checkIfUserHasInternet()){
                            loadBlogs();
                        } else {
                            alertNoInternet();
                        }
                    }

                }
            }
        });
    }

    private void loadBlogs (){

        try {

            ApiService service = ApiClient.getService();

            // A reload cancels the in-flight call and clears it so the new request is not blocked.
            // It empties the shared list, notifies the adapter through updateList with that empty
            // list, and restarts paging at offset 0 with the end flag cleared.
            if (reloadBlogs == 1){
                if (pendingCall != null){
                    pendingCall.cancel();
                    pendingCall = null;
                }
                mListBlogs.clear();
                blogAdapter.updateList(mListBlogs);

                next = 0;
                reloadBlogs = 0;
                goToBottom = 0;
            } else if (pendingCall != null){
                // Without a reload, a request already in flight makes this call a no-op, so
                // repeated bottom hits do not ask for the same offset twice.
                return;
            }

            // The dialog is only shown for the visible fragment, but every matching response
            // dismisses it either way.
            if (menuVisible){
                dialogLoad.show();
            }

            String category = "";
            if (categoryPosition == 0){
                category = "0";
            } else {
                category = listCategories[categoryPosition];
            }

            // Example: after two pages of 10 posts next is 20, so this asks for posts starting at
            // offset 20 in the chosen category.
            pendingCall = service.getBlogs(secret, category, next);
            pendingCall.enqueue(new Callback<Blogs>() {
                @Override
                public void onResponse(Call<Blogs> call, Response<Blogs> response) {
                    // A callback from a call that was cancelled or replaced no longer matches
                    // pendingCall and is dropped, so it cannot dismiss the new dialog or append
                    // stale posts.
                    if (call != pendingCall) return;
                    pendingCall = null;

                    dialogLoad.dismiss();

                    // An unsuccessful HTTP status only dismisses the dialog; the list, next and
                    // goToBottom stay unchanged.
                    if (response.isSuccessful()){
                        Blogs blogs = response.body();
                        // A non-empty page is appended to the shared list, while an empty one
                        // marks the end so scrolling stops requesting.
                        if (blogs.getListBlogs().size() > 0){
                            blogAdapter.updateList(blogs.getListBlogs());
                        } else {
                            goToBottom = 1;
                        }
                        // The next offset is the total number of posts now held. For example, it
                        // is 10 after a first page of 10, and still 10 if an empty page follows.
                        next = mListBlogs.size();
                    }
                }

                @Override
                public void onFailure(Call<Blogs> call, Throwable t) {
                    if (call != pendingCall) return;
                    pendingCall = null;
                    dialogLoad.dismiss();
                    // Clearing pendingCall lets a later scroll or selection retry, and the
                    // throwable's message is shown as a toast.
                    Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e){
            // Any exception while building or sending the request is only printed, and the list is
            // left as it is.
            e.printStackTrace();
        }
    }

    /**
     * Wraps ConnectionDetector.isConnected for the attached context.
     */
    private boolean checkIfUserHasInternet (){
        ConnectionDetector cd = new ConnectionDetector(mContext);
        if (!cd.isConnected()){
            return false;
        } else {
            return true;
        }
    }

    /**
     * Re-checks connectivity and, when still offline, shows a non-cancelable alert whose only
     * button just closes it.
     */
    private void alertNoInternet(){
        ConnectionDetector cd = new ConnectionDetector(getContext());
        if (!cd.isConnected()){
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.title_alert_noserver_title);
            builder.setMessage(R.string.noInternet)
                    .setCancelable(false)
                    .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {}
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Only builds and configures the dialog; nothing is shown here.
     */
    private void showSpinner(){
        Resources res = getResources();
        String message = res.getString(R.string.loadData);
        dialogLoad = new ProgressDialog(mContext);
        dialogLoad.setMessage(message);
        dialogLoad.setCancelable(false);
    }

    /*actualizar configuracions privadas da api caso a configuracions estean todas a baleiro*/
    private void reloadConfigs() {
        // The database is read only when UtilConfigs.PAYMENT_SERVICE is empty. It is opened,
        // queried for configuration and location info, and closed in one pass.
        if (TextUtils.isEmpty(UtilConfigs.PAYMENT_SERVICE)){
            final DBAdapter dbAdapter = new DBAdapter(mContext);
            dbAdapter.openDB();
            dbAdapter.selectConfigs();
            dbAdapter.selectGeneralInfoFromLocation();
            dbAdapter.closeDB();
        }
    }

}
