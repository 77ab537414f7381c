/*
 * Feeds a ListView with one row per ServicesObject, showing its title, first thumbnail and a
 * temporary badge, and opens ServicesSelected when a row is tapped. getView fills a row from the
 * item at that position and captures the item's fields in a click listener. openServicesSelected
 * then copies those fields into Intent extras under fixed keys. The adapter keeps the caller's
 * list itself, not a copy.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Services.ListView;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Appointments;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.AppointmentsRoot;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.EnterpriseObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Services.Object.ServicesObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Services.ServiceSeleted.ServicesSelected;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mPicasso.PicassoClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServicesCustomAdapter extends BaseAdapter {

    Context context;
    ArrayList<ServicesObject> servicesObjects;
    /**
     * Fetched on the first getView call and reused for every later row.
     */
    LayoutInflater inflater;

    public ServicesCustomAdapter(Context context, ArrayList<ServicesObject> servicesObjects) {
        this.context = context;
        this.servicesObjects = servicesObjects;
    }

    @Override
    public int getCount() {
        return servicesObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return servicesObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id shifts when items before it are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View viewConvert, ViewGroup parent) {

        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // hemos creado el model dentro del view.
        View rowView = viewConvert;
        // A recycled row from the ListView is reused; otherwise a new one is inflated unattached,
        // since the ListView adds the returned view itself.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.fragment_services_model, parent, false);
        }

        // The child views are looked up again on every call, for new and recycled rows alike.
        ServicesHolder servicesHolder = new ServicesHolder(rowView);

        // Servicios seleccionado, informaci√≥n para abrir el siguiente activity
        String title = servicesObjects.get(position).getTitle();
        String resume = servicesObjects.get(position).getResume();
        int idServices = servicesObjects.get(position).getIdItem();
        String allImages = servicesObjects.get(position).getAllImagesLink();
        String hyperLink = servicesObjects.get(position).getHyperLink();
        String videoLink = servicesObjects.get(position).getVideoLink();
        int type = servicesObjects.get(position).getType();
        String releaseDate = servicesObjects.get(position).getReleaseDate();
        String endDate = servicesObjects.get(position).getEndDate();
        Integer acceptAppointment = servicesObjects.get(position).getAcceptAppointment();
        List<EnterpriseObject> listEnterprises = servicesObjects.get(position).getListEnterprises();
        // Fields go into locals so the anonymous listener can capture them; null appointment lists
        // become empty lists, so those two extras are never null.
        List<AppointmentsRoot> listAppointments = servicesObjects.get(position).getListAppointments()==null ? new ArrayList<>() : servicesObjects.get(position).getListAppointments();
        List<Appointments> listAppointmentsClosed = servicesObjects.get(position).getListAppointmentsClosed()==null ? new ArrayList<>() : servicesObjects.get(position).getListAppointmentsClosed();

        //Set temporary
        if (servicesObjects.get(position).getType() != 0){
            servicesHolder.temporary.setVisibility(View.VISIBLE);
        }else {
            servicesHolder.temporary.setVisibility(View.GONE);
        }

        servicesHolder.title.setText(title);

        // Only the first comma-separated entry is tried as the thumbnail, and only with an http or
        // https scheme: if the first entry is "logo.png", the placeholder is shown even when a
        // later entry is a full URL.
        String[] imgaesSplit = allImages.split(",");

        if (imgaesSplit[0].startsWith("http://") || imgaesSplit[0].startsWith("https://")){
            PicassoClient.loadImage(context, imgaesSplit[0], servicesHolder.imgurl);
        }else {
            servicesHolder.imgurl.setImageResource(R.drawable.placeholder);
        }

        // Each call sets a fresh listener, replacing the one a recycled row had, so a tap opens
        // the item the row now shows.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openServicesSelected(idServices, resume, title, allImages, hyperLink, videoLink, type, releaseDate, endDate, listEnterprises, listAppointments, listAppointmentsClosed, acceptAppointment);
            }
        });
        return rowView;
    }

    /**
     * The opened screen can find these values only under exactly these key strings.
     */
    private void openServicesSelected(int idServices, String resume, String title, String allImages, String hyperLink,
                                      String videoLink, int type, String releaseDate, String endDate, List<EnterpriseObject> listEnterprises,
                                      List<AppointmentsRoot> listAppointments, List<Appointments> listAppointmentsClosed, Integer acceptAppointment) {

        Intent intent = new Intent(context, ServicesSelected.class);
        intent.putExtra("IDSERVICES", idServices);
        intent.putExtra("RESUME", resume);
        intent.putExtra("TITLE", title);
        intent.putExtra("ALLIMAGES", allImages);
        intent.putExtra("HYPERLINK", hyperLink);
        intent.putExtra("VIDEOLINK", videoLink);
        intent.putExtra("TYPE", type);
        intent.putExtra("RELEASEDATE", releaseDate);
        intent.putExtra("ENDDATE", endDate);
        // As an Integer, acceptAppointment goes through the Serializable overload of putExtra, so
        // a null is stored as null, not unboxed.
        intent.putExtra("ACCEPTAPPOINTMENT", acceptAppointment);

        // The casts are checked only at run time: a list whose class is not Serializable throws
        // ClassCastException here, while the ArrayList fallbacks from getView pass.
        intent.putExtra("ENTERPRISES", (Serializable) listEnterprises);
        intent.putExtra("APPOINTMENTS", (Serializable) listAppointments);
        intent.putExtra("APPOINTMENTS_CLOSED", (Serializable) listAppointmentsClosed);

        context.startActivity(intent);
    }


}
