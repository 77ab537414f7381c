/*
 * Shows news items and campaigns from a remote API in a ListView, filtered by the fragment's type
 * and by the current time and sorted newest first. After the view is created, onActivityCreated
 * reads the user level from SQLite, finds the four state views, builds a countdown timer and runs
 * checkData. checkData either shows the no-internet view or calls getItens, whose asynchronous
 * callback either rebuilds the shared list in retrieve or only switches which view is visible.
 * Each onResume starts the timer, and when it finishes it runs checkData again, so coming back to
 * the fragment re-fetches after a short delay.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetNewsCampaigns.GetNewsCampaigns;
import es.welreria.farmaciareig_ecomm.ConnectionDetector.ConnectionDetector;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.Listview.CampaignsCustomAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.Object.NewsCampaignsCarouselObject;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.Requests.SQLiteRequests;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Campaigns extends Fragment {

    /**
     * Sent as the first argument of every getNewsCampaigns request, together with userLevel.
     */
    String secret = "YOUR_API_SECRET";

    /**
     * Selects what retrieve keeps: 0 keeps current news and all campaigns, 1 keeps campaigns only,
     * and 2 keeps current news only. Any other value matches no case, so the list ends up empty
     * and the no-data view and warning dialog are shown.
     */
    private int type;
    /**
     * Created in loadUIElements, started on each onResume and cancelled on onPause. Only its
     * finish does anything, and that finish calls checkData.
     */
    private CountDownTimer mTimer;

    /**
     * Holds the host only when the host implements the interface below, and is cleared again in
     * onDetach.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Kept from onAttach for the connection check in checkIfUserHasInternet.
     */
    private Context mContext;
    /**
     * Each state change in this class makes one of these three views or the list visible and hides
     * the other three.
     */
    ConstraintLayout viewNoData;
    ConstraintLayout viewNoInternet;
    ConstraintLayout viewNotReady;
    /**
     * The last value given to setMenuVisibility. checkData falls back to the not-ready placeholder
     * only while this is false, so a page that is visible keeps its current content during a
     * refresh.
     */
    private boolean menuVisible;

    private ListView lv;

    private CampaignsCustomAdapter adapter;
    private DBAdapter db;

    /**
     * Also handed to the adapter. retrieve clears and refills this same instance, and getItens
     * compares its size with the item count of each response.
     */
    private ArrayList<NewsCampaignsCarouselObject> newsCampaignsCarouselObject = new ArrayList<>();
    /**
     * Empty until onActivityCreated reads it from SQLite. It is sent with every request.
     */
    String userLevel = "";

    /**
     * The system recreates fragments through this constructor; onCreate then reads type back from
     * the arguments.
     */
    public Campaigns() {
        // Required empty public constructor
    }

    /**
     * The type is also stored in the arguments, so a fragment the system recreates through the
     * empty constructor gets it back in onCreate.
     */
    public Campaigns(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, type keeps its default of 0, which shows both news and campaigns.
        if (getArguments() != null)
            type = getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View ret = inflater.inflate(R.layout.fragment_campaigns, container, false);
        // Created once per view creation and closed in onDetach.
        db = new DBAdapter(getActivity());
        return ret;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // db is set only in onCreateView, which runs before any detach that follows a created
        // view.
        db.closeDB();
        mListener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The user level has to be read before checkData, because getItens sends it.
            // loadUIElements has to run before checkData, because checkData changes the views it
            // looks up.
            SQLiteRequests requests = new SQLiteRequests();
            userLevel = requests.getUserLevel(getActivity());
            loadUIElements();
            checkData();
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a fresh 3 second countdown that ends in checkData. onPause cancels
        // it, so a paused fragment does not fetch.
        mTimer.start();
        // Nothing has been loaded yet, so the no-data view replaces the not-ready placeholder. A
        // request that is still in flight can change this view when its answer arrives.
        if (newsCampaignsCarouselObject.size() == 0) {
            lv.setVisibility(View.GONE);
            viewNoData.setVisibility(View.VISIBLE);
            viewNoInternet.setVisibility(View.GONE);
            viewNotReady.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Recorded for checkData, which reads it on every run.
        this.menuVisible = menuVisible;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause that comes before loadUIElements has created the timer.
        if (mTimer != null)
            mTimer.cancel();
    }

    private void loadUIElements() {
        // getView is available here because onActivityCreated runs after onCreateView has returned
        // the inflated layout.
        viewNoData = (ConstraintLayout) getView().findViewById(R.id.viewNoData);
        viewNoInternet = (ConstraintLayout) getView().findViewById(R.id.viewNoInternet);
        viewNotReady = (ConstraintLayout) getView().findViewById(R.id.viewNotReady);
        lv = (ListView) getView().findViewById(R.id.mainContent_listView);
        lv.setVisibility(View.GONE);
        viewNoData.setVisibility(View.GONE);
        viewNoInternet.setVisibility(View.GONE);
        // The not-ready placeholder stays visible until the first response, or a lack of network,
        // replaces it.
        viewNotReady.setVisibility(View.VISIBLE);
        // The adapter is built over the field list that retrieve refills. retrieve sets the
        // adapter on the list view again after each rebuild.
        adapter = new CampaignsCustomAdapter(getActivity(), newsCampaignsCarouselObject);

        lv.setAdapter(adapter);

        // Runs 3000 ms with a 100 ms tick. The ticks do nothing, so the timer only delays
        // checkData.
        mTimer = new CountDownTimer(3000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The timer runs once per start. checkData does not restart it, so the next run
                // begins only at the next onResume.
                cancel();
                checkData();
            }
        };
    }

    private void checkData() {
        // With no network no request is made, and only the no-internet view is shown.
        if (checkIfUserHasInternet()) {
            // When the page is not visible, the content is hidden behind the not-ready placeholder
            // before the request goes out.
            if (!menuVisible) {
                lv.setVisibility(View.GONE);
                viewNoData.setVisibility(View.GONE);
                viewNoInternet.setVisibility(View.GONE);
                viewNotReady.setVisibility(View.VISIBLE);
            }
            getItens();
        } else {
            lv.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewNoInternet.setVisibility(View.VISIBLE);
            viewNotReady.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the detector's isConnected result unchanged.
     */
    private boolean checkIfUserHasInternet() {
        ConnectionDetector cd = new ConnectionDetector(mContext);
        if (!cd.isConnected()) {
            return false;
        } else {
            return true;
        }
    }

    private void getItens() {
        // Retrofit runs the call in the background and, on Android, delivers onResponse and
        // onFailure on the main thread, so the callbacks can change the views directly.
        ApiClient.getService().getNewsCampaigns(secret, userLevel).enqueue(new Callback<GetNewsCampaigns>() {
            @Override
            public void onResponse(Call<GetNewsCampaigns> call, Response<GetNewsCampaigns> response) {
                // Any status other than 200 shows the no-data view. The current list contents are
                // only hidden, not cleared.
                if (response.code() == 200) {
                    GetNewsCampaigns newsCampaigns = response.body();
                    // The list is rebuilt only when the combined count of campaigns and news
                    // differs from the number of entries currently shown. With an equal count the
                    // displayed list stays as it is, even if the content changed, and is shown again
                    // in place of the not-ready placeholder.
                    if ((newsCampaigns.getCampaignsObject().size() + newsCampaigns.getNewsList().getNewsObject().size()) != newsCampaignsCarouselObject.size()) {
                        // Counts are compared before filtering. For example, 4 news and 1 campaign
                        // give 5, but if 2 news have expired retrieve keeps 3. The next response
                        // again gives 5, which differs from 3, so the list is rebuilt on every
                        // refresh.
                        retrieve(newsCampaigns);
                    } else if ((newsCampaigns.getCampaignsObject().size() + newsCampaigns.getNewsList().getNewsObject().size()) == 0) {
                        lv.setVisibility(View.GONE);
                        viewNoData.setVisibility(View.VISIBLE);
                        viewNoInternet.setVisibility(View.GONE);
                        viewNotReady.setVisibility(View.GONE);
                    } else {
                        // The same non-zero count shows the existing list without rebuilding it.
                        lv.setVisibility(View.VISIBLE);
                        viewNoData.setVisibility(View.GONE);
                        viewNoInternet.setVisibility(View.GONE);
                        viewNotReady.setVisibility(View.GONE);
                    }
                } else {
                    lv.setVisibility(View.GONE);
                    viewNoData.setVisibility(View.VISIBLE);
                    viewNoInternet.setVisibility(View.GONE);
                    viewNotReady.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<GetNewsCampaigns> call, Throwable t) {
                // A network error, or a response Retrofit could not convert, also ends in the
                // no-data view.
                lv.setVisibility(View.GONE);
                viewNoData.setVisibility(View.VISIBLE);
                viewNoInternet.setVisibility(View.GONE);
                viewNotReady.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rebuilds the shared list from the response according to type, sorts it newest first, and
     * then shows the list view, or the no-data view and a warning when nothing is left.
     */
    private void retrieve(GetNewsCampaigns newsCampaigns) {
        // fecha is the current time as 14 digits, from year down to second, with the separators
        // removed. Comparing such digit strings as numbers gives the same order as comparing the
        // times.
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String fecha = formatDate.format(new Date()).replace("-", "").replace("/", "").replace(":", "").replace(" ", "");


        // Every rebuild starts from an empty list, so nothing kept from an earlier response
        // survives a rebuild.
        newsCampaignsCarouselObject.clear();
        switch (type) {
            case 0:
                for (int i = 0; i < newsCampaigns.getNewsList().getNewsObject().size(); i++) {
                    // News with an empty release date, or with the release date "0001/01/01
                    // 00:00:00", are skipped entirely.
                    if (!newsCampaigns.getNewsList().getNewsObject().get(i).getReleaseDate().equals("") && !newsCampaigns.getNewsList().getNewsObject().get(i).getReleaseDate().equals("0001/01/01 00:00:00")) {

                        // Removing "-", "/", ":" and spaces turns both "yyyy-MM-dd HH:mm:ss" and
                        // "yyyy/MM/dd HH:mm:ss" into the same 14 digits as fecha. A date without
                        // its time gives only 8 digits, which is far smaller than 14 digits, so it
                        // counts as already released, or as an end that has passed. Any other
                        // non-digit character makes parseDouble throw NumberFormatException.
                        String compareDate = newsCampaigns.getNewsList().getNewsObject().get(i).getReleaseDate().replace("-", "").replace("/", "").replace(":", "").replace(" ", "");
                        String compareDate2 = newsCampaigns.getNewsList().getNewsObject().get(i).getEndDate().replace("-", "").replace("/", "").replace(":", "").replace(" ", "");

                        // A news item is kept only while now lies inside its window: released at
                        // or before now, and ending at or after now. Both bounds are inclusive; an
                        // empty end date means no end.
                        if (Double.parseDouble(compareDate) <= Double.parseDouble(fecha)) {
                            if (compareDate2.isEmpty() || Double.parseDouble(compareDate2) >= Double.parseDouble(fecha)) {
                                NewsCampaignsCarouselObject item = new NewsCampaignsCarouselObject();
                                item.setId(newsCampaigns.getNewsList().getNewsObject().get(i).getId());
                                item.setTitle(newsCampaigns.getNewsList().getNewsObject().get(i).getTitle());
                                item.setResume(newsCampaigns.getNewsList().getNewsObject().get(i).getResume());
                                item.setReleaseDate(newsCampaigns.getNewsList().getNewsObject().get(i).getReleaseDate());
                                item.setAllImagesLink(newsCampaigns.getNewsList().getNewsObject().get(i).getImagesLink());
                                item.setImage_link(newsCampaigns.getNewsList().getNewsObject().get(i).getImagesLink());
                                item.setEndDate(newsCampaigns.getNewsList().getNewsObject().get(i).getEndDate());
                                item.setHyperLink(newsCampaigns.getNewsList().getNewsObject().get(i).getHyperLink());
                                item.setVideoLink(newsCampaigns.getNewsList().getNewsObject().get(i).getVideoLink());
                                // News carry no discount, so "0" is stored.
                                item.setDiscount_max("0");
                                item.setHasProducts(newsCampaigns.getNewsList().getNewsObject().get(i).getHasProducts());
                                // A news type of 2 is kept, and every other value becomes 0. In
                                // the sort below only type 0 is parsed with the date-and-time
                                // pattern, so type 2 items go through the date-only pattern.
                                item.setType(newsCampaigns.getNewsList().getNewsObject().get(i).getType() == 2 ? 2 : 0);
                                item.setTypeData(newsCampaigns.getNewsList().getNewsObject().get(i).getTypeData());
                                item.setColor(newsCampaigns.getNewsList().getNewsObject().get(i).getColors());
                                newsCampaignsCarouselObject.add(item);
                            }
                        }
                    }
                }
                // Campaigns are appended after the news with no date filter and are marked as type
                // 1.
                for (int i = 0; i < newsCampaigns.getCampaignsObject().size(); i++) {
                    NewsCampaignsCarouselObject item = new NewsCampaignsCarouselObject();
                    item.setId(newsCampaigns.getCampaignsObject().get(i).getId());
                    item.setTitle(newsCampaigns.getCampaignsObject().get(i).getTitle());
                    item.setEndDate(newsCampaigns.getCampaignsObject().get(i).getEnd_date());
                    item.setReleaseDate(newsCampaigns.getCampaignsObject().get(i).getRelease_date());
                    // The discount is turned into a string by concatenation, whatever its numeric
                    // type.
                    item.setDiscount_max(newsCampaigns.getCampaignsObject().get(i).getDiscount_max() + "");
                    item.setImage_link(newsCampaigns.getCampaignsObject().get(i).getImage_link());
                    // Campaigns have no gallery, hyperlink, summary or video, so empty strings are
                    // stored instead.
                    item.setAllImagesLink("");
                    item.setHyperLink("");
                    item.setResume("");
                    item.setVideoLink("");
                    item.setType(1);
                    newsCampaignsCarouselObject.add(item);
                }

                break;

            case 1:
                // The same campaign mapping as in case 0, used here without the news.
                for (int i = 0; i < newsCampaigns.getCampaignsObject().size(); i++) {
                    NewsCampaignsCarouselObject item = new NewsCampaignsCarouselObject();
                    item.setId(newsCampaigns.getCampaignsObject().get(i).getId());
                    item.setTitle(newsCampaigns.getCampaignsObject().get(i).getTitle());
                    item.setEndDate(newsCampaigns.getCampaignsObject().get(i).getEnd_date());
                    item.setReleaseDate(newsCampaigns.getCampaignsObject().get(i).getRelease_date());
                    item.setDiscount_max(newsCampaigns.getCampaignsObject().get(i).getDiscount_max() + "");
                    item.setImage_link(newsCampaigns.getCampaignsObject().get(i).getImage_link());
                    item.setAllImagesLink("");
                    item.setHyperLink("");
                    item.setResume("");
                    item.setVideoLink("");
                    item.setType(1);
                    newsCampaignsCarouselObject.add(item);

                }
                break;

            case 2:
                // The same release-window filter as in case 0, written with an early continue for
                // items that are not yet released.
                for (int i = 0; i < newsCampaigns.getNewsList().getNewsObject().size(); i++) {
                    if (!newsCampaigns.getNewsList().getNewsObject().get(i).getReleaseDate().equals("") && !newsCampaigns.getNewsList().getNewsObject().get(i).getReleaseDate().equals("0001/01/01 00:00:00")) {

                        String compareDate = newsCampaigns.getNewsList().getNewsObject().get(i).getReleaseDate().replace("-", "").replace("/", "").replace(":", "").replace(" ", "");
                        String compareDate2 = newsCampaigns.getNewsList().getNewsObject().get(i).getEndDate().replace("-", "").replace("/", "").replace(":", "").replace(" ", "");
                        if (!(Double.parseDouble(compareDate) <= Double.parseDouble(fecha))) {
                            continue;
                        }

                        if (compareDate2.isEmpty() || Double.parseDouble(compareDate2) >= Double.parseDouble(fecha)) {
                            NewsCampaignsCarouselObject item = new NewsCampaignsCarouselObject();
                            item.setId(newsCampaigns.getNewsList().getNewsObject().get(i).getId());
                            item.setTitle(newsCampaigns.getNewsList().getNewsObject().get(i).getTitle());
                            item.setResume(newsCampaigns.getNewsList().getNewsObject().get(i).getResume());
                            item.setReleaseDate(newsCampaigns.getNewsList().getNewsObject().get(i).getReleaseDate());
                            item.setAllImagesLink(newsCampaigns.getNewsList().getNewsObject().get(i).getImagesLink());
                            item.setImage_link(newsCampaigns.getNewsList().getNewsObject().get(i).getImagesLink());
                            item.setEndDate(newsCampaigns.getNewsList().getNewsObject().get(i).getEndDate());
                            item.setHyperLink(newsCampaigns.getNewsList().getNewsObject().get(i).getHyperLink());
                            item.setVideoLink(newsCampaigns.getNewsList().getNewsObject().get(i).getVideoLink());
                            item.setDiscount_max("0");
                            item.setHasProducts(newsCampaigns.getNewsList().getNewsObject().get(i).getHasProducts());
                            item.setType(newsCampaigns.getNewsList().getNewsObject().get(i).getType() == 2 ? 2 : 0);
                            item.setTypeData(newsCampaigns.getNewsList().getNewsObject().get(i).getTypeData());
                            item.setColor(newsCampaigns.getNewsList().getNewsObject().get(i).getColors());
                            newsCampaignsCarouselObject.add(item);
                        }
                    }
                }
                break;
        }


        SimpleDateFormat date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String date_now = date.format(new Date());


        // hh reads the hour in 12-hour form. Only the day reaches the comparison after the
        // reformat to yyyyMMdd, so the hour does not affect the order.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        SimpleDateFormat simpleDateFormatCampagins = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormatCompare = new SimpleDateFormat("yyyyMMdd");
        String date1 = "";
        String date2 = "";

        // Sort by release date, newest first
        for (int i = 0; i < newsCampaignsCarouselObject.size(); i++) {
            for (int a = i + 1; a < newsCampaignsCarouselObject.size(); a++) {
                if (newsCampaignsCarouselObject.get(i).getType() == 0) {//news
                    try {
                        // News release dates are parsed with the time pattern and campaign dates
                        // with the date-only pattern, "/" read as "-" as in the filter above. Both
                        // are then reformatted to yyyyMMdd, so the ordering only looks at the day
                        // and ignores the time of day. A date in another form sorts last.
                        date1 = simpleDateFormatCompare.format((simpleDateFormat.parse(newsCampaignsCarouselObject.get(i).getReleaseDate().replace("/", "-"))));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        date1 = "0";
                    }
                } else {//campagins
                    try {
                        date1 = simpleDateFormatCompare.format((simpleDateFormatCampagins.parse(newsCampaignsCarouselObject.get(i).getReleaseDate().replace("/", "-"))));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        date1 = "0";
                    }
                }

                if (newsCampaignsCarouselObject.get(a).getType() == 0) {//news
                    try {
                        date2 = simpleDateFormatCompare.format((simpleDateFormat.parse(newsCampaignsCarouselObject.get(a).getReleaseDate().replace("/", "-"))));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        date2 = "0";
                    }
                } else {//campagins
                    try {
                        date2 = simpleDateFormatCompare.format((simpleDateFormatCampagins.parse(newsCampaignsCarouselObject.get(a).getReleaseDate().replace("/", "-"))));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        date2 = "0";
                    }
                }

                /**
                 * Compare date
                 */
                if (Double.parseDouble(date1) < Double.parseDouble(date2)) {
                    // Temporary copy of the 14 fields at position i, taken before they are
                    // overwritten. A field left out of these three blocks would stay at its
                    // position while the rest of the item moves.
                    NewsCampaignsCarouselObject item = new NewsCampaignsCarouselObject();
                    item.setId(newsCampaignsCarouselObject.get(i).getId());
                    item.setAllImagesLink(newsCampaignsCarouselObject.get(i).getAllImagesLink());
                    item.setDiscount_max(newsCampaignsCarouselObject.get(i).getDiscount_max());
                    item.setEndDate(newsCampaignsCarouselObject.get(i).getEndDate());
                    item.setReleaseDate(newsCampaignsCarouselObject.get(i).getReleaseDate());
                    item.setHyperLink(newsCampaignsCarouselObject.get(i).getHyperLink());
                    item.setImage_link(newsCampaignsCarouselObject.get(i).getImage_link());
                    item.setResume(newsCampaignsCarouselObject.get(i).getResume());
                    item.setTitle(newsCampaignsCarouselObject.get(i).getTitle());
                    item.setVideoLink(newsCampaignsCarouselObject.get(i).getVideoLink());
                    item.setType(newsCampaignsCarouselObject.get(i).getType());
                    item.setHasProducts(newsCampaignsCarouselObject.get(i).getHasProducts());
                    item.setTypeData(newsCampaignsCarouselObject.get(i).getTypeData());
                    item.setColor(newsCampaignsCarouselObject.get(i).getColor());

                    // Position i takes every field of position a.
                    newsCampaignsCarouselObject.get(i).setId(newsCampaignsCarouselObject.get(a).getId());
                    newsCampaignsCarouselObject.get(i).setAllImagesLink(newsCampaignsCarouselObject.get(a).getAllImagesLink());
                    newsCampaignsCarouselObject.get(i).setDiscount_max(newsCampaignsCarouselObject.get(a).getDiscount_max());
                    newsCampaignsCarouselObject.get(i).setEndDate(newsCampaignsCarouselObject.get(a).getEndDate());
                    newsCampaignsCarouselObject.get(i).setReleaseDate(newsCampaignsCarouselObject.get(a).getReleaseDate());
                    newsCampaignsCarouselObject.get(i).setHyperLink(newsCampaignsCarouselObject.get(a).getHyperLink());
                    newsCampaignsCarouselObject.get(i).setImage_link(newsCampaignsCarouselObject.get(a).getImage_link());
                    newsCampaignsCarouselObject.get(i).setResume(newsCampaignsCarouselObject.get(a).getResume());
                    newsCampaignsCarouselObject.get(i).setTitle(newsCampaignsCarouselObject.get(a).getTitle());
                    newsCampaignsCarouselObject.get(i).setVideoLink(newsCampaignsCarouselObject.get(a).getVideoLink());
                    newsCampaignsCarouselObject.get(i).setType(newsCampaignsCarouselObject.get(a).getType());
                    newsCampaignsCarouselObject.get(i).setHasProducts(newsCampaignsCarouselObject.get(a).getHasProducts());
                    newsCampaignsCarouselObject.get(i).setTypeData(newsCampaignsCarouselObject.get(a).getTypeData());
                    newsCampaignsCarouselObject.get(i).setColor(newsCampaignsCarouselObject.get(a).getColor());


                    // Position a takes the saved fields that were at i.
                    newsCampaignsCarouselObject.get(a).setId(item.getId());
                    newsCampaignsCarouselObject.get(a).setAllImagesLink(item.getAllImagesLink());
                    newsCampaignsCarouselObject.get(a).setDiscount_max(item.getDiscount_max());
                    newsCampaignsCarouselObject.get(a).setEndDate(item.getEndDate());
                    newsCampaignsCarouselObject.get(a).setReleaseDate(item.getReleaseDate());
                    newsCampaignsCarouselObject.get(a).setHyperLink(item.getHyperLink());
                    newsCampaignsCarouselObject.get(a).setImage_link(item.getImage_link());
                    newsCampaignsCarouselObject.get(a).setResume(item.getResume());
                    newsCampaignsCarouselObject.get(a).setTitle(item.getTitle());
                    newsCampaignsCarouselObject.get(a).setVideoLink(item.getVideoLink());
                    newsCampaignsCarouselObject.get(a).setType(item.getType());
                    newsCampaignsCarouselObject.get(a).setHasProducts(item.getHasProducts());
                    newsCampaignsCarouselObject.get(a).setTypeData(item.getTypeData());
                    newsCampaignsCarouselObject.get(a).setColor(item.getColor());
                }
            }
        }


        // Setting the adapter again makes the ListView reload its rows from the refilled list.
        if (newsCampaignsCarouselObject.size() > 0) {
            lv.setVisibility(View.VISIBLE);
            viewNoData.setVisibility(View.GONE);
            viewNoInternet.setVisibility(View.GONE);
            viewNotReady.setVisibility(View.GONE);
            lv.setAdapter(adapter);
        } else {
            // This branch is reached when the response had items but none survived the type and
            // date filters, or when type matched no case.
            lv.setVisibility(View.GONE);
            viewNoData.setVisibility(View.VISIBLE);
            viewNoInternet.setVisibility(View.GONE);
            viewNotReady.setVisibility(View.GONE);
            // An answer that comes after the fragment has left its activity has no context for the dialog.
            if (getContext() == null)
                return;
            // The dialog is built only while the fragment still has a context.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.warning);
            // Add the buttons
            builder.setMessage(R.string.noCampaings).setCancelable(false).setNegativeButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alert11 = builder.create();
            alert11.show();
        }
    }


    /**
     * Hosts that implement this interface are stored in mListener when they attach.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
