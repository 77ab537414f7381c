/*
 * Shows the user's prescriptions in a ListView backed by theObject, a list shared with the
 * adapter. Each onResume runs verifyUserData. It reads the stored login from the local database,
 * signs in again using the method that login recorded and passes the returned token to getRecipes.
 * getRecipes rebuilds theObject from the server's answer. A failure at any step ends in a dialog,
 * which showAlert shows only while the fragment is resumed.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Recipe;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.ApiService;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetReceps.GetReceps;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetUserLogin.LoginEmail;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Authenticate;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.RecepiesObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Recipe.ListView.RecipeListAdapter;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Recipe.Object.RecipeObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Recipe.Recipe;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.model.Util;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tab (menu id 11) with the logged-in user's prescriptions, loaded as the Recipe screen loads them
 * each time the tab is resumed. Sending a new one opens the Recipe screen.
 */
public class RecipeFragment extends Fragment {

    private RecipeListAdapter adapter;
    private ListView lv;
    /**
     * The adapter holds this same list, so clearing or filling it and then notifying or re-setting
     * the adapter is what updates the screen.
     */
    private ArrayList<RecipeObject> theObject = new ArrayList<>();

    public RecipeFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recipe, container, false);
        lv = v.findViewById(R.id.listView);
        adapter = new RecipeListAdapter(getActivity(), theObject);
        lv.setAdapter(adapter);
        v.findViewById(R.id.ll_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Recipe.class);
                // The Recipe screen receives the extra "groupMenu" with the value 33, exactly as
                // given here.
                intent.putExtra("groupMenu", 33);
                startActivity(intent);
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the Recipe screen reloads the list with any
        // new prescription.
        verifyUserData();
    }

    private void verifyUserData() {
        DBAdapter mDbHelper = new DBAdapter(getActivity());
        mDbHelper.openDB();
        Cursor cursor_user = mDbHelper.selectFromUser();
        String email = "", password = "", mobile = "", card = "", typeLogin = "", nif = "";
        // Columns are read by position, and with several user rows the last one wins.
        while (cursor_user.moveToNext()) {
            email = cursor_user.getString(2);
            password = cursor_user.getString(3);
            mobile = cursor_user.getString(9);
            card = cursor_user.getString(7);
            typeLogin = cursor_user.getString(13);
            nif = cursor_user.getString(15);
        }
        int userCount = cursor_user.getCount();
        cursor_user.close();
        mDbHelper.closeDB();
        // The list is emptied before any network call, so old prescriptions do not stay on screen
        // when there is no user or the login fails.
        theObject.clear();
        adapter.notifyDataSetChanged();
        // No stored user: a warning is shown and no request is made.
        if (userCount == 0) {
            showAlert(R.string.warning, R.string.noLogin2);
            return;
        }
        ApiService apiService = ApiClient.getService();
        Call<LoginEmail> request = null;
        // typeLogin "1" signs in with email and password. "2" uses the card when IS_LOGIN_CARD is
        // 1 or Util.isShee is set, and the NIF otherwise. Any other value leaves request null, so
        // the list stays empty with no message.
        if (typeLogin.equals("1")) {
            request = apiService.getUserLogin(new Authenticate(email, "", "", "", "", password, Util.TOKEN, "1"));
        }
        if (typeLogin.equals("2")) {
            if (UtilConfigs.IS_LOGIN_CARD == 1 || Util.isShee) {
                request = apiService.getUserLoginCard(new Authenticate("", card, "", "", mobile, "", Util.TOKEN, "1"));
            } else {
                request = apiService.getUserLoginNif(new Authenticate("", "", nif, "", mobile, "", Util.TOKEN, "1"));
            }
        }
        if (request == null) return;
        request.enqueue(new Callback<LoginEmail>() {
            @Override
            public void onResponse(Call<LoginEmail> call, Response<LoginEmail> response) {
                if (response.code() == 200) {
                    // The token from this fresh login, not one stored locally, is what authorises
                    // the prescriptions request.
                    getRecipes(response.body().getToken());
                } else {
                    // Any non-200 answer is treated as a failed login.
                    showAlert(R.string.warning, R.string.noLogin);
                }
            }

            @Override
            public void onFailure(Call<LoginEmail> call, Throwable t) {
                showAlert(R.string.title_alert_noserver_title, R.string.title_alert_noserver_body);
            }
        });
    }

    private void getRecipes(String userToken) {
        ApiClient.getService().getReceps(userToken).enqueue(new Callback<GetReceps>() {
            @Override
            public void onResponse(Call<GetReceps> call, Response<GetReceps> response) {
                if (response.code() != 200) {
                    showAlert(R.string.noactivate_title, R.string.title_alert_noserver_body);
                    return;
                }
                // Replaces rather than appends to whatever the list already holds, so a second
                // answer does not duplicate entries.
                theObject.clear();
                for (RecepiesObject d : response.body().getRecepiesObject()) {
                    RecipeObject o = new RecipeObject();
                    o.setId(d.getId());
                    // Null fields become empty text, so the adapter always gets non-null strings;
                    // updated_at is used as the shown date.
                    o.setBarcode(d.getBarcode() == null ? "" : d.getBarcode());
                    o.setCode_access(d.getCode_access() == null ? "" : d.getCode_access());
                    o.setCode_right(d.getCode_right() == null ? "" : d.getCode_right());
                    o.setNumber(d.getNumber() == null ? "" : d.getNumber());
                    o.setImage(d.getImage() == null ? "" : d.getImage());
                    o.setObs(d.getObs() == null ? "" : d.getObs());
                    o.setStatus(d.getStatus() == null ? "" : d.getStatus());
                    o.setDate(d.getUpdated_at() == null ? "" : d.getUpdated_at());
                    o.setPendingUserData(d.getPendingUserData() == null ? "" : d.getPendingUserData());
                    o.setFinalMessage(d.getFinalMessage() == null ? "" : d.getFinalMessage());
                    theObject.add(o);
                }
                // Setting the adapter again makes the ListView redraw from the refilled list.
                lv.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<GetReceps> call, Throwable t) {
                showAlert(R.string.noactivate_title, R.string.title_alert_noserver_body);
            }
        });
    }

    private void showAlert(int title, int body) {
        // Callbacks can arrive after the user has left the tab, so dialogs are skipped unless the
        // fragment is resumed.
        if (!isResumed()) return;
        new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(body)
                .setPositiveButton(R.string.dialog_addEvent_ok, null).show();
    }
}
