/*
 * Shows one selected entry as a scrolling list of typed blocks rebuilt from the launching intent's
 * extras. onCreate reads the extras first, then sets up the toolbar, ListView and adapter, and
 * only then splits the strings into DicaObject entries. This order matters because the toolbar
 * title needs the extras and the list step needs both the ListView and the adapter. The adapter
 * holds the same list that entries are later added to, so it sees them without being recreated.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.DicaSelected;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.DicaSelected.Listview.DicaCustomAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Campaigns.DicaSelected.Object.DicaObject;
import es.welreria.farmaciareig_ecomm.R;

import java.util.ArrayList;

public class DicaSelected extends AppCompatActivity {

    /**
     * Filled from the intent extras in getExtras; the id is kept as text.
     */
    String id = "", title = "", resume = "", typeData = "", colors = "";

    /**
     * Shared by reference with DicaCustomAdapter, which renders whatever this list holds.
     */
    private ArrayList<DicaObject> dicaObject = new ArrayList<>();

    private DicaCustomAdapter adapter;
    TextView toolbar_title;
    ListView lv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dica_selected);
        getExtras();
        loadElementsUi();
        setListView();






    }


    private void setListView() {

        // The i-th type, content and color together form one block, so resume and colors must
        // yield at least as many pieces as typeData, or the indexing below fails. Limit -1 keeps
        // trailing empty pieces: "a;;;;;;;;;;" gives ["a","",""] rather than ["a"].
        String[] typeDataSplitted = typeData.split(";");
        String[] contentSplitted = resume.split(";;;;;", -1);
        String[] colorsSplitted = colors.split(";;;;;", -1);


        DicaObject object;

        for (int i = 0; i < typeDataSplitted.length; i++){

            object = new DicaObject();

            object.setType(typeDataSplitted[i]);
            object.setContent(contentSplitted[i]);
            object.setColor(colorsSplitted[i]);
            dicaObject.add(object);
        }

        // With no blocks the ListView gets no adapter and stays empty.
        if(dicaObject.size() > 0){
            lv.setAdapter(adapter);
        }


    }


    private void loadElementsUi() {

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(title);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        lv = (ListView)findViewById(R.id.listView);
        adapter =  new DicaCustomAdapter(this, dicaObject);

    }


    private void getExtras() {

        Intent i = getIntent();
        // Requires the launching intent to carry extras, under the keys set by
        // CampaignsCustomAdapter; getInt yields 0 if IDDICA is absent.
        id = i.getExtras().getInt("IDDICA") + "";
        title = i.getExtras().getString("TITLE");
        resume = i.getExtras().getString("RESUME");
        typeData = i.getExtras().getString("TYPEDATA");
        colors = i.getExtras().getString("COLORS");

    }




    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow behave like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }



}
