/*
 * Shows one service, schedule or news item and lets a logged-in user book it, with the content
 * taken either from Intent extras or, when typeLoad is 1, from a getSelectedInfo response that
 * fills the same fields before prepareActivity builds the screen. prepareActivity finds the views
 * and draws a month calendar in loadUiElements, then fills images, video, text and links and wires
 * the booking controls by type in controllUi, so the content fields must be set before it runs. A
 * booking takes one of two inputs: a block picked from the calendar, where onItemClick and then
 * onItemSelectClick fill dateBlock, idBlock and hourInit, or the free date and time pickers, which
 * fill the zero-padded *Extra strings. Tapping the add row reads the stored user from the local
 * database and logs in again through the API to get a token. Only after a 200 login response does
 * it call registerEvent through setType0, setType1 or setType2, all of which read the state kept
 * in this activity's fields.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Services.ServiceSeleted;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.ApiService;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetUserLogin.LoginEmail;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Appointments;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.AppointmentsRoot;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Authenticate;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.DayMonth;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.EnterpriseObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.NewsServicesInfo;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Order.RegisterEvent;
import es.welreria.farmaciareig_ecomm.CustomSpinner.CustomSpinnerServicesAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Services.ServiceSeleted.RecyclerBlocksAdapter.BlocksAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Services.ServiceSeleted.RecyclerCalendarAdapter.CalendarAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.MainActivity;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.SQLite.mPicasso.PicassoClient;
import es.welreria.farmaciareig_ecomm.model.Util;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both adapter callbacks: CalendarAdapter reports a tapped day cell to onItemClick and
 * BlocksAdapter reports a tapped block to onItemSelectClick, each with a position that is used
 * directly as an index into the list this activity handed to that adapter.
 */
public class ServicesSelected extends AppCompatActivity implements CalendarAdapter.OnItemListener, BlocksAdapter.OnItemSelectedListener {

    /**
     * Passed as the first argument of getSelectedInfo in getSelectedItem and not read anywhere
     * else in this class.
     */
    String secret = "YOUR_API_SECRET";
    /**
     * Created and shown on each tap of the add row and closed by the login or registration
     * callback that ends the flow; it is built non-cancelable, so those callbacks are what dismiss
     * it.
     */
    private ProgressDialog progressDialog;
    /**
     * Enterprise sent with registerEvent. It is taken from the single entry when listEnteprises
     * holds exactly one, otherwise from the spinner selection, and stays null when the list is
     * empty.
     */
    Integer enterpriseID = null;
    /**
     * 0 keeps normal back navigation; any other value makes onBackPressed open MainActivity and
     * finish the task's activities instead.
     */
    int typeOpen;
    /**
     * 1 loads the item from the server and 0 reads it from extras; with any other value onCreate
     * calls prepareActivity, which then reads neither.
     */
    int typeLoad;
    int idServices;
    String resume;
    String title;
    String allImages;
    String videoLink;
    String hyperLink;
    /**
     * Content kind read by controllUi, by the booking dispatch in verifyUserData and by
     * daysInMonthList, which limits type 1 days to the release-to-end range.
     */
    int type;
    /**
     * Both dates are parsed as yyyy-MM-dd HH:mm:ss in setMonthView and cut at fixed character
     * positions in daysInMonthList, controllUi and dataTVClick1, so they must keep that layout.
     */
    String releaseDate;
    String endDate;
    /**
     * 1 turns on the booking controls in loadUiElementsAdd; any other value hides the whole add
     * row.
     */
    Integer acceptAppointment;
    List<EnterpriseObject> listEnteprises = new ArrayList<>();
    /**
     * Weekly block templates: each entry's appointment carries a day of week compared with
     * Calendar.DAY_OF_WEEK and a start time whose digits, with colons removed, are compared with
     * the current HHmm. When this list is empty every real calendar day is built with flags false,
     * true and booking uses the free pickers.
     */
    List<AppointmentsRoot> listAppointment = new ArrayList<>();
    /**
     * Blocks with booking counts; onItemClick drops a candidate block when one of these has the
     * same date and start time and its getEventmarked has reached getLimit.
     */
    List<Appointments> listAppointmentsClosed = new ArrayList<>();
    TextView toolbar_title;
    /**
     * The image list split on commas; itemCount, its length, chooses between the slider and the
     * single image in controllUi.
     */
    String links[];
    int itemCount;
    TextView mMonthText;
    Button mPreviousMonth, mNextMonth;
    /**
     * Calendar cells from daysInMonthList for the month on screen; an adapter position is used as
     * an index here and the selected flag is set on these objects.
     */
    List<DayMonth> days = new ArrayList<>();
    /**
     * Fixed when the activity is created and used as today for the past-day check and arrow
     * visibility, while calendarBlocks is the month on screen and moves one month per arrow tap.
     */
    Calendar currentDate = Calendar.getInstance();
    Calendar calendarBlocks = Calendar.getInstance();
    CalendarAdapter calendarAdapter;
    RecyclerView mCalendarRecyclerView;
    TextView noblocks;
    TextView mObsBlocksText;
    EditText mObsBlocks;
    RecyclerView mBlocksRecyclerView;
    BlocksAdapter blocksAdapter;
    /**
     * The chosen block: dateBlock is the tapped day as yyyy-MM-dd, idBlock the block's id with 0
     * meaning none chosen, and hourInit its start time; setType0 and setType1 send dateBlock and
     * hourInit joined by a space when idBlock is above 0.
     */
    String dateBlock;
    int idBlock;
    String hourInit;
    LinearLayout linearLayoutSpinner, activity_services_selected_rl_add, addLabel, addLabelCalendar;
    ImageView activity_addService_clickCalendar;
    Spinner mSpinnerEnterprise;
    RelativeLayout activity_addService_rl_selectDate, activity_addService_rl_selectTime, addObs;
    TextView activity_addService_selectDate, activity_addService_selectTime, activity_services_linktext;
    DatePickerDialog.OnDateSetListener datePickerDialog;
    TimePickerDialog.OnTimeSetListener timePicker;
    WebView videoWebView;
    SliderLayout sliderShow;
    EditText activity_add_service0_obs;
    ImageView iv;
    ImageView ivArrow;
    TextView activity_services_selected_tv_tile;
    TextView tvResume;
    ConstraintLayout imageView;
    ConstraintLayout slider;
    /**
     * Picker start values, read once from the clock when the activity is created and overwritten
     * by the picker callbacks, so a reopened picker starts from the last choice.
     */
    Calendar cal = Calendar.getInstance();
    int year = cal.get(Calendar.YEAR);
    int month = cal.get(Calendar.MONTH);
    int day = cal.get(Calendar.DAY_OF_MONTH);
    int hour = cal.get(Calendar.HOUR_OF_DAY);
    int minute = cal.get(Calendar.MINUTE);
    /**
     * Zero-padded parts of the free date and time; an empty string means that part was never
     * picked, and verifyUserData requires all four before it registers without a block.
     */
    String monthExtra = "";
    String dayExtra = "";
    String hourExtra = "";
    String minuteExtra = "";
    /**
     * Set when a day with times is tapped and cleared whenever setMonthView runs; verifyUserData
     * uses it to choose which warning to show.
     */
    boolean isDaySelected = false;
    /**
     * Stored user values filled from the local database in verifyUserData and passed into the
     * login request.
     */
    String checkEmail = "";
    String checkPassword = "";
    String checkMobile = "";
    String checkCard = "";
    String checkTypeLogin = "";
    /**
     * Copied from Util.TOKEN just before login and only written to the log here.
     */
    String outputTokenFirebase = "";
    String checkNif = "";
    NestedScrollView scrollServices;
    LinearLayout activity_services_selected_rl_goto;

    /**
     * Login call built in verifyUserData from the stored login type: email for "1", card or NIF
     * for "2".
     */
    private Call<LoginEmail> request;
    /**
     * Token from the login response, passed as the first argument of each registerEvent call.
     */
    String userToken = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services_selected);

        //GET EXTRAS
        Intent intent = getIntent();
        // Both default to 0 when the extra is missing, which means normal back navigation and
        // content read from extras.
        typeLoad = intent.getIntExtra("typeLoad", 0);
        typeOpen = intent.getIntExtra("typeOpen",0);
        // IDSERVICES identifies the item both for the server request and for registerEvent; it is
        // read through getExtras(), so the Intent must carry an extras bundle.
        idServices = intent.getExtras().getInt("IDSERVICES");
        //LOAD DATA FROM SERVER
        if (typeLoad == 1) {
            // The fetch is asynchronous and the screen is built in its response callback, so until
            // then the view fields are unset.
            getSelectedItem();
        } else {
            //PREPARE ACTIVITY
            prepareActivity();
        }


    }

    @Override
    protected void onStop() {
        // the slider only exists once the activity has been prepared
        if (sliderShow != null) {
            sliderShow.stopAutoCycle();
        }
        super.onStop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar up arrow through onBackPressed so it follows the same typeOpen rule.
        onBackPressed();
        return true;
    }


    //CHECK TYPE TO OPEN
    @Override
    public void onBackPressed() {
        if (typeOpen == 0) {
            super.onBackPressed();
        } else {
            startActivity(new Intent(ServicesSelected.this, MainActivity.class));
            // finishAffinity closes this activity and those below it with the same affinity,
            // leaving the new MainActivity.
            finishAffinity();
        }
    }

    //LOAD UI ELEMENTS
    private void loadUiElements() {
        //LOAD TOOLBAR
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The built-in title is cleared because the text is shown in the custom toolbar_title
        // view.
        toolbar.setTitle("");

        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(title);
        setSupportActionBar(toolbar);
        // Works only after setSupportActionBar above; the up arrow it shows leads to
        // onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        activity_services_selected_tv_tile = findViewById(R.id.activity_services_selected_tv_tile);
        tvResume = findViewById(R.id.activity_services_selected_tv_resume);
        sliderShow = findViewById(R.id.activity_services_selected_slider);
        ivArrow = findViewById(R.id.activity_services_selected_iv_arrow);
        videoWebView = findViewById(R.id.activity_services_selected_video);
        activity_services_selected_rl_goto = findViewById(R.id.activity_services_selected_rl_goto);
        activity_services_linktext = findViewById(R.id.activity_services_linktext);
        activity_services_selected_tv_date = findViewById(R.id.activity_services_selected_tv_date);
        scrollServices = findViewById(R.id.scrollServices);

        mPreviousMonth = findViewById(R.id.previousBtnCalendar);
        mNextMonth = findViewById(R.id.nextBtnCalendar);
        mMonthText = findViewById(R.id.monthText);
        mCalendarRecyclerView = findViewById(R.id.recyclerDaysCalendar);

        mBlocksRecyclerView = findViewById(R.id.recyclerBlocksAvailable);
        mObsBlocks = findViewById(R.id.obsBlocks);
        mObsBlocksText = findViewById(R.id.obsBlocksText);

        activity_services_selected_rl_add = findViewById(R.id.activity_services_selected_rl_add);
        linearLayoutSpinner = findViewById(R.id.linear_layout_spinner_enterprise);
        mSpinnerEnterprise = findViewById(R.id.spinner_enterprises);

        // The spinner is filled even when it stays hidden, so listEnteprises must already have
        // been set from extras or from the server response.
        CustomSpinnerServicesAdapter adapter = new CustomSpinnerServicesAdapter(ServicesSelected.this, listEnteprises);
        mSpinnerEnterprise.setAdapter(adapter);

        // More than one enterprise shows the spinner and leaves enterpriseID to the selection
        // listener; exactly one is taken directly; with none the id stays null.
        if (listEnteprises.size() > 1) {
            linearLayoutSpinner.setVisibility(View.VISIBLE);
        } else if(listEnteprises.size()==1){
            enterpriseID = listEnteprises.get(0).getId();
        }
        imageView = findViewById(R.id.imageView);
        slider = findViewById(R.id.slider);
        iv = findViewById(R.id.iv);
        // setMonthView uses the calendar, block list and observation views found above and parses
        // releaseDate and endDate, so it must run after those views are found and after the fields
        // are filled.
        setMonthView();
        previousMonthClick();
        nextMonthClick();
        onSelectedSpinnerItem();
    }

    //GET EXTRAS
    private void getExtras() {
        Intent intent = getIntent();
        resume = intent.getExtras().getString("RESUME");
        title = intent.getExtras().getString("TITLE");
        allImages = intent.getExtras().getString("ALLIMAGES");
        hyperLink = intent.getExtras().getString("HYPERLINK");
        videoLink = intent.getExtras().getString("VIDEOLINK");
        // getInt returns 0 for a missing key, so a missing TYPE counts as type 0 and a missing
        // ACCEPTAPPOINTMENT hides booking.
        type = intent.getExtras().getInt("TYPE");
        releaseDate = intent.getExtras().getString("RELEASEDATE");
        endDate = intent.getExtras().getString("ENDDATE");
        acceptAppointment= intent.getExtras().getInt("ACCEPTAPPOINTMENT");
        // The three lists arrive as Serializable extras and are cast unchecked, replacing the
        // empty lists the fields start with.
        listEnteprises = (List<EnterpriseObject>) intent.getExtras().getSerializable("ENTERPRISES");
        listAppointment = (List<AppointmentsRoot>) intent.getExtras().getSerializable("APPOINTMENTS");
        listAppointmentsClosed = (List<Appointments>) intent.getExtras().getSerializable("APPOINTMENTS_CLOSED");


        //TRANSFORM DATA
        links = allImages.split(",");
        // An empty image string still splits into one element, "", so it takes the single-image
        // branch; "a,b" gives 2.
        itemCount = links.length;
        if (hyperLink == null) {
            hyperLink = "";
        }
        if (videoLink == null) {
            videoLink = "";
        }
    }

    //PREPARE ACTIVITY
    private void prepareActivity() {

        // Only typeLoad 0 reads extras; after a server load the getSelectedItem callback has
        // already filled the fields and calls this with typeLoad 1.
        if (typeLoad == 0) {
            //GET ALL EXTRAS
            getExtras();
        }
        //LOAD UI ELEMENTS
        loadUiElements();
        //CONTROL UI
        controllUi();
        //ENABLE LINK
        linkClick();
    }

    private void onSelectedSpinnerItem() {
        mSpinnerEnterprise.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected item is cast to EnterpriseObject and its id replaces enterpriseID,
                // which registerEvent sends later.
                EnterpriseObject enterpriseSelectedItem = (EnterpriseObject) mSpinnerEnterprise.getSelectedItem();
                enterpriseID = enterpriseSelectedItem.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Redraws the calendar for calendarBlocks: it builds a new cell list and adapter, hides the
     * block list and observation field, clears the chosen day and block, and sets which arrows
     * show. It runs at setup and after each arrow tap, so changing month drops any earlier
     * selection.
     */
    private void setMonthView() {


        // MM is 1-based and two digits, so cells get yyyy-MM-dd dates that match the date string
        // onItemClick compares them with.
        SimpleDateFormat monthDayFormat = new SimpleDateFormat("MMMM yyyy");
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

        mMonthText.setText(monthDayFormat.format(calendarBlocks.getTime()));

        days = daysInMonthList(calendarBlocks, yearFormat.format(calendarBlocks.getTime()), monthFormat.format(calendarBlocks.getTime()));
        calendarAdapter = new CalendarAdapter(this, days, ServicesSelected.this);
        // Seven columns match the Monday-first week that daysInMonthList lays out.
        mCalendarRecyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        mCalendarRecyclerView.setAdapter(calendarAdapter);

        mBlocksRecyclerView.setVisibility(View.GONE);
        mObsBlocks.setVisibility(View.GONE);
        mObsBlocksText.setVisibility(View.GONE);

        idBlock = 0;
        isDaySelected = false;
        hourInit = "";

        //DEFINE FORMAT DATES
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateServer = null, dateAux2 = null;
        try {
            dateServer = myFormat.parse(endDate);
            dateAux2 = myFormat.parse(releaseDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Date.getMonth is 0-based like Calendar.MONTH, so the values compare directly; only
        // months are compared, not years.
        int monthEnd = dateServer.getMonth();
        int monthStart = dateAux2.getMonth();

        // If the item starts and ends in the current month, both arrows hide. Otherwise the
        // current month shows only next and any other month shows only previous, so the user moves
        // between the current month and the one after it. Example: current index 2, end index 3:
        // month 2 shows next, and after one tap month 3 shows only previous.
        if (((monthEnd == currentDate.get(Calendar.MONTH)) && (monthStart == currentDate.get(Calendar.MONTH)))) {
            mPreviousMonth.setVisibility(View.INVISIBLE);
            mNextMonth.setVisibility(View.INVISIBLE);
        } else if (calendarBlocks.get(Calendar.MONTH) == currentDate.get(Calendar.MONTH)) {
            mPreviousMonth.setVisibility(View.INVISIBLE);
            mNextMonth.setVisibility(View.VISIBLE);
        } else {
            mPreviousMonth.setVisibility(View.VISIBLE);
            mNextMonth.setVisibility(View.INVISIBLE);
        }


    }

    private void previousMonthClick() {
        mPreviousMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add carries into the year, so going back from January lands on December
                // of the year before.
                calendarBlocks.add(Calendar.MONTH, -1);
                setMonthView();
            }
        });
    }

    private void nextMonthClick() {
        mNextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarBlocks.add(Calendar.MONTH, 1);
                setMonthView();
            }
        });
    }


    /**
     * Called by CalendarAdapter for a tapped day; cells without times are ignored. For a day with
     * times it marks the cell, rebuilds listAppointmentsWeekDay from the templates, removes full
     * blocks, shows either the block list or the no-blocks text, and stores the day as dateBlock.
     */
    @Override
    public void onItemClick(int position, String dayText, boolean hasTimes) {

        if (hasTimes) {

            // A new day drops any earlier block choice, so a block must be tapped again for this
            // date.
            isDaySelected = true;
            idBlock = 0;
            hourInit = "";

            for (int i = 0; i < days.size(); i++) {
                if (i == position) {
                    days.get(i).setSelected(true);
                } else {
                    days.get(i).setSelected(false);
                }
            }

            listAppointmentsWeekDay.clear();

            for (int i = 0; i < listAppointment.size(); i++) {

                // Now is read again for each template: hourNow is its HHmm digits as a number,
                // e.g. 09:30 gives 930, and timeStart is the template start without colons, e.g.
                // 10:00 gives 1000.
                Date now = Calendar.getInstance().getTime();
                String hourString = new SimpleDateFormat("HHmm", Locale.getDefault()).format(now);
                String dateString = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(now);

                String hourNowText = "" + hourString;

                String timeStartText = listAppointment.get(i).getAppointment().getTimeStart();
                timeStartText = timeStartText.replace(":", "");

                int hourNow = Integer.parseInt(hourNowText);
                int timeStart = Integer.parseInt(timeStartText);

                Log.d("Teste_ze", "" + days.get(position).getDay());
                Log.d("Teste_ze", "" + days.get(position).getDay());
                Log.d("Teste_ze", "" + dateString);
                Log.d("Teste_ze", "___________________________________");

                // Every case needs the template's day of week to equal the cell's. On today's date
                // a block starting earlier than now is skipped and a later one kept; any other
                // date keeps it when the cell reports blocks available. A start equal to now on
                // today falls to that third test.
                if (dateString.equals(days.get(position).getTheDate()) && hourNow > timeStart && listAppointment.get(i).getAppointment().getDaysOfWeek() == days.get(position).getDayWeek()) {
                    // block of today that has already started: not shown
                } else if (dateString.equals(days.get(position).getTheDate()) && hourNow < timeStart && listAppointment.get(i).getAppointment().getDaysOfWeek() == days.get(position).getDayWeek()) {
                    try {
                        Appointments appointments = new Appointments();
                        appointments = listAppointment.get(i).getAppointment();
                        // The kept appointment is stamped with the tapped cell's yyyy-MM-dd date,
                        // which the closed-block check below matches on.
                        appointments.setAppointment_data("" + days.get(position).getTheDate());
                        listAppointmentsWeekDay.add(appointments);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (listAppointment.get(i).getAppointment().getDaysOfWeek() == days.get(position).getDayWeek() && days.get(position).isHasBlocksAvailable()) {
                    try {
                        Appointments appointments = new Appointments();
                        appointments = listAppointment.get(i).getAppointment();
                        appointments.setAppointment_data("" + days.get(position).getTheDate());
                        listAppointmentsWeekDay.add(appointments);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            // remove blocks that are already full on that date
            for (int i = 0; i < listAppointmentsClosed.size(); i++) {
                for (int j = 0; j < listAppointmentsWeekDay.size(); j++) {

                    // A candidate is removed when its stamped date contains the first 10
                    // characters of a closed entry's appointment_data, that entry's getEventmarked
                    // is at least its getLimit, and the start times match exactly. Example: limit
                    // 3 with 3 marked on the same date and start removes it; 2 marked keeps it.
                    if (listAppointmentsWeekDay.get(j).getAppointment_data().contains(listAppointmentsClosed.get(i).getAppointment_data().substring(0, 10))
                            && listAppointmentsClosed.get(i).getEventmarked() >= listAppointmentsClosed.get(i).getLimit()
                            && listAppointmentsClosed.get(i).getTimeStart().equals(listAppointmentsWeekDay.get(j).getTimeStart())) {

                        listAppointmentsWeekDay.remove(j);
                        // Stepping j back keeps the element that shifted into slot j from being
                        // skipped.
                        j--;
                    }
                }
            }


            // noblocks is found in loadUiElementsAdd during controllUi, which has run before any
            // tap can arrive.
            if (listAppointmentsWeekDay.size() > 0) {
                blocksAdapter = new BlocksAdapter(this, listAppointmentsWeekDay, ServicesSelected.this);
                mBlocksRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                mBlocksRecyclerView.setAdapter(blocksAdapter);

                mBlocksRecyclerView.setVisibility(View.VISIBLE);
                mObsBlocks.setVisibility(View.VISIBLE);
                mObsBlocksText.setVisibility(View.VISIBLE);
                noblocks.setVisibility(View.GONE);
            } else {
                noblocks.setVisibility(View.VISIBLE);
                mBlocksRecyclerView.setVisibility(View.GONE);
                mObsBlocks.setVisibility(View.GONE);
                mObsBlocksText.setVisibility(View.GONE);
            }

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // Year and month come from calendarBlocks and the day from the cell's text;
            // GregorianCalendar months are 0-based, and the output is yyyy-MM-dd.
            Calendar calendar = new GregorianCalendar(calendarBlocks.get(Calendar.YEAR), calendarBlocks.get(Calendar.MONTH), Integer.parseInt(days.get(position).getDay()));
            Date date = calendar.getTime();
            dateBlock = format.format(date);

            // Redraws the cells so the new selected flag shows.
            calendarAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onItemSelectClick(int id) {
        // id is an index into listAppointmentsWeekDay, not a block id; the block's getId becomes
        // idBlock and its start time hourInit.
        idBlock = listAppointmentsWeekDay.get(id).getId();
        hourInit = listAppointmentsWeekDay.get(id).getTimeStart();

        for (int i = 0; i < listAppointmentsWeekDay.size(); i++) {
            if (i == id) {
                listAppointmentsWeekDay.get(i).setSelected(true);
            } else {
                listAppointmentsWeekDay.get(i).setSelected(false);
            }
        }
        // Redraws the block list so only the tapped block shows as selected.
        blocksAdapter.notifyDataSetChanged();
    }

    /**
     * Blocks offered for the tapped day, rebuilt by onItemClick; onItemSelectClick indexes into it
     * and verifyUserData needs it non-empty before booking a block.
     */
    List<Appointments> listAppointmentsWeekDay = new ArrayList<>();

    /**
     * Builds 41 grid cells, Monday first, for the month in calendar: blanks before day 1 and after
     * the last day, and one DayMonth per real day with two flags, the day text, its day of week
     * and a yyyy-MM-dd date from the year and month strings. Past days get false, false; with no
     * templates every day gets false, true; otherwise true, true when a template matches, else
     * false, false.
     */
    private List<DayMonth> daysInMonthList(Calendar calendar, String year, String month) {

        List<DayMonth> dayMonthArray = new ArrayList<>();

        //CONTROL ACTUAL MONTH DAYS
        int yearCalendar = calendar.get(Calendar.YEAR);
        int monthCalendar = calendar.get(Calendar.MONTH);
        Calendar cal = new GregorianCalendar(yearCalendar, monthCalendar, 1);
        int daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        //CONTROL WEEKDAYS
        int daysWeek;

        // daysWeek is the Monday-first position of day 1, Monday 1 to Sunday 7, shifted from
        // Calendar's numbering where Sunday is 1.
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            daysWeek = 7;
        } else {
            daysWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        }

        // i starts at 2, so _day = i - daysWeek is 1 at i = daysWeek + 1 and daysWeek - 1 blanks
        // come first. Example: a month starting on Wednesday has daysWeek 3, i = 2 and 3 are
        // blank, and i = 4 is day 1.
        for (int i = 2; i <= 42; i++) {

            int _year = calendar.get(Calendar.YEAR);
            int _month = calendar.get(Calendar.MONTH);
            int _day = i - daysWeek;

            // For blank cells _day can be 0, negative or past the month's end; a default
            // GregorianCalendar is lenient and rolls it into a neighbouring month, and that
            // dayOfWeek is not stored for blanks.
            Calendar cal2 = new GregorianCalendar(_year, _month, _day);
            int dayOfWeek = cal2.get(Calendar.DAY_OF_WEEK);

            // True exactly when _day is from 1 to daysInMonth.
            if (i > daysWeek && i <= daysInMonth + daysWeek) {
                //CURRENT DAY
                int yearCurrent = currentDate.get(Calendar.YEAR);
                int monthCurrent = currentDate.get(Calendar.MONTH);
                int dayCurrent = currentDate.get(Calendar.DAY_OF_MONTH);
                // Today at midnight, so today's cell is not before it and can still be available.
                Calendar currentTime = new GregorianCalendar(yearCurrent, monthCurrent, dayCurrent);


                //CONTROLL DATA ITEM AVAILABLE
                int year2 = calendar.get(Calendar.YEAR);
                int month2 = calendar.get(Calendar.MONTH);
                int day2 = 1;
                Calendar calendar2 = new GregorianCalendar(year2, month2, day2);

                // calendar2 becomes this cell's date at midnight: day 1 of the shown month plus
                // _day - 1 days.
                calendar2.add(Calendar.DATE, _day - 1);

                //FIRST CONTROLL NO ITEM
                if (listAppointment.size() == 0) {
                    dayMonthArray.add(new DayMonth(false, true, String.valueOf(_day), dayOfWeek, year + "-" + month + "-" + String.format("%02d", _day)));
                } else if (calendar2.getTime().before(currentTime.getTime())) {

                    dayMonthArray.add(new DayMonth(false, false, String.valueOf(_day), dayOfWeek, year + "-" + month + "-" + String.format("%02d", _day)));

                } else {

                    SimpleDateFormat days = new SimpleDateFormat("yyyy-MM-dd");

                    boolean breakLoop = false;
                    try {
                        // Scans templates until one matches; breakLoop records that the last
                        // template was reached without a match.
                        for (AppointmentsRoot item : listAppointment) {
                            year2 = calendar.get(Calendar.YEAR);
                            month2 = calendar.get(Calendar.MONTH);
                            calendar2 = new GregorianCalendar(year2, month2, 1);

                            calendar2.add(Calendar.DATE, _day - 1);
                            dayOfWeek = calendar2.get(Calendar.DAY_OF_WEEK);

                            int appointmentDay = item.getAppointment().getDaysOfWeek();

                            String yearFinal = calendar.get(Calendar.YEAR) + "";

                            int monthFinal1 = calendar.get(Calendar.MONTH) + 1;
                            String monthFinal2;
                            if (monthFinal1 < 10) {
                                monthFinal2 = "0" + monthFinal1;
                            } else {
                                monthFinal2 = monthFinal1 + "";
                            }

                            String dayFinal;
                            if (_day < 10) {
                                dayFinal = "0" + String.valueOf(_day);
                            } else {
                                dayFinal = String.valueOf(_day);
                            }

                            //DATE current
                            String dateCurrentFinal = yearFinal + monthFinal2 + dayFinal;
                            // The cell date becomes a yyyyMMdd integer so plain comparison orders
                            // dates; month index 2 and day 7 give yyyy0307.
                            int dateCurrent = Integer.parseInt(dateCurrentFinal);

                            // The first 10 characters of endDate and releaseDate are their
                            // yyyy-MM-dd part, and removing dashes gives the same yyyyMMdd form.
                            String dateEnd = endDate.substring(0, 10);
                            dateEnd = dateEnd.replace("-", "");
                            int dateEnd2 = Integer.parseInt(dateEnd);

                            //RELEASE DATE
                            String release = releaseDate.substring(0, 10);
                            release = release.replace("-", "");
                            int release2 = Integer.parseInt(release);

                            //VERIFY TYPE SERVICE
                            if ((dayOfWeek == appointmentDay && type == 0) || (dayOfWeek == appointmentDay && type == 1 && dateCurrent <= dateEnd2 && release2 <= dateCurrent)) {
                                // Type 0 needs only the matching weekday; type 1 also needs the
                                // cell date within release and end, both inclusive. No other type
                                // matches, so those days end as false, false.
                                dayMonthArray.add(new DayMonth(true, true, String.valueOf(_day), dayOfWeek, year + "-" + month + "-" + String.format("%02d", _day)));
                                break;
                            } else if (item == listAppointment.get(listAppointment.size() - 1)) {
                                // item is compared by reference with the last template.
                                breakLoop = true;
                                break;
                            }

                        }

                        //CHECK BREAK LOOP
                        if (breakLoop) {
                            dayMonthArray.add(new DayMonth(false, false, String.valueOf(_day), dayOfWeek, year + "-" + month + "-" + String.format("%02d", _day)));
                            continue;
                        }

                    } catch (Exception e) {
                        // When anything in the scan throws, the trace is printed and this day gets
                        // no cell.
                        e.printStackTrace();
                    }


                }


            } else {
                //ADD EMPTY DAY
                dayMonthArray.add(new DayMonth(false, false, "", 0, ""));
            }
        }
        return dayMonthArray;
    }


    /**
     * Fills the content views from the loaded fields, then, through loadUiElementsAdd and
     * addClick, sets up the booking controls, whose inputs depend on type.
     */
    private void controllUi() {

        // Any count other than one uses the auto-cycling slider; exactly one uses the single
        // ImageView.
        if (itemCount != 1) {
            imageView.setVisibility(View.GONE);
            slider.setVisibility(View.VISIBLE);
            for (int i = 0; i < itemCount; i++) {
                TextSliderView file = new TextSliderView(this);
                if (!links[i].startsWith("http://") && !links[i].startsWith("https://")) {
                    file.image(R.drawable.placeholder);
                } else {
                    file.image(links[i]);
                }
                sliderShow.addSlider(file);
            }
            if (itemCount == 1) {
                sliderShow.stopAutoCycle();
            } else {
                // Slides change every 5000 ms.
                sliderShow.setDuration(5000);
                sliderShow.startAutoCycle();
            }
        } else {
            imageView.setVisibility(View.VISIBLE);
            slider.setVisibility(View.GONE);

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;

            iv.requestLayout();

            //criar um layout prmas para definir a altura
            ViewGroup.LayoutParams params = iv.getLayoutParams();

            // Height is 9/16 of the screen width in pixels, e.g. 1080 wide gives 607.
            params.height = (int) (((double) width / 16) * 9);

            PicassoClient.loadImage(this, links[0], iv);
        }

        activity_services_selected_tv_tile.setText(title);

        //VIDEO
        videoWebView.getSettings().setJavaScriptEnabled(true);
        videoWebView.setWebChromeClient(new WebChromeClient());
        videoWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Of the two setPluginState calls, this later ON_DEMAND is the value that stays.
        videoWebView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);


        // With a WebViewClient set, pages opened from the video load inside this WebView rather
        // than in another app.
        videoWebView.setWebViewClient(new WebViewClient());
        videoWebView.getSettings().setJavaScriptEnabled(true);
        // loadUrl runs even for an empty link; the view is then hidden just below.
        videoWebView.loadUrl(videoLink);

        if (videoLink.equals("")) {
            videoWebView.setVisibility(View.GONE);
        }

        // resume is rendered as HTML markup.
        tvResume.setText(Html.fromHtml(resume));

        //CHECK IF HYPERLINK EXIST
        if (hyperLink.equals("")) {
            activity_services_selected_rl_goto.setVisibility(View.GONE);


            // Removes the scroll view's margins when there is no link row; the cast needs
            // scrollServices to sit in a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) scrollServices.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            scrollServices.setLayoutParams(lp);
        }

        // This prefix check sets the final visibility of the link row and its text, so an empty or
        // non-URL link hides both; loadUiElementsAdd can still hide them when the calendar is
        // offered.
        if (!hyperLink.startsWith("http://") && !hyperLink.startsWith("https://") && !hyperLink.startsWith("www.")) {
            activity_services_selected_rl_goto.setVisibility(View.GONE);
            activity_services_linktext.setVisibility(View.GONE);
        } else {
            activity_services_selected_rl_goto.setVisibility(View.VISIBLE);
            activity_services_linktext.setVisibility(View.VISIBLE);
        }


        //LOAD UI ELEMENTS
        loadUiElementsAdd();
        //ADD CLICK
        addClick();

        //VERIFY TYPE INFO ( 0 - service,
        //                   1 - schedule,
        //                   2 - news )
        if (type == 0) {
            // The service type hides the date text and uses the free pickers, limited only by the
            // date picker's minimum of now.
            activity_services_selected_tv_date.setVisibility(View.GONE);
            //DATE CLICK
            dataTVClick0();
        } else if (type == 1) {

            // The range is shown as release date, the localized "to" text and end date.
            String to = getResources().getString(R.string.activity_news_selected_date_to);
            activity_services_selected_tv_date.setVisibility(View.VISIBLE);
            // Midnight times are stripped, "00:00:00" first and then "00:00"; otherwise the first
            // 16 characters keep yyyy-MM-dd HH:mm without seconds. The test is on either date, and
            // replace leaves a date without that text unchanged.
            if (releaseDate.contains("00:00:00") || endDate.contains("00:00:00")) {
                activity_services_selected_tv_date.setText(releaseDate.replace("00:00:00", "") + " " + to + " " + endDate.replace("00:00:00", ""));
            } else if (releaseDate.contains("00:00") || endDate.contains("00:00")) {
                activity_services_selected_tv_date.setText(releaseDate.replace("00:00", "") + " " + to + " " + endDate.replace("00:00", ""));
            } else {
                activity_services_selected_tv_date.setText(releaseDate.substring(0, 16) + " " + to + " " + endDate.substring(0, 16));
            }

            //DATE
            dataTVClick1();

        } else if (type == 2) {
            // News shows only the release date and has no date, time or observation inputs.
            activity_services_selected_tv_date.setVisibility(View.VISIBLE);
            if (releaseDate.contains("00:00:00") || endDate.contains("00:00:00")) {
                activity_services_selected_tv_date.setText(releaseDate.replace("00:00:00", ""));
            } else if (releaseDate.contains("00:00") || endDate.contains("00:00")) {
                activity_services_selected_tv_date.setText(releaseDate.replace("00:00", ""));
            } else {
                activity_services_selected_tv_date.setText(releaseDate.substring(0, 16));
            }


            // These views are found in loadUiElementsAdd, which controllUi calls before this type
            // check.
            activity_addService_rl_selectTime.setVisibility(View.GONE);
            activity_addService_rl_selectDate.setVisibility(View.GONE);
            activity_add_service0_obs.setVisibility(View.GONE);
            addLabel.setVisibility(View.GONE);
            addObs.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the date or date range for types 1 and 2; found in loadUiElements and hidden for type
     * 0.
     */
    TextView activity_services_selected_tv_date;

    /**
     * Finds the booking views and picks the booking input: with acceptAppointment 1, the calendar
     * when templates exist, which also hides the video and link rows, or else the free pickers;
     * any other value hides the add row entirely.
     */
    private void loadUiElementsAdd() {
        // noblocks is read later by onItemClick to show when a day has no blocks left.
        noblocks = findViewById(R.id.noblocks);

        activity_addService_rl_selectDate = findViewById(R.id.activity_addService_rl_selectDate);
        activity_addService_selectDate = findViewById(R.id.activity_addService_selectDate);
        activity_addService_selectTime = findViewById(R.id.activity_addService_selectTime);
        activity_addService_rl_selectTime = findViewById(R.id.activity_addService_rl_selectTime);
        activity_add_service0_obs = findViewById(R.id.activity_add_service0_obs);
        addLabel = findViewById(R.id.addLabel);
        addObs = findViewById(R.id.addObs);
        addLabelCalendar = findViewById(R.id.addLabelCalendar);
        if(acceptAppointment==1)
        {
            if (listAppointment.size() > 0) {
                addLabelCalendar.setVisibility(View.VISIBLE);
                addLabel.setVisibility(View.GONE);
                videoWebView.setVisibility(View.GONE);
                activity_services_selected_rl_goto.setVisibility(View.GONE);
                activity_services_linktext.setVisibility(View.GONE);
            } else {
                addLabelCalendar.setVisibility(View.GONE);
                addLabel.setVisibility(View.VISIBLE);
            }
        }else
        {
            addLabel.setVisibility(View.GONE);
            addLabelCalendar.setVisibility(View.GONE);
            activity_services_selected_rl_add.setVisibility(View.GONE);
        }

    }

//DATE CLICKS COMPONENTS

    //DATE CLICK TYPE 0
    private void dataTVClick0() {

        //DATE
        activity_addService_selectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the last chosen or creation-time date; datePickerDialog is read at tap
                // time, so assigning it further down is in time.
                DatePickerDialog dialog = new DatePickerDialog(ServicesSelected.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, datePickerDialog, year, month, day);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The minimum is now less one second, so today stays selectable.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dialog.show();
            }
        });

        datePickerDialog = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                ServicesSelected.this.year = year;
                ServicesSelected.this.month = month;
                // day here is the field, since the parameter is named dayOfMonth; the padding
                // below reads it.
                day = dayOfMonth;

                // month is 0-based, so month < 9 means a one-digit display month: index 2 shows
                // "03" and index 10 shows "11".
                if (month < 9) {
                    monthExtra = "0" + (month + 1);
                } else {
                    monthExtra = "" + (month + 1);
                }
                if (day < 10) {
                    dayExtra = "0" + day;
                } else {
                    dayExtra = "" + day;
                }

                // Display form yyyy/MM/dd; setType0 and setType1 send this text, a space and the
                // time text when no block is chosen.
                activity_addService_selectDate.setText(year + "/" + monthExtra + "/" + dayExtra);
            }
        };

        //TIME
        activity_addService_selectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true selects 24-hour mode, matching the HH:mm text built below.
                TimePickerDialog dialog = new TimePickerDialog(ServicesSelected.this, android.app.AlertDialog.THEME_HOLO_LIGHT, timePicker, hour, minute, true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        timePicker = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfDay) {
                hour = hourOfDay;
                minute = minuteOfDay;

                // Example: hour 9 and minute 5 give "09:05".
                if (hour < 10) {
                    hourExtra = "0" + hour;
                } else {
                    hourExtra = "" + hour;
                }
                if (minute < 10) {
                    minuteExtra = "0" + minute;
                } else {
                    minuteExtra = "" + minute;
                }

                activity_addService_selectTime.setText(hourExtra + ":" + minuteExtra);
            }
        };
    }

    //DATE CLICK TYPE 1
    private void dataTVClick1() {

        // These locals shadow the fields while the limits are computed; the listeners below reach
        // the fields through ServicesSelected.this.
        int year, month, day, hour, minute;

        // endDate is cut at fixed positions, so it must start with yyyy-MM-dd HH:mm; the month is
        // made 0-based for Calendar.
        year = Integer.parseInt(endDate.substring(0, 4));
        month = Integer.parseInt(endDate.substring(5, 7)) - 1;
        day = Integer.parseInt(endDate.substring(8, 10));
        hour = Integer.parseInt(endDate.substring(11, 13));
        minute = Integer.parseInt(endDate.substring(14, 16));

        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.set(Calendar.YEAR, year);
        calendarEnd.set(Calendar.MONTH, month);
        calendarEnd.set(Calendar.DAY_OF_MONTH, day);
        calendarEnd.set(Calendar.HOUR_OF_DAY, hour);
        calendarEnd.set(Calendar.MINUTE, minute);


        // Removing dashes, slashes, colons and spaces turns yyyy-MM-dd HH:mm:ss into 14 digits,
        // yyyyMMddHHmmss, the same form dateNow gets below.
        String releaseDate2 = releaseDate;
        releaseDate2 = releaseDate2.replace("-", "");
        releaseDate2 = releaseDate2.replace("/", "");
        releaseDate2 = releaseDate2.replace(":", "");
        releaseDate2 = releaseDate2.replace(" ", "");

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date_ = simpleDateFormat.format(new Date());

        String dateNow = date_;
        dateNow = dateNow.replace("-", "");
        dateNow = dateNow.replace("/", "");
        dateNow = dateNow.replace(":", "");
        dateNow = dateNow.replace(" ", "");

        // Fourteen digits exceed the int range, so the values are compared as doubles; a larger
        // value is a later moment.
        double releaseValue = Double.parseDouble(releaseDate2);
        double nowValue = Double.parseDouble(dateNow);

        // the earliest selectable date is the later of release date and now
        if (releaseValue < nowValue) {
            // Digits 0-3 are the year, 4-5 the month (made 0-based), 6-7 the day, 8-9 the hour and
            // 10-11 the minute.
            year = Integer.parseInt(dateNow.substring(0, 4));
            month = Integer.parseInt(dateNow.substring(4, 6)) - 1;
            day = Integer.parseInt(dateNow.substring(6, 8));
            hour = Integer.parseInt(dateNow.substring(8, 10));
            minute = Integer.parseInt(dateNow.substring(10, 12));

        } else {
            year = Integer.parseInt(releaseDate2.substring(0, 4));
            month = Integer.parseInt(releaseDate2.substring(4, 6)) - 1;
            day = Integer.parseInt(releaseDate2.substring(6, 8));
            hour = Integer.parseInt(releaseDate2.substring(8, 10));
            minute = Integer.parseInt(releaseDate2.substring(10, 12));
        }

        Calendar calendarRelease = Calendar.getInstance();
        calendarRelease.set(Calendar.YEAR, year);
        calendarRelease.set(Calendar.MONTH, month);
        calendarRelease.set(Calendar.DAY_OF_MONTH, day);
        calendarRelease.set(Calendar.HOUR_OF_DAY, hour);
        calendarRelease.set(Calendar.MINUTE, minute);


        //DATE
        activity_addService_rl_selectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(ServicesSelected.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, datePickerDialog, ServicesSelected.this.year, ServicesSelected.this.month, ServicesSelected.this.day);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The picker runs from the later of release and now up to the end date.
                dialog.getDatePicker().setMinDate(calendarRelease.getTimeInMillis());
                dialog.getDatePicker().setMaxDate(calendarEnd.getTimeInMillis());
                dialog.show();
            }
        });

        datePickerDialog = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                ServicesSelected.this.year = year;
                ServicesSelected.this.month = month;
                ServicesSelected.this.day = dayOfMonth;
                //MONTH AJUSTE
                if (month < 9) {
                    monthExtra = "0" + (month + 1);
                } else {
                    monthExtra = "" + (month + 1);
                }
                if (ServicesSelected.this.day < 10) {
                    dayExtra = "0" + ServicesSelected.this.day;
                } else {
                    dayExtra = "" + ServicesSelected.this.day;
                }

                activity_addService_selectDate.setText(year + "/" + monthExtra + "/" + dayExtra);
            }
        };

        //TIME
        activity_addService_rl_selectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time picker has no bounds; only the date is limited.
                TimePickerDialog dialog = new TimePickerDialog(ServicesSelected.this, android.app.AlertDialog.THEME_HOLO_LIGHT, timePicker, ServicesSelected.this.hour, ServicesSelected.this.minute, true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        timePicker = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfDay) {
                ServicesSelected.this.hour = hourOfDay;
                ServicesSelected.this.minute = minuteOfDay;
                if (ServicesSelected.this.hour < 10) {
                    hourExtra = "0" + ServicesSelected.this.hour;
                } else {
                    hourExtra = "" + ServicesSelected.this.hour;
                }
                if (ServicesSelected.this.minute < 10) {
                    minuteExtra = "0" + ServicesSelected.this.minute;
                } else {
                    minuteExtra = "" + ServicesSelected.this.minute;
                }

                activity_addService_selectTime.setText(hourExtra + ":" + minuteExtra);
            }
        };

    }

    private void linkClick() {
        activity_services_selected_rl_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "http://" is prefixed when the link starts with "www.".
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(hyperLink.startsWith("www.") ? "http://" + hyperLink : hyperLink));
                startActivity(intent);
            }
        });
    }


    //ADD SERVICE
    private void addClick() {

        // Each tap builds a new progress dialog, stores it in progressDialog and shows it before
        // the user check.
        activity_services_selected_rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //SHOW DIALOG
                progressDialog = new ProgressDialog(ServicesSelected.this);
                progressDialog.setMessage(getResources().getString(R.string.saveEvent));
                progressDialog.setCancelable(false);
                progressDialog.show();
                verifyUserData();
            }
        });

    }

    /**
     * Reads the stored user; with no row or an id of 0 or below it closes the progress dialog and
     * asks the user to log in. Otherwise it builds a login call from the stored login type and, on
     * a 200 response, keeps the token and registers through setType0, setType1 or setType2
     * depending on type and on what the user picked.
     */
    private void verifyUserData() {
        DBAdapter dbAdapter = new DBAdapter(this);
        dbAdapter.openDB();
        int id=0;
        Cursor cursor = dbAdapter.selectFromUser();

        // With several rows the last one's values win; the column indexes are fixed positions in
        // the user table.
        while (cursor.moveToNext()) {
            id = cursor.getInt(1);
            checkEmail = cursor.getString(2);
            checkPassword = cursor.getString(3);
            checkMobile = cursor.getString(9);
            checkCard = cursor.getString(7);
            checkTypeLogin = cursor.getString(13);
            checkNif = cursor.getString(15);
        }
        // The count is read before close, since the cursor can't be read afterwards.
        int userCount = cursor.getCount();
        cursor.close();
        dbAdapter.closeDB();

        // id stays 0 when the table has no rows, so an empty table fails both checks.
        if (userCount == 0 || id <= 0) {
            progressDialog.cancel();
            final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ServicesSelected.this);
            alertBuilder.setTitle(R.string.warning)
                    .setMessage(R.string.noLogin)
                    .setCancelable(false)
                    .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog = alertBuilder.create();
            alertDialog.show();
        }else{
            if (id > 0){
                outputTokenFirebase = Util.TOKEN;
                Log.d("FcmToken", "Refreshed token: " + outputTokenFirebase);

                //API LOGIN
                ApiService apiService = ApiClient.getService();

                // Type "1" logs in with the stored email and password; type "2" with the mobile
                // plus either the card or the NIF.
                if (checkTypeLogin.equals("1")) {
                    request = apiService.getUserLogin(new Authenticate(
                            checkEmail,
                            "",
                            "",
                            "",
                            "",
                            checkPassword,
                            Util.TOKEN,
                            "1"));
                }
                if (checkTypeLogin.equals("2")) {
                    // Card login is used when UtilConfigs.IS_LOGIN_CARD is 1 or Util.isShee is
                    // true; otherwise NIF login.
                    if (UtilConfigs.IS_LOGIN_CARD == 1 || Util.isShee) {
                        request = apiService.getUserLoginCard(new Authenticate(
                                "",
                                checkCard,
                                "",
                                "",
                                checkMobile,
                                "",
                                Util.TOKEN,
                                "1"));
                    } else {
                        request = apiService.getUserLoginNif(new Authenticate(
                                "",
                                "",
                                checkNif,
                                "",
                                checkMobile,
                                "",
                                Util.TOKEN,
                                "1"));
                    }
                }

                // With Retrofit on Android, enqueue runs the call in the background and delivers
                // these callbacks on the main thread, so they can show dialogs.
                request.enqueue(new Callback<LoginEmail>() {
                    @Override
                    public void onResponse(@NonNull Call<LoginEmail> call, @NonNull Response<LoginEmail> response) {

                        if (response.code() == 200) {
                            LoginEmail loginEmail = response.body();
                            userToken = loginEmail.getToken();

                            // A chosen block wins over the free pickers, which count only when all
                            // four padded parts are set.
                            if(listAppointmentsWeekDay.size()>0&&idBlock>0 && type==0){
                                setType0();
                            }
                            else if(!monthExtra.equals("")&&!dayExtra.equals("")&&!hourExtra.equals("")&&!minuteExtra.equals("") && type==0){
                                setType0();
                            }
                            else if(listAppointmentsWeekDay.size()>0&&idBlock>0 && type==1){
                                setType1();
                            }
                            else if(!monthExtra.equals("")&&!dayExtra.equals("")&&!hourExtra.equals("")&&!minuteExtra.equals("") && type==1){
                                setType1();
                            }
                            else if(type==2){
                                setType2();
                            }
                            else{
                                // Nothing usable was chosen: the message asks for a day when
                                // templates exist and none was tapped, for a block when a day was
                                // tapped but none chosen, and otherwise shows the generic
                                // fill-data text.
                                progressDialog.cancel();
                                String body = getResources().getString(R.string.fillData);
                                if (listAppointment.size()>0&&!isDaySelected) {
                                    body = getResources().getString(R.string.fillData_schedule);
                                }
                                else if (listAppointment.size()>0 && isDaySelected && idBlock == 0) {
                                    body = getResources().getString(R.string.fillData_block);
                                }
                                final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ServicesSelected.this, R.style.AlertDialogTheme);
                                alertBuilder.setTitle(R.string.warning).setMessage(body).setCancelable(false).setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                                AlertDialog alertDialog = alertBuilder.create();
                                alertDialog.show();
                            }
                        } else {
                            // Any non-200 login status is treated as not logged in.
                            progressDialog.cancel();
                            final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ServicesSelected.this);
                            alertBuilder.setTitle(R.string.warning)
                                    .setMessage(R.string.noLogin)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alertDialog = alertBuilder.create();
                            alertDialog.show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<LoginEmail> call, @NonNull Throwable t) {
                        progressDialog.cancel();
                        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ServicesSelected.this, R.style.AlertDialogTheme);
                        alertBuilder.setTitle(R.string.title_alert_noserver_title).setMessage(R.string.title_alert_noserver_body).setCancelable(false).setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                        AlertDialog alertDialog = alertBuilder.create();
                        alertDialog.show();
                    }

                });
            }
        }
    }

    /**
     * Registers the booking with the login token. A chosen block sends dateBlock and hourInit
     * joined by a space with the block observation text; otherwise the picker texts, yyyy/MM/dd
     * and HH:mm, with the general observation. idBlock is sent as is, 0 when no block was chosen.
     */
    private void setType0() {
        ApiService apiService = ApiClient.getService();
        apiService.registerEvent(userToken, idServices, idBlock > 0 ? dateBlock + " " + hourInit : activity_addService_selectDate.getText().toString() + " " + activity_addService_selectTime.getText().toString(), enterpriseID, idBlock > 0 ? mObsBlocks.getText().toString() : activity_add_service0_obs.getText().toString(), idBlock).enqueue(new Callback<RegisterEvent>() {
            @Override
            public void onResponse(@NonNull Call<RegisterEvent> call, @NonNull Response<RegisterEvent> response) {

                if (response.code() == 200) {
                    progressDialog.cancel();
                    final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ServicesSelected.this);
                    alertBuilder.setTitle(R.string.dialog_addEvent_title)
                            .setMessage(R.string.dialog_addEvent_body)
                            .setCancelable(false)
                            .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // On success the activity closes once the user confirms.
                                    finish();
                                }
                            });
                    AlertDialog alertDialog = alertBuilder.create();
                    alertDialog.show();
                } else {
                    progressDialog.cancel();
                    final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ServicesSelected.this);
                    alertBuilder.setTitle(R.string.activity_logincard_alertDialog_title)
                            .setMessage(R.string.somethingWentWrong)
                            .setCancelable(false)
                            .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alertDialog = alertBuilder.create();
                    alertDialog.show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<RegisterEvent> call, @NonNull Throwable t) {

                progressDialog.cancel();
                final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ServicesSelected.this, R.style.AlertDialogTheme);
                alertBuilder.setTitle(R.string.title_alert_noserver_title).setMessage(R.string.title_alert_noserver_body).setCancelable(false).setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                AlertDialog alertDialog = alertBuilder.create();
                alertDialog.show();
                Log.d("Erro Servidor", "" + t.toString());
            }


        });
    }

    /**
     * Sends the same registerEvent request and shows the same dialogs as setType0; only the
     * verifyUserData branch that calls it differs.
     */
    private void setType1() {
        ApiService apiService = ApiClient.getService();
        apiService.registerEvent(userToken, idServices, idBlock > 0 ? dateBlock + " " + hourInit : activity_addService_selectDate.getText().toString() + " " + activity_addService_selectTime.getText().toString(), enterpriseID, idBlock > 0 ? mObsBlocks.getText().toString() : activity_add_service0_obs.getText().toString(), idBlock).enqueue(new Callback<RegisterEvent>() {
            @Override
            public void onResponse(@NonNull Call<RegisterEvent> call, @NonNull Response<RegisterEvent> response) {

                if (response.code() == 200) {
                    progressDialog.cancel();
                    final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ServicesSelected.this);
                    alertBuilder.setTitle(R.string.dialog_addEvent_title)
                            .setMessage(R.string.dialog_addEvent_body)
                            .setCancelable(false)
                            .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            });
                    AlertDialog alertDialog = alertBuilder.create();
                    alertDialog.show();
                } else {
                    progressDialog.cancel();
                    final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ServicesSelected.this);
                    alertBuilder.setTitle(R.string.activity_logincard_alertDialog_title)
                            .setMessage(R.string.somethingWentWrong)
                            .setCancelable(false)
                            .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alertDialog = alertBuilder.create();
                    alertDialog.show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<RegisterEvent> call, @NonNull Throwable t) {

                progressDialog.cancel();
                final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ServicesSelected.this, R.style.AlertDialogTheme);
                alertBuilder.setTitle(R.string.title_alert_noserver_title).setMessage(R.string.title_alert_noserver_body).setCancelable(false).setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                AlertDialog alertDialog = alertBuilder.create();
                alertDialog.show();
                Log.d("Erro Servidor", "" + t.toString());
            }


        });
    }

    /**
     * Registers a news item with an empty date, idBlock 0 and the general observation text.
     */
    private void setType2() {
        ApiService apiService = ApiClient.getService();
        apiService.registerEvent(userToken, idServices, "", enterpriseID, activity_add_service0_obs.getText().toString(), 0).enqueue(new Callback<RegisterEvent>() {
            @Override
            public void onResponse(@NonNull Call<RegisterEvent> call, @NonNull Response<RegisterEvent> response) {

                if (response.code() == 200) {
                    progressDialog.cancel();
                    final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ServicesSelected.this);
                    alertBuilder.setTitle(R.string.dialog_addEvent_title)
                            .setMessage(R.string.dialog_addEvent_body)
                            .setCancelable(false)
                            .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            });
                    AlertDialog alertDialog = alertBuilder.create();
                    alertDialog.show();
                } else {
                    progressDialog.cancel();
                    final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ServicesSelected.this);
                    alertBuilder.setTitle(R.string.activity_logincard_alertDialog_title)
                            .setMessage(R.string.somethingWentWrong)
                            .setCancelable(false)
                            .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alertDialog = alertBuilder.create();
                    alertDialog.show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<RegisterEvent> call, @NonNull Throwable t) {
                progressDialog.cancel();
                final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ServicesSelected.this, R.style.AlertDialogTheme);
                alertBuilder.setTitle(R.string.title_alert_noserver_title).setMessage(R.string.title_alert_noserver_body).setCancelable(false).setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                AlertDialog alertDialog = alertBuilder.create();
                alertDialog.show();
                Log.d("Erro Servidor", "" + t.toString());
            }


        });
    }

    /**
     * Fetches the item by idServices with the "services" kind, copies the response into the same
     * fields getExtras fills and then builds the screen; a failure or any non-200 status shows a
     * maintenance message whose button closes the activity.
     */
    private void getSelectedItem() {

        ApiService apiService = ApiClient.getService();

        apiService.getSelectedInfo(secret, "services", idServices).enqueue(new Callback<NewsServicesInfo>() {
            @Override
            public void onResponse(@NonNull Call<NewsServicesInfo> call, @NonNull Response<NewsServicesInfo> response) {

                // Only a 200 fills the fields and builds the screen. Any other status is handled
                // as a failure.
                if (response.code() == 200) {
                    NewsServicesInfo newsServicesInfo = response.body();
                    // idServices is replaced by the response's id, which registerEvent later
                    // sends.
                    idServices = newsServicesInfo.getServicesInfo().getId();
                    resume = newsServicesInfo.getServicesInfo().getResume();
                    title = newsServicesInfo.getServicesInfo().getTitle();
                    allImages = newsServicesInfo.getServicesInfo().getImagesLink();
                    hyperLink = newsServicesInfo.getServicesInfo().getHyperLink();
                    videoLink = newsServicesInfo.getServicesInfo().getVideoLink();
                    type = newsServicesInfo.getServicesInfo().getType();
                    releaseDate = newsServicesInfo.getServicesInfo().getReleaseDate();
                    endDate = newsServicesInfo.getServicesInfo().getEndDate();
                    acceptAppointment=newsServicesInfo.getServicesInfo().getAcceptAppointment();
                    listEnteprises = newsServicesInfo.getServicesInfo().getListEnterprises();
                    listAppointment = newsServicesInfo.getServicesInfo().getListAppointments();
                    listAppointmentsClosed= newsServicesInfo.getServicesInfo().getListAppointmentsClosed();

                    //TRANSFORM DATA
                    links = allImages.split(",");
                    // Same split and defaults as getExtras, so the later steps see both load paths
                    // alike.
                    itemCount = links.length;
                    if (hyperLink == null) {
                        hyperLink = "";
                    }
                    if (videoLink == null) {
                        videoLink = "";
                    }

                    //PREPARE ACTIVITY
                    prepareActivity();
                } else {
                    // Reuses onFailure so any non-200 status gets the maintenance dialog.
                    onFailure(call, new Throwable());
                }
            }

            @Override
            public void onFailure(@NonNull Call<NewsServicesInfo> call, @NonNull Throwable t) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ServicesSelected.this);
                builder.setTitle(R.string.server_maintain_waring).setMessage(R.string.server_maintain_body).setCancelable(false).setNegativeButton("ok", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }


        });

    }


//TOOLBAR

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the toolbar shows no menu entries.
        return true;
    }
}
