/*
 * Shows web menu groups as rows, at most one expanded at a time through currentItem. A tap sets or
 * clears that position and rebinds every row. When the matching row binds, a group with family
 * names expands into a nested CustomListFamiliesAdapter, which can itself expand each family into
 * subfamilies. A group without families expands straight into subfamilies read from the local
 * database, with the group name as the family key. Group names with families show in bold, and
 * expand and collapse write the open flag back to the group model.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterMenuFamiliesWeb;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.FamilyMenuWebObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.FamilyObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.SubFamilyObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.CustomListSubAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterFam.CustomListFamiliesAdapter;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomListFamiliesMenuWebAdapter extends RecyclerView.Adapter<CustomListMenuFamiliesWebHolder> {

    private Context context;
    private List<FamilyMenuWebObject> listFamWeb;

    /**
     * Only one of these two adapters is set on the expanded row, depending on whether the group
     * has families.
     */
    private CustomListSubAdapter adapterSubFam;
    private CustomListFamiliesAdapter adapterFams;

    /**
     * Buffers reused across binds: setListFams and loadSubFamilies clear each one before refilling
     * it.
     */
    private List<SubFamilyObject> listSubFamilies = new ArrayList<>();
    private List<FamilyObject> listFams = new ArrayList<>();

    /**
     * Position of the open group; -1 means none, so every row binds collapsed.
     */
    private int currentItem = -1;


    public CustomListFamiliesMenuWebAdapter(Context context, List<FamilyMenuWebObject> listFamWeb) {
        this.context = context;
        this.listFamWeb = listFamWeb;
    }

    @Override
    public CustomListMenuFamiliesWebHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_custom_families, parent, false);
        return new CustomListMenuFamiliesWebHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomListMenuFamiliesWebHolder holder, final int position) {

        holder.mTextGroupName.setText(listFamWeb.get(position).getNameGroup());

        // Both branches are needed because holders are recycled, and a row last bound bold would
        // otherwise keep the bold face.
        if (listFamWeb.get(position).getListFamilies().size() > 0) {
            holder.mTextGroupName.setTypeface(holder.mTextGroupName.getTypeface(), Typeface.BOLD);
        } else {
            // Typeface.create with NORMAL builds a face without bold from the current one, which
            // removes a bold style left from an earlier bind.
            holder.mTextGroupName.setTypeface(Typeface.create(holder.mTextGroupName.getTypeface(), Typeface.NORMAL));
        }

        // The selected row binds expanded and its open flag is kept on the model. Every other
        // row collapses.
        if (position == currentItem) {

            if (listFamWeb.get(position).getListFamilies().size() > 0) {

                // Turns the group's family names into FamilyObjects for the nested families
                // adapter.
                setListFams(listFamWeb.get(position).getListFamilies());

                adapterFams = new CustomListFamiliesAdapter(context, listFams);
                holder.mRecyclerViewGroupName.setLayoutManager(new LinearLayoutManager(context));
                holder.mRecyclerViewGroupName.setAdapter(adapterFams);
                adapterFams.notifyDataSetChanged();

            } else {

                // The group name is used as the family key, so a group without families lists the
                // subfamilies stored under its own name.
                loadSubFamilies(listFamWeb.get(position).getNameGroup());

                adapterSubFam = new CustomListSubAdapter(context, listSubFamilies);
                holder.mRecyclerViewGroupName.setLayoutManager(new LinearLayoutManager(context));
                holder.mRecyclerViewGroupName.setAdapter(adapterSubFam);
                adapterSubFam.notifyDataSetChanged();

            }

            // Runs after either branch, so the nested list is shown whichever adapter was set.
            expand(holder);
        } else {
            collapse(holder);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (currentItem != position) {
                    // Example: with group 1 open, tapping group 3 opens 3 and closes 1 on the
                    // rebind; tapping 3 again sets -1.
                    currentItem = position;
                } else {
                    currentItem = -1;
                }
                notifyDataSetChanged();

            }

        });
    }

    @Override
    public int getItemCount() {
        return listFamWeb.size();
    }

    private void collapse(CustomListMenuFamiliesWebHolder holder) {
        holder.mRecyclerViewGroupName.setVisibility(View.GONE);
        // Indexes the group model by the holder's adapter position.
        listFamWeb.get(holder.getAdapterPosition()).setGroupOpen(false);

    }

    private void expand(CustomListMenuFamiliesWebHolder holder) {
        holder.mRecyclerViewGroupName.setVisibility(View.VISIBLE);
        listFamWeb.get(holder.getAdapterPosition()).setGroupOpen(true);

    }

    /**
     * Only the name is set on each FamilyObject, and an empty input leaves listFams empty.
     */
    private void setListFams(List<String> listNameFamilies) {

        listFams.clear();

        for (int i = 0; i < listNameFamilies.size(); i++) {
            FamilyObject fam = new FamilyObject();
            fam.setFamilyName(listNameFamilies.get(i));

            listFams.add(fam);
        }

    }

    private void loadSubFamilies(String familyName) {

        // Clearing first drops the previous group's rows; if the query fails before any row is
        // read, the list stays empty.
        listSubFamilies.clear();

        DBAdapter myAdapter = new DBAdapter(context);
        Cursor data = null;

        try {

            myAdapter.openDB();
            data = myAdapter.selectFromSubFamiliesByFamily(familyName);

            while (data.moveToNext()) {

                // Column 1 supplies the subfamily name and column 3 the int passed as the last
                // constructor argument.
                String nameSubFam = data.getString(1);
                int sub_countId = data.getInt(3);

                listSubFamilies.add(new SubFamilyObject(nameSubFam, familyName, "", sub_countId));

            }

        } catch (Exception e) {
            // Errors are only logged, so the nested list shows whatever rows were read before the
            // failure.
            Log.d("Exception:", "" + e);

        } finally {
            // The cursor is still null when openDB or the query threw.
            if (data != null) {
                data.close();
            }
            // Runs on every path, including after an exception.
            myAdapter.closeDB();
        }
    }

}
