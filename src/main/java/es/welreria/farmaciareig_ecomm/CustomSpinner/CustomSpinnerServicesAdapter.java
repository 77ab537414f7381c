/*
 * Backs a spinner with a list of EnterpriseObject. Each row reuses the recycled view or inflates
 * custom_spinner_services, then shows the item's getName() in txt_spinner. getItem returns the
 * whole EnterpriseObject, so a selection listener can read more than the name, and the item id is
 * just the position.
 */
package es.welreria.farmaciareig_ecomm.CustomSpinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.EnterpriseObject;
import es.welreria.farmaciareig_ecomm.R;

import java.util.List;

public class CustomSpinnerServicesAdapter extends BaseAdapter {
    private Context context;
    private List<EnterpriseObject> theObjects;
    private LayoutInflater inflater;
    private TextView nameEnterprise;

    /**
     * The list is held by reference, so changes to it show after notifyDataSetChanged; it must not
     * be null, because getCount calls size() on it.
     */
    public CustomSpinnerServicesAdapter(Context context, List<EnterpriseObject> theObjects) {
        this.context = context;
        this.theObjects = theObjects;
    }

    @Override
    public int getCount() {
        return theObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return theObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null){
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // Recycled rows already have the layout, so only the text is rewritten for them.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.custom_spinner_services,parent,false);
        }
        nameEnterprise = convertView.findViewById(R.id.txt_spinner);
        nameEnterprise.setText(theObjects.get(position).getName());
        return convertView;
    }
}
