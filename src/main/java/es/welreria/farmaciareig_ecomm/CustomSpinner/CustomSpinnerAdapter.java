/*
 * Feeds a spinner from a plain string array. Each row reuses the recycled view or inflates
 * custom_spinner, then shows the string at its position in txt_spinner. BaseAdapter's default
 * getDropDownView calls getView, so the open list uses the same layout.
 */
package es.welreria.farmaciareig_ecomm.CustomSpinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import es.welreria.farmaciareig_ecomm.R;

public class CustomSpinnerAdapter extends BaseAdapter {
    private Context context;
    private String theObjects[];
    private LayoutInflater inflater;
    private TextView nameCountry;

    /**
     * The array is kept by reference and must not be null, since getCount reads its length.
     */
    public CustomSpinnerAdapter(Context context, String[] theObjects) {
        this.context = context;
        this.theObjects = theObjects;
    }

    @Override
    public int getCount() {
        return theObjects.length;
    }

    @Override
    public Object getItem(int position) {
        return theObjects[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched from the context once, on the first row drawn, and reused after
        // that.
        if (inflater == null){
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (convertView == null){
            convertView = inflater.inflate(R.layout.custom_spinner,parent,false);
        }
        nameCountry = convertView.findViewById(R.id.txt_spinner);
        nameCountry.setText(theObjects[position]);
        return convertView;
    }
}
