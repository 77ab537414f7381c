/*
 * Shows a list of services fetched from a remote API, filtered by the type the fragment was built
 * with. Once the view exists, onActivityCreated builds a three-second timer and binds the list
 * view to an adapter, then requests the services. onResume starts the timer, whose finish requests
 * the services once more, and onPause cancels it. Each 200 response whose item count differs from
 * the rows now held goes to retrieve, which clears the shared list, refills it by the filter and
 * rebinds the adapter. A database adapter opened with the view is closed on detach.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Services;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetServices.GetServices;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.ServiceObject;
import es.welreria.farmaciareig_ecomm.Functions.MessagesAlert;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Services.ListView.ServicesCustomAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Services.Object.ServicesObject;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Services extends Fragment {
    /**
     * Holds the host context only when it implements the listener interface; onDetach sets it back
     * to null.
     */
    private OnFragmentInteractionListener mListener;

    private ListView lv;
    private CountDownTimer mTimer;
    /**
     * Created in onCreateView and closed in onDetach, so it lives as long as the fragment's view
     * setup.
     */
    private DBAdapter db;

    private ServicesCustomAdapter adapter;
    /**
     * The adapter is built on this very instance, and retrieve clears and refills it in place
     * rather than replacing it, so the adapter always reads the current rows.
     */
    private ArrayList<ServicesObject> servicesObjects = new ArrayList<>();


    /**
     * Passed as the only argument of every services request made by getServiceItens.
     */
    String secret = "YOUR_API_SECRET";


    private int controlo = 0;

    private String Version;

    /**
     * The system calls this constructor when it recreates the fragment; the filter then comes back
     * from the arguments in onCreate.
     */
    public Services() { }

    /*
    Filtro da lista: 0, 1 ou 2
     */
    private int type;


    /**
     * The filter is stored in the field for immediate use and in the arguments so that it survives
     * recreation.
     */
    public Services(int type) {
        this.type = type;
        // Kept in the arguments, which the system hands back when it recreates the fragment
        // through the empty constructor.
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface is accepted and simply leaves the listener
        // null.
        if (context instanceof Services.OnFragmentInteractionListener) {
            mListener = (Services.OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the empty constructor is used directly, the filter stays at
        // its default of 0.
        if (getArguments() != null)
            type = getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View layout = inflater.inflate(R.layout.fragment_services, root, false);
        db = new DBAdapter(getActivity());

        return layout;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Relies on onCreateView having created the database adapter earlier in this fragment's
        // life.
        db.closeDB();
        mListener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadUIElements must run first, because retrieve writes to the list view and adapter that
        // it sets up.
        try {

            loadUIElements();
            getServiceItens();

        } catch (Exception e) {
            // Only exceptions thrown synchronously here land in this block; anything thrown later
            // inside the request callbacks runs outside this try.
            String device = Build.MODEL;
            String androidVersion = "" + Build.VERSION.SDK_INT;
            String manufacturer = Build.MANUFACTURER;
            String className = this.getClass().getName();
            // An inner or anonymous class name is cut at its first dollar sign, so a name ending
            // in Services$1 is reported as the outer Services class.
            int dollarIndex = className.indexOf("$");
            String classFile = dollarIndex >= 0 ? className.substring(0, dollarIndex) : className;
            MessagesAlert msg = new MessagesAlert();
            msg.sendErrorServer("App:"+ getResources().getString(R.string.app_name) + " Device:"+ device +" Manufacturer:"+manufacturer+ " AndroidVersion:"+androidVersion+" Class:"+classFile, ""+e);

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The timer is built by loadUIElements during onActivityCreated, which the lifecycle runs
        // before onResume, so each resume schedules a fresh reload three seconds later.
        mTimer.start();

    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause that comes before any timer has been built.
        if(mTimer!=null){
            mTimer.cancel();
        }
    }

    private void loadUIElements(){
        // Counts down three seconds with a tick every 100 ms; the ticks do nothing, so the only
        // effect is the single reload in onFinish.
        mTimer = new CountDownTimer(3000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Regresa ao syncronizar

                cancel();

                // Because onPause cancels the countdown, this reload runs only if the fragment
                // stays resumed for the full three seconds.
                getServiceItens();
            }
        };

        // getView is non-null here because onActivityCreated runs after onCreateView has returned
        // the layout.
        lv = getView().findViewById(R.id.fragmentServicesContent_listView);
        adapter = new ServicesCustomAdapter(getActivity(), servicesObjects);
        // A view created again holds the list kept from before, which a reload with the same count
        // leaves as it is.
        lv.setAdapter(adapter);
    }

    private void getServiceItens(){

        // The request is asynchronous; Retrofit on Android delivers these callbacks on the main
        // thread, which lets retrieve update the list view directly.
        ApiClient.getService().getServices(secret).enqueue(new Callback<GetServices>() {
            @Override
            public void onResponse(Call<GetServices> call, Response<GetServices> response) {
                // Any status other than 200, including other 2xx codes, takes the logging branch
                // and leaves the current rows unchanged.
                if(response.code()==200){
                    GetServices getServices = response.body();

                    // The server's full item count is compared with the number of rows kept after
                    // filtering, so a rebuild happens whenever the two totals differ.
                    if (getServices.getServiceObject().size()!=servicesObjects.size()){

                        retrieve(getServices);

                    }
                }else{
                    // Logs the response body for a non-200 status; the rows on screen stay as they
                    // were.
                    Log.d("Erro1:", ""+response.body());
                }
            }

            @Override
            public void onFailure(Call<GetServices> call, Throwable t) {
                // Network or parsing failures are only logged, and the list keeps its previous
                // rows.
                Log.d("Erro2:", ""+t.toString());
            }
        });

    }

    private void retrieve(GetServices getServices){
        // The current time is formatted with 24-hour HH and then stripped of separators, giving
        // the same 14-digit yyyyMMddHHmmss shape as the cleaned server dates, in the device's
        // default time zone.
        Date myDate = new Date();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = format1.format(myDate);
        String dateNow = date.replace("-", "").replace("/", "").replace(":", "").replace(" ","");
        // The old rows are dropped before the loop, so an item that no longer passes the filter
        // disappears from the list.
        servicesObjects.clear();

        for (int i = 0; i<getServices.getServiceObject().size(); i++){
            // The first comma-separated entry becomes the thumbnail, and the full string is kept
            // as well; an empty link string splits into one empty entry, so img[0] always exists.
            String[] img = getServices.getServiceObject().get(i).getImagesLink().split(",");
            int size = img.length;
            String imagePrimo = img[0];
            String allImagesLink = getServices.getServiceObject().get(i).getImagesLink();


            // Filter 0 keeps type-0 items plus dated items that are still current, filter 1 keeps
            // type-0 items only, and filter 2 keeps the current dated items only. Any other filter
            // value matches no case and leaves the list empty.
            switch (type){
                case 0:
                    // Type-0 items are added with no date check; the dated block below skips them
                    // through its type test, so no item is added twice.
                    if (getServices.getServiceObject().get(i).getType() == 0){

                        ServicesObject servicesObject = new ServicesObject();

                        servicesObject.setIdItem(getServices.getServiceObject().get(i).getId());
                        servicesObject.setTitle(getServices.getServiceObject().get(i).getTitle());
                        servicesObject.setResume(getServices.getServiceObject().get(i).getResume());
                        servicesObject.setImagesLink(imagePrimo);
                        servicesObject.setAllImagesLink(allImagesLink);
                        servicesObject.setHyperLink(getServices.getServiceObject().get(i).getHyperLink());
                        servicesObject.setVideoLink(getServices.getServiceObject().get(i).getVideoLink());
                        servicesObject.setType(getServices.getServiceObject().get(i).getType());
                        servicesObject.setReleaseDate(getServices.getServiceObject().get(i).getReleaseDate());
                        servicesObject.setEndDate(getServices.getServiceObject().get(i).getEndDate());
                        servicesObject.setAcceptAppointment(getServices.getServiceObject().get(i).getAcceptAppointment());
                        servicesObject.setListEnterprises(getServices.getServiceObject().get(i).getListEnterprises());
                        servicesObject.setListAppointments(getServices.getServiceObject().get(i).getListAppointments());
                        servicesObject.setListAppointmentsClosed(getServices.getServiceObject().get(i).getListAppointmentsClosed());

                        servicesObjects.add(servicesObject);
                    }

                    // Items whose release date is empty or equal to the 0001/01/01 00:00:00 value
                    // are skipped here even when their type relies on the end date. A 14-digit
                    // number is below 2^53, so parseDouble holds it exactly and the comparison has
                    // no rounding.
                    if (!getServices.getServiceObject().get(i).getReleaseDate().equals("") && !getServices.getServiceObject().get(i).getReleaseDate().equals("0001/01/01 00:00:00")){

                        if (getServices.getServiceObject().get(i).getType()!= 0){
                            String monthRelease = getServices.getServiceObject().get(i).getReleaseDate();
                            String mlimpo = monthRelease.replace("-", "").replace("/", "").replace(":", "").replace(" ","");

                            String endDate = getServices.getServiceObject().get(i).getEndDate();
                            String edlimpo = endDate.replace("-", "").replace("/", "").replace(":", "").replace(" ","");

                            // The dates become 14-digit numbers in the same yyyyMMddHHmmss order,
                            // so comparing them as numbers compares them in time. Type 1 stays
                            // while its end date is later than now, and type 2 stays while its
                            // release date is later than now; only the date that the type uses is
                            // parsed. Any character left over after stripping makes parseDouble throw.
                            if ( (getServices.getServiceObject().get(i).getType() == 1 && Double.parseDouble(edlimpo) > Double.parseDouble(dateNow)) || (getServices.getServiceObject().get(i).getType() == 2 && Double.parseDouble(mlimpo) > Double.parseDouble(dateNow) ) ) {

                                ServicesObject servicesObject = new ServicesObject();

                                servicesObject.setIdItem(getServices.getServiceObject().get(i).getId());
                                servicesObject.setTitle(getServices.getServiceObject().get(i).getTitle());
                                servicesObject.setResume(getServices.getServiceObject().get(i).getResume());
                                servicesObject.setImagesLink(imagePrimo);
                                servicesObject.setAllImagesLink(allImagesLink);
                                servicesObject.setHyperLink(getServices.getServiceObject().get(i).getHyperLink());
                                servicesObject.setVideoLink(getServices.getServiceObject().get(i).getVideoLink());
                                servicesObject.setType(getServices.getServiceObject().get(i).getType());
                                servicesObject.setReleaseDate(getServices.getServiceObject().get(i).getReleaseDate());
                                servicesObject.setEndDate(getServices.getServiceObject().get(i).getEndDate());
                                servicesObject.setAcceptAppointment(getServices.getServiceObject().get(i).getAcceptAppointment());
                                servicesObject.setListEnterprises(getServices.getServiceObject().get(i).getListEnterprises());
                                servicesObject.setListAppointments(getServices.getServiceObject().get(i).getListAppointments());
                                servicesObject.setListAppointmentsClosed(getServices.getServiceObject().get(i).getListAppointmentsClosed());

                                servicesObjects.add(servicesObject);
                            }
                        }

                    }
                    break;
                case 1:
                    // This filter ignores dates entirely and keeps every type-0 item.
                    if (getServices.getServiceObject().get(i).getType()==0) {
                        ServicesObject servicesObject = new ServicesObject();

                        servicesObject.setIdItem(getServices.getServiceObject().get(i).getId());
                        servicesObject.setTitle(getServices.getServiceObject().get(i).getTitle());
                        servicesObject.setResume(getServices.getServiceObject().get(i).getResume());
                        servicesObject.setImagesLink(imagePrimo);
                        servicesObject.setAllImagesLink(allImagesLink);
                        servicesObject.setHyperLink(getServices.getServiceObject().get(i).getHyperLink());
                        servicesObject.setVideoLink(getServices.getServiceObject().get(i).getVideoLink());
                        servicesObject.setType(getServices.getServiceObject().get(i).getType());
                        servicesObject.setReleaseDate(getServices.getServiceObject().get(i).getReleaseDate());
                        servicesObject.setEndDate(getServices.getServiceObject().get(i).getEndDate());
                        servicesObject.setAcceptAppointment(getServices.getServiceObject().get(i).getAcceptAppointment());
                        servicesObject.setListEnterprises(getServices.getServiceObject().get(i).getListEnterprises());
                        servicesObject.setListAppointments(getServices.getServiceObject().get(i).getListAppointments());
                        servicesObject.setListAppointmentsClosed(getServices.getServiceObject().get(i).getListAppointmentsClosed());

                        servicesObjects.add(servicesObject);
                    }
                    break;
                case 2:

                    // Same date rule as the second half of filter 0: a type-1 item is kept while
                    // its end date is after now, and a type-2 item while its release date is after
                    // now.
                    if (!getServices.getServiceObject().get(i).getReleaseDate().equals("") && !getServices.getServiceObject().get(i).getReleaseDate().equals("0001/01/01 00:00:00")){

                        if (getServices.getServiceObject().get(i).getType()!= 0){
                            String monthRelease = getServices.getServiceObject().get(i).getReleaseDate();
                            String mlimpo = monthRelease.replace("-", "").replace("/", "").replace(":", "").replace(" ","");

                            String endDate = getServices.getServiceObject().get(i).getEndDate();
                            String edlimpo = endDate.replace("-", "").replace("/", "").replace(":", "").replace(" ","");

                            if ( (getServices.getServiceObject().get(i).getType() == 1 && Double.parseDouble(edlimpo) > Double.parseDouble(dateNow)) || (getServices.getServiceObject().get(i).getType() == 2 && Double.parseDouble(mlimpo) > Double.parseDouble(dateNow) ) ) {

                                ServicesObject servicesObject = new ServicesObject();

                                servicesObject.setIdItem(getServices.getServiceObject().get(i).getId());
                                servicesObject.setTitle(getServices.getServiceObject().get(i).getTitle());
                                servicesObject.setResume(getServices.getServiceObject().get(i).getResume());
                                servicesObject.setImagesLink(imagePrimo);
                                servicesObject.setAllImagesLink(allImagesLink);
                                servicesObject.setHyperLink(getServices.getServiceObject().get(i).getHyperLink());
                                servicesObject.setVideoLink(getServices.getServiceObject().get(i).getVideoLink());
                                servicesObject.setType(getServices.getServiceObject().get(i).getType());
                                servicesObject.setReleaseDate(getServices.getServiceObject().get(i).getReleaseDate());
                                servicesObject.setEndDate(getServices.getServiceObject().get(i).getEndDate());
                                servicesObject.setAcceptAppointment(getServices.getServiceObject().get(i).getAcceptAppointment());
                                servicesObject.setListEnterprises(getServices.getServiceObject().get(i).getListEnterprises());
                                servicesObject.setListAppointments(getServices.getServiceObject().get(i).getListAppointments());
                                servicesObject.setListAppointmentsClosed(getServices.getServiceObject().get(i).getListAppointmentsClosed());

                                servicesObjects.add(servicesObject);
                            }
                        }


                    }
                    break;
            }

        }

        // A size can never be negative, so the adapter is bound again after every rebuild, and the
        // list view redraws from the refilled list.
        if (servicesObjects.size()>=0){
            lv.setAdapter(adapter);
        }
    }

    /**
     * The callback a host activity can implement; onAttach keeps a reference to it only when the
     * host context implements it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
