/*
 * Shows families as rows where at most one is expanded at a time, tracked by the single position
 * in currentItem. A tap stores or clears that position and rebinds every row. The row whose
 * position matches then reloads its subfamilies from the local database into the reused
 * listSubFamilies and shows them through a fresh nested CustomListSubAdapter. expand and collapse
 * both toggle the nested list's visibility and write the open flag back to the FamilyObject at
 * that position.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.FilterFam;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.FamilyObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.SubFamilyObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Filter.CustomListSubAdapter;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomListFamiliesAdapter extends RecyclerView.Adapter<CustomListFamiliesHolder> {

    /**
     * Nested adapter of the expanded row, rebuilt on every bind of that row.
     */
    private CustomListSubAdapter adapter;

    private Context context;
    private List<FamilyObject> listFamilies;
    /**
     * Reused buffer that LoadSubFamilies clears and refills, so it holds only the last loaded
     * family's subfamilies; it is the list handed to the nested adapter.
     */
    private List<SubFamilyObject> listSubFamilies = new ArrayList<>();
    /**
     * Position of the open row; -1 means none, so every row binds collapsed.
     */
    private int currentItem = -1;

    /**
     * Context must be used because we must inflate the layout.
     */
    public CustomListFamiliesAdapter(Context context, List<FamilyObject> listFamilies) {
        this.context = context;
        this.listFamilies = listFamilies;
    }

    @Override
    public CustomListFamiliesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_custom_families, parent, false);
        return new CustomListFamiliesHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomListFamiliesHolder holder, final int position) {
        holder.mTextViewFamilyame.setText(listFamilies.get(position).getFamilyName());

        // The selected row binds expanded and its open flag is kept on the model. Every other
        // row collapses.
        if (holder.getAdapterPosition() == currentItem) {

            // Loading comes first so the list already holds this family's rows when the nested
            // adapter is built on it.
            LoadSubFamilies(listFamilies.get(position).getFamilyName());

            adapter = new CustomListSubAdapter(context, listSubFamilies);
            // Each expanded bind sets a new layout manager and adapter on the nested list, so a
            // recycled holder never shows a previous family's rows.
            holder.mRecyclerViewSubFamilies.setLayoutManager(new LinearLayoutManager(context));
            holder.mRecyclerViewSubFamilies.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            expand(holder);
        } else {
            collapse(holder);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Rebinding every row collapses the previously open one. A second click on the
                // open row closes it.
                if (currentItem != position) {
                    // Example: with row 0 open, tapping row 2 sets currentItem to 2; tapping row 2
                    // again sets it to -1 and all rows bind collapsed.
                    currentItem = position;
                } else {
                    currentItem = -1;
                }
                // The position captured at bind time is compared, so the listener relies on this
                // full rebind to stay in step with the rows.
                notifyDataSetChanged();

            }

        });
    }

    @Override
    public int getItemCount() {
        return listFamilies.size();
    }

    private void expand(CustomListFamiliesHolder holder) {
        holder.mRecyclerViewSubFamilies.setVisibility(View.VISIBLE);
        // Indexes the model by the holder's adapter position, not by the bind position.
        listFamilies.get(holder.getAdapterPosition()).setFamOpen(true);
    }

    private void collapse(CustomListFamiliesHolder holder) {
        holder.mRecyclerViewSubFamilies.setVisibility(View.GONE);
        listFamilies.get(holder.getAdapterPosition()).setFamOpen(false);

    }

    private void LoadSubFamilies(String familyName) {

        // Clearing first drops the previous family's rows; if the query fails before any row is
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
            // Failures are only logged, so the caller still builds the nested list from whatever
            // rows were added.
            Log.d("Exception:", "" + e);
        } finally {
            // The cursor is still null when openDB or the query threw.
            if (data != null) {
                data.close();
            }
            // Runs even after an exception, so the database is closed on every path.
            myAdapter.closeDB();
        }
    }

}
