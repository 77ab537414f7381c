/*
 * Builds and wires the navigation drawer for whichever Activity hosts it. setSideMenu looks up
 * each drawer row by id and shows or hides rows from configuration flags, the shopping switch and
 * whether a user is stored locally. It then labels up to thirty group rows from the local
 * database, highlights the row matching the caller's position and attaches click handlers. The
 * position number (1 to 38 for rows that track it) links highlighting and navigation: clicking the
 * row that already matches only closes the drawer. The view fields are filled by setSideMenu and
 * read by the other methods, so it must run first.
 */
package es.welreria.farmaciareig_ecomm.Functions.SideMenu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Logout;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Order.LogoutAccount;
import es.welreria.farmaciareig_ecomm.Functions.SideMenu.Object.SideOption;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.DetailedShoppingList;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Events.Events;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Favorites.Favorites;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Measurements.Measurements;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Notifications.Notifications;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.PendingRequest;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.ProductGroup.TheProductGroup;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPS;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Recipe.Recipe;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Settings.PrivatePolitics;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Settings.Security.ChangePassword;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Settings.Settings;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Settings.UserProfile.UserProfile;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.model.Util;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plain helper object with no lifecycle of its own. Its state is the view fields, the broadcast
 * prefix and the family list, all overwritten by each setSideMenu call. The Context is not stored
 * in a field; it is captured by the anonymous click listeners that setTabs creates.
 */
public class SideMenu {

    //tabs
    LinearLayout div_sh;
    /**
     * Row containers. list_header_ll_1 to list_header_ll_30 are the group rows: setObject labels
     * them and setTabs sends their own suffix as the click number. list_header_ll_pendent and
     * list_header_ll_favorites are shopping rows, numbered 35 and 36.
     */
    LinearLayout list_header_ll_1, list_header_ll_2, list_header_ll_3, list_header_ll_4, list_header_ll_5, list_header_ll_6,
            list_header_ll_7, list_header_ll_8, list_header_ll_9, list_header_ll_10, list_header_ll_11, list_header_ll_12,
            list_header_ll_13, list_header_ll_14, list_header_ll_15, list_header_ll_16, list_header_ll_17, list_header_ll_18,
            list_header_ll_pendent, list_header_ll_favorites, list_header_ll_19, list_header_ll_20, list_header_ll_21,
            list_header_ll_22, list_header_ll_23, list_header_ll_24, list_header_ll_25, list_header_ll_26, list_header_ll_27,
            list_header_ll_28, list_header_ll_29, list_header_ll_30;


    /**
     * Rows for fixed destinations. rps, events, receita, car, noti and def take part in position
     * matching. account, security, rateapp, info, terms, aboutus, buy and logout neither compare
     * the position nor get highlighted by setActualTab.
     */
    LinearLayout list_header_ll_noti, list_header_ll_rps, list_header_ll_events,list_header_ll_receita, list_header_ll_def, list_header_ll_account, list_header_ll_security, list_header_ll_rateapp,
            list_header_ll_info, list_header_ll_terms, list_header_ll_car,
            list_header_ll_logout, list_header_ll_aboutus, list_header_ll_buy;

    /**
     * Layout switch read by setSideMenu and setActualTab. When it equals 6, the recipe row is
     * hidden whatever the configuration says, and a highlighted group row swaps its icon to
     * ic_button. The field is private and nothing in this class assigns it after initialisation.
     */
    private int version = 6;

    /**
     * Entry point, called with the Context of the Activity that owns the drawer. position names
     * the row of the current screen. The value 0 gets special treatment in setTabs: a screen that
     * passed 0 is not finished when the user navigates away from it. The Activity's content view
     * must already be set, otherwise the lookups below return null.
     */
    public void setSideMenu(final Context context, final int position){

        // The cast throws ClassCastException if a non-Activity Context, such as an application
        // context, is passed. The listeners built in setTabs repeat the same cast at click time.
        Activity activity = (Activity) context;
        // Each findViewById searches the whole Activity hierarchy, so the drawer content must be
        // inflated into it. An id missing from the layout leaves its field null, and the first
        // setVisibility, setText or setOnClickListener on that field then throws
        // NullPointerException.
        list_header_ll_buy = (LinearLayout) activity.findViewById(R.id.list_header_ll_buy);
        list_header_ll_car = (LinearLayout) activity.findViewById(R.id.list_header_ll_car);
        list_header_img_icon_car = (ImageView) activity.findViewById(R.id.list_header_img_icon_car);
        listTitle_car = (TextView) activity.findViewById(R.id.listTitle_car);
        list_header_img_icon_pendent = (ImageView) activity.findViewById(R.id.list_header_img_icon_pendent);
        list_header_ll_pendent = (LinearLayout) activity.findViewById(R.id.list_header_ll_pendent);
        listTitle_pendent = (TextView) activity.findViewById(R.id.listTitle_pendent);
        list_header_img_icon_favorites = (ImageView) activity.findViewById(R.id.list_header_img_icon_favorites);
        list_header_ll_favorites = (LinearLayout) activity.findViewById(R.id.list_header_ll_favorites);
        listTitle_favorites = (TextView) activity.findViewById(R.id.listTitle_favorites);
        list_header_img_icon_1 = (ImageView) activity.findViewById(R.id.list_header_img_icon_1);
        list_header_img_icon_2 = (ImageView) activity.findViewById(R.id.list_header_img_icon_2);
        list_header_img_icon_3 = (ImageView) activity.findViewById(R.id.list_header_img_icon_3);
        list_header_img_icon_4 = (ImageView) activity.findViewById(R.id.list_header_img_icon_4);
        list_header_img_icon_5 = (ImageView) activity.findViewById(R.id.list_header_img_icon_5);
        list_header_img_icon_6 = (ImageView) activity.findViewById(R.id.list_header_img_icon_6);
        list_header_img_icon_7 = (ImageView) activity.findViewById(R.id.list_header_img_icon_7);
        list_header_img_icon_8 = (ImageView) activity.findViewById(R.id.list_header_img_icon_8);
        list_header_img_icon_9 = (ImageView) activity.findViewById(R.id.list_header_img_icon_9);
        list_header_img_icon_10 = (ImageView) activity.findViewById(R.id.list_header_img_icon_10);
        list_header_img_icon_11 = (ImageView) activity.findViewById(R.id.list_header_img_icon_11);
        list_header_img_icon_12 = (ImageView) activity.findViewById(R.id.list_header_img_icon_12);
        list_header_img_icon_13 = (ImageView) activity.findViewById(R.id.list_header_img_icon_13);
        list_header_img_icon_14 = (ImageView) activity.findViewById(R.id.list_header_img_icon_14);
        list_header_img_icon_15 = (ImageView) activity.findViewById(R.id.list_header_img_icon_15);
        list_header_img_icon_16 = (ImageView) activity.findViewById(R.id.list_header_img_icon_16);
        list_header_img_icon_17 = (ImageView) activity.findViewById(R.id.list_header_img_icon_17);
        list_header_img_icon_18 = (ImageView) activity.findViewById(R.id.list_header_img_icon_18);
        list_header_img_icon_19 = (ImageView) activity.findViewById(R.id.list_header_img_icon_19);
        list_header_img_icon_20 = (ImageView) activity.findViewById(R.id.list_header_img_icon_20);
        list_header_img_icon_21 = (ImageView) activity.findViewById(R.id.list_header_img_icon_21);
        list_header_img_icon_22 = (ImageView) activity.findViewById(R.id.list_header_img_icon_22);
        list_header_img_icon_23 = (ImageView) activity.findViewById(R.id.list_header_img_icon_23);
        list_header_img_icon_24 = (ImageView) activity.findViewById(R.id.list_header_img_icon_24);
        list_header_img_icon_25 = (ImageView) activity.findViewById(R.id.list_header_img_icon_25);
        list_header_img_icon_26 = (ImageView) activity.findViewById(R.id.list_header_img_icon_26);
        list_header_img_icon_27 = (ImageView) activity.findViewById(R.id.list_header_img_icon_27);
        list_header_img_icon_28 = (ImageView) activity.findViewById(R.id.list_header_img_icon_28);
        list_header_img_icon_29 = (ImageView) activity.findViewById(R.id.list_header_img_icon_29);
        list_header_img_icon_30 = (ImageView) activity.findViewById(R.id.list_header_img_icon_30);
        list_header_ll_1 = (LinearLayout) activity.findViewById(R.id.list_header_ll_1);
        list_header_ll_2 = (LinearLayout) activity.findViewById(R.id.list_header_ll_2);
        list_header_ll_3 = (LinearLayout) activity.findViewById(R.id.list_header_ll_3);
        list_header_ll_4 = (LinearLayout) activity.findViewById(R.id.list_header_ll_4);
        list_header_ll_5 = (LinearLayout) activity.findViewById(R.id.list_header_ll_5);
        list_header_ll_6 = (LinearLayout) activity.findViewById(R.id.list_header_ll_6);
        list_header_ll_7 = (LinearLayout) activity.findViewById(R.id.list_header_ll_7);
        list_header_ll_8 = (LinearLayout) activity.findViewById(R.id.list_header_ll_8);
        list_header_ll_9 = (LinearLayout) activity.findViewById(R.id.list_header_ll_9);
        list_header_ll_10 = (LinearLayout) activity.findViewById(R.id.list_header_ll_10);
        list_header_ll_11 = (LinearLayout) activity.findViewById(R.id.list_header_ll_11);
        list_header_ll_12 = (LinearLayout) activity.findViewById(R.id.list_header_ll_12);
        list_header_ll_13 = (LinearLayout) activity.findViewById(R.id.list_header_ll_13);
        list_header_ll_14 = (LinearLayout) activity.findViewById(R.id.list_header_ll_14);
        list_header_ll_15 = (LinearLayout) activity.findViewById(R.id.list_header_ll_15);
        list_header_ll_16 = (LinearLayout) activity.findViewById(R.id.list_header_ll_16);
        list_header_ll_17 = (LinearLayout) activity.findViewById(R.id.list_header_ll_17);
        list_header_ll_18 = (LinearLayout) activity.findViewById(R.id.list_header_ll_18);
        list_header_ll_19 = (LinearLayout) activity.findViewById(R.id.list_header_ll_19);
        list_header_ll_20 = (LinearLayout) activity.findViewById(R.id.list_header_ll_20);
        list_header_ll_21 = (LinearLayout) activity.findViewById(R.id.list_header_ll_21);
        list_header_ll_22 = (LinearLayout) activity.findViewById(R.id.list_header_ll_22);
        list_header_ll_23 = (LinearLayout) activity.findViewById(R.id.list_header_ll_23);
        list_header_ll_24 = (LinearLayout) activity.findViewById(R.id.list_header_ll_24);
        list_header_ll_25 = (LinearLayout) activity.findViewById(R.id.list_header_ll_25);
        list_header_ll_26 = (LinearLayout) activity.findViewById(R.id.list_header_ll_26);
        list_header_ll_27 = (LinearLayout) activity.findViewById(R.id.list_header_ll_27);
        list_header_ll_28 = (LinearLayout) activity.findViewById(R.id.list_header_ll_28);
        list_header_ll_29 = (LinearLayout) activity.findViewById(R.id.list_header_ll_29);
        list_header_ll_30 = (LinearLayout) activity.findViewById(R.id.list_header_ll_30);
        // Title views of the thirty group rows. setObject fills their text and setActualTab turns
        // the current one black.
        listTitle_1 = (TextView) activity.findViewById(R.id.listTitle_1);
        listTitle_2 = (TextView) activity.findViewById(R.id.listTitle_2);
        listTitle_3 = (TextView) activity.findViewById(R.id.listTitle_3);
        listTitle_4 = (TextView) activity.findViewById(R.id.listTitle_4);
        listTitle_5 = (TextView) activity.findViewById(R.id.listTitle_5);
        listTitle_6 = (TextView) activity.findViewById(R.id.listTitle_6);
        listTitle_7 = (TextView) activity.findViewById(R.id.listTitle_7);
        listTitle_8 = (TextView) activity.findViewById(R.id.listTitle_8);
        listTitle_9 = (TextView) activity.findViewById(R.id.listTitle_9);
        listTitle_10 = (TextView) activity.findViewById(R.id.listTitle_10);
        listTitle_11 = (TextView) activity.findViewById(R.id.listTitle_11);
        listTitle_12 = (TextView) activity.findViewById(R.id.listTitle_12);
        listTitle_13 = (TextView) activity.findViewById(R.id.listTitle_13);
        listTitle_14 = (TextView) activity.findViewById(R.id.listTitle_14);
        listTitle_15 = (TextView) activity.findViewById(R.id.listTitle_15);
        listTitle_16 = (TextView) activity.findViewById(R.id.listTitle_16);
        listTitle_17 = (TextView) activity.findViewById(R.id.listTitle_17);
        listTitle_18 = (TextView) activity.findViewById(R.id.listTitle_18);
        listTitle_19 = (TextView) activity.findViewById(R.id.listTitle_19);
        listTitle_20 = (TextView) activity.findViewById(R.id.listTitle_20);
        listTitle_21 = (TextView) activity.findViewById(R.id.listTitle_21);
        listTitle_22 = (TextView) activity.findViewById(R.id.listTitle_22);
        listTitle_23 = (TextView) activity.findViewById(R.id.listTitle_23);
        listTitle_24 = (TextView) activity.findViewById(R.id.listTitle_24);
        listTitle_25 = (TextView) activity.findViewById(R.id.listTitle_25);
        listTitle_26 = (TextView) activity.findViewById(R.id.listTitle_26);
        listTitle_27 = (TextView) activity.findViewById(R.id.listTitle_27);
        listTitle_28 = (TextView) activity.findViewById(R.id.listTitle_28);
        listTitle_29 = (TextView) activity.findViewById(R.id.listTitle_29);
        listTitle_30 = (TextView) activity.findViewById(R.id.listTitle_30);
        // div_sh is the divider shown or hidden together with the four shopping rows further down.
        div_sh = (LinearLayout) activity.findViewById(R.id.div_sh);
        list_header_img_icon_rps = (ImageView) activity.findViewById(R.id.list_header_img_icon_rps);
        list_header_img_icon_events = (ImageView) activity.findViewById(R.id.list_header_img_icon_events);
        list_header_img_icon_receita = (ImageView) activity.findViewById(R.id.list_header_img_icon_receita);
        list_header_ll_rps = (LinearLayout) activity.findViewById(R.id.list_header_ll_rps);
        list_header_ll_events = (LinearLayout) activity.findViewById(R.id.list_header_ll_events);
        list_header_ll_receita = (LinearLayout) activity.findViewById(R.id.list_header_ll_receita);
        listTitle_rps = (TextView) activity.findViewById(R.id.listTitle_rps);
        listTitle_events = (TextView) activity.findViewById(R.id.listTitle_events);
        listTitle_receita = (TextView) activity.findViewById(R.id.listTitle_receita);

        list_header_img_icon_def = (ImageView) activity.findViewById(R.id.list_header_img_icon_def);
        list_header_ll_def = (LinearLayout) activity.findViewById(R.id.list_header_ll_def);
        listTitle_def = (TextView) activity.findViewById(R.id.listTitle_def);

        list_header_img_icon_account = (ImageView) activity.findViewById(R.id.list_header_img_icon_account);
        list_header_ll_account = (LinearLayout) activity.findViewById(R.id.list_header_ll_account);
        listTitle_account = (TextView) activity.findViewById(R.id.listTitle_account);

        list_header_img_icon_security = (ImageView) activity.findViewById(R.id.list_header_img_icon_security);
        list_header_ll_security = (LinearLayout) activity.findViewById(R.id.list_header_ll_security);
        listTitle_security = (TextView) activity.findViewById(R.id.listTitle_security);

        // The fields for this row carry "rateapp" in their names, while the layout ids end in
        // "rate". Keep both spellings in mind when searching the layout.
        list_header_img_icon_rateapp = (ImageView) activity.findViewById(R.id.list_header_img_icon_rate);
        list_header_ll_rateapp = (LinearLayout) activity.findViewById(R.id.list_header_ll_rate);
        listTitle_rateapp = (TextView) activity.findViewById(R.id.listTitle_rate);


        list_header_img_icon_info = (ImageView) activity.findViewById(R.id.list_header_img_icon_info);
        list_header_ll_info = (LinearLayout) activity.findViewById(R.id.list_header_ll_info);
        listTitle_info = (TextView) activity.findViewById(R.id.listTitle_info);

        list_header_img_icon_terms = (ImageView) activity.findViewById(R.id.list_header_img_icon_terms);
        list_header_ll_terms = (LinearLayout) activity.findViewById(R.id.list_header_ll_terms);
        listTitle_terms = (TextView) activity.findViewById(R.id.listTitle_terms);

        list_header_img_icon_logout = (ImageView) activity.findViewById(R.id.list_header_img_icon_logout);
        list_header_ll_logout = (LinearLayout) activity.findViewById(R.id.list_header_ll_logout);
        listTitle_logout = (TextView) activity.findViewById(R.id.listTitle_logout);

        list_header_ll_aboutus = (LinearLayout) activity.findViewById(R.id.list_header_ll_aboutus);
        list_header_img_icon_aboutus = (ImageView) activity.findViewById(R.id.list_header_img_icon_aboutus);
        listTitle_aboutus = (TextView) activity.findViewById(R.id.listTitle_aboutus);

        list_header_ll_noti = (LinearLayout) activity.findViewById(R.id.list_header_ll_noti);
        list_header_img_icon_noti = (ImageView) activity.findViewById(R.id.list_header_img_icon_noti);
        listTitle_noti = (TextView) activity.findViewById(R.id.listTitle_noti);


        // The recipe row is hidden whenever version is 6. Otherwise it is shown only when
        // IS_RECIPE_ACTIVE equals exactly 1, and any other value hides it.
        if (version == 6){//without RECEITA
            list_header_ll_receita.setVisibility(View.GONE);
        }else{
            if (UtilConfigs.IS_RECIPE_ACTIVE == 1){
                list_header_ll_receita.setVisibility(View.VISIBLE);
            }else {
                list_header_ll_receita.setVisibility(View.GONE);
            }
        }

        // The events row follows IS_SERVICE_ACTIVE the same way: 1 shows it and any other value
        // hides it. A GONE row takes no space and receives no clicks, so its listener cannot fire.
        if(UtilConfigs.IS_SERVICE_ACTIVE == 1) {
            list_header_ll_events.setVisibility(View.VISIBLE);
        }else {
            list_header_ll_events.setVisibility(View.GONE);
        }

        // The rps row serves two roles. With IS_RPS_ACTIVE at 1 it gets the medicoes_text label
        // and the heart icon. Otherwise it is relabelled "products", and its click sends the same
        // products broadcast as the buy row. The label is chosen here, once, at setup time.
        if(UtilConfigs.IS_RPS_ACTIVE == 1){
            listTitle_rps.setText(R.string.medicoes_text);
            list_header_img_icon_rps.setImageResource(R.drawable.ic_hearth);
        }else{
            listTitle_rps.setText(R.string.products);
            list_header_img_icon_rps.setImageResource(R.drawable.ic_products);
        }

        // Util.SHOPPING_ACTIVE toggles the divider and the car, pending, favorites and buy rows as
        // one group. The else branch sets VISIBLE explicitly, so a GONE left on these views by an
        // earlier call is undone when the flag is true.
        if (!Util.SHOPPING_ACTIVE){
            div_sh.setVisibility(View.GONE);
            list_header_ll_car.setVisibility(View.GONE);
            list_header_ll_pendent.setVisibility(View.GONE);
            list_header_ll_favorites.setVisibility(View.GONE);
            list_header_ll_buy.setVisibility(View.GONE);
        }else {
            div_sh.setVisibility(View.VISIBLE);
            list_header_ll_car.setVisibility(View.VISIBLE);
            list_header_ll_pendent.setVisibility(View.VISIBLE);
            list_header_ll_favorites.setVisibility(View.VISIBLE);
            list_header_ll_buy.setVisibility(View.VISIBLE);
        }

        // Kept in a field because the rps, receita and buy listeners build action strings from it
        // at click time, for example prefix + "openProdsFrag.action". It is assigned before
        // setTabs attaches those listeners.
        broadcastApp = activity.getResources().getString(R.string.app_name_broadcast);

        // showHideLogout needs only the logout, account and security fields bound above. Because
        // it is public, it can be called on its own later to refresh those rows, as long as
        // setSideMenu has already run on this instance.
        showHideLogout(context);

        // setObject labels and hides group rows from the database, setActualTab colours the
        // current row, and setTabs installs the listeners. They touch different properties of the
        // same views (text and visibility, colours, click listeners), so their relative order does
        // not change the result.
        setObject(context);
        setActualTab(context, position);
        // position is captured by the guarded listeners. Each click compares against the value
        // passed here until setSideMenu is called again with a new one.
        setTabs(context, position);
    }

    //show or hide logout, profile and security
    public void showHideLogout(Context context){
        // A fresh DBAdapter is opened for this check and closed at the end. The cursor is closed
        // before the database so nothing reads it after its connection goes away.
        DBAdapter db = new DBAdapter(context);
        db.openDB();
        Cursor cr = db.getUser();
        // The decision uses only the row count of getUser: zero rows means no stored user, and one
        // or more means a user exists. The row contents are never read. Container, icon and title
        // are toggled separately for each of the three rows.
        if (cr.getCount() == 0){
            list_header_ll_logout.setVisibility(View.GONE);
            list_header_img_icon_logout.setVisibility(View.GONE);
            listTitle_logout.setVisibility(View.GONE);
            list_header_ll_account.setVisibility(View.GONE);
            list_header_img_icon_account.setVisibility(View.GONE);
            listTitle_account.setVisibility(View.GONE);
            list_header_ll_security.setVisibility(View.GONE);
            list_header_img_icon_security.setVisibility(View.GONE);
            listTitle_security.setVisibility(View.GONE);
        }else{
            list_header_ll_logout.setVisibility(View.VISIBLE);
            list_header_img_icon_logout.setVisibility(View.VISIBLE);
            listTitle_logout.setVisibility(View.VISIBLE);
            list_header_ll_account.setVisibility(View.VISIBLE);
            list_header_img_icon_account.setVisibility(View.VISIBLE);
            listTitle_account.setVisibility(View.VISIBLE);
            list_header_ll_security.setVisibility(View.VISIBLE);
            list_header_img_icon_security.setVisibility(View.VISIBLE);
            listTitle_security.setVisibility(View.VISIBLE);
        }
        cr.close();
        db.closeDB();
    }

    /**
     * Highlights the single row whose number equals position. It sets a greywhite background and
     * tints the title and icon black. The else-if chain runs at most one branch, and any value
     * outside 1 to 38, including 0, highlights nothing. Rows not matched are not reset, so this
     * assumes freshly inflated views.
     */
    private void setActualTab(Context context, int position){

        if(position == 1){
            list_header_ll_1.setBackgroundResource(R.color.greywhite);
            listTitle_1.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            // Under version 6, a highlighted group row (1 to 30) also has its icon replaced by
            // ic_button before tinting. The fixed rows handled from 31 onward keep their icon and
            // are only tinted.
            if (version == 6) list_header_img_icon_1.setImageResource(R.drawable.ic_button);
            list_header_img_icon_1.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 2){
            list_header_ll_2.setBackgroundResource(R.color.greywhite);
            listTitle_2.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_2.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_2.setImageResource(R.drawable.ic_button);
            list_header_img_icon_2.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 3){
            list_header_ll_3.setBackgroundResource(R.color.greywhite);
            listTitle_3.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_3.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_3.setImageResource(R.drawable.ic_button);
            list_header_img_icon_3.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 4){
            list_header_ll_4.setBackgroundResource(R.color.greywhite);
            listTitle_4.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_4.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_4.setImageResource(R.drawable.ic_button);
            list_header_img_icon_4.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 5){
            list_header_ll_5.setBackgroundResource(R.color.greywhite);
            listTitle_5.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_5.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_5.setImageResource(R.drawable.ic_button);
            list_header_img_icon_5.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 6){
            list_header_ll_6.setBackgroundResource(R.color.greywhite);
            listTitle_6.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_6.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_6.setImageResource(R.drawable.ic_button);
            list_header_img_icon_6.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 7){
            list_header_ll_7.setBackgroundResource(R.color.greywhite);
            listTitle_7.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_7.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_7.setImageResource(R.drawable.ic_button);
            list_header_img_icon_7.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 8){
            list_header_ll_8.setBackgroundResource(R.color.greywhite);
            listTitle_8.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_8.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_8.setImageResource(R.drawable.ic_button);
            list_header_img_icon_8.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 9){
            list_header_ll_9.setBackgroundResource(R.color.greywhite);
            listTitle_9.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_9.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_9.setImageResource(R.drawable.ic_button);
            list_header_img_icon_9.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 10){
            list_header_ll_10.setBackgroundResource(R.color.greywhite);
            listTitle_10.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_10.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_10.setImageResource(R.drawable.ic_button);
            list_header_img_icon_10.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 11){
            list_header_ll_11.setBackgroundResource(R.color.greywhite);
            listTitle_11.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_11.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_11.setImageResource(R.drawable.ic_button);
            list_header_img_icon_11.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 12){
            list_header_ll_12.setBackgroundResource(R.color.greywhite);
            listTitle_12.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_12.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_12.setImageResource(R.drawable.ic_button);
            list_header_img_icon_12.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 13){
            list_header_ll_13.setBackgroundResource(R.color.greywhite);
            listTitle_13.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_13.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_13.setImageResource(R.drawable.ic_button);
            list_header_img_icon_13.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 14){
            list_header_ll_14.setBackgroundResource(R.color.greywhite);
            listTitle_14.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_14.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_14.setImageResource(R.drawable.ic_button);
            list_header_img_icon_14.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 15){
            list_header_ll_15.setBackgroundResource(R.color.greywhite);
            listTitle_15.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_15.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_15.setImageResource(R.drawable.ic_button);
            list_header_img_icon_15.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 16){
            list_header_ll_16.setBackgroundResource(R.color.greywhite);
            listTitle_16.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_16.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_16.setImageResource(R.drawable.ic_button);
            list_header_img_icon_16.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 17){
            list_header_ll_17.setBackgroundResource(R.color.greywhite);
            listTitle_17.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_17.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_17.setImageResource(R.drawable.ic_button);
            list_header_img_icon_17.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 18){
            list_header_ll_18.setBackgroundResource(R.color.greywhite);
            listTitle_18.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_18.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_18.setImageResource(R.drawable.ic_button);
            list_header_img_icon_18.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 19){
            list_header_ll_19.setBackgroundResource(R.color.greywhite);
            listTitle_19.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_19.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_19.setImageResource(R.drawable.ic_button);
            list_header_img_icon_19.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 20){
            list_header_ll_20.setBackgroundResource(R.color.greywhite);
            listTitle_20.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_20.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_20.setImageResource(R.drawable.ic_button);
            list_header_img_icon_20.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 21){
            list_header_ll_21.setBackgroundResource(R.color.greywhite);
            listTitle_21.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_21.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_21.setImageResource(R.drawable.ic_button);
            list_header_img_icon_21.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 22){
            list_header_ll_22.setBackgroundResource(R.color.greywhite);
            listTitle_22.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_22.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_22.setImageResource(R.drawable.ic_button);
            list_header_img_icon_22.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 23){
            list_header_ll_23.setBackgroundResource(R.color.greywhite);
            listTitle_23.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_23.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_23.setImageResource(R.drawable.ic_button);
            list_header_img_icon_23.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 24){
            list_header_ll_24.setBackgroundResource(R.color.greywhite);
            listTitle_24.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_24.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_24.setImageResource(R.drawable.ic_button);
            list_header_img_icon_24.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 25){
            list_header_ll_25.setBackgroundResource(R.color.greywhite);
            listTitle_25.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_25.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_25.setImageResource(R.drawable.ic_button);
            list_header_img_icon_25.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 26){
            list_header_ll_26.setBackgroundResource(R.color.greywhite);
            listTitle_26.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_26.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_26.setImageResource(R.drawable.ic_button);
            list_header_img_icon_26.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 27){
            list_header_ll_27.setBackgroundResource(R.color.greywhite);
            listTitle_27.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_27.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_27.setImageResource(R.drawable.ic_button);
            list_header_img_icon_27.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 28){
            list_header_ll_28.setBackgroundResource(R.color.greywhite);
            listTitle_28.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_28.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_28.setImageResource(R.drawable.ic_button);
            list_header_img_icon_28.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 29){
            list_header_ll_29.setBackgroundResource(R.color.greywhite);
            listTitle_29.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_29.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_29.setImageResource(R.drawable.ic_button);
            list_header_img_icon_29.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 30){
            list_header_ll_30.setBackgroundResource(R.color.greywhite);
            listTitle_30.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_30.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
            if (version == 6) list_header_img_icon_30.setImageResource(R.drawable.ic_button);
            list_header_img_icon_30.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 31){
            list_header_ll_rps.setBackgroundResource(R.color.greywhite);
            listTitle_rps.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_rps.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 32){
            list_header_ll_events.setBackgroundResource(R.color.greywhite);
            listTitle_events.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_events.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 33){
            list_header_ll_receita.setBackgroundResource(R.color.greywhite);
            listTitle_receita.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_receita.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 34){
            list_header_ll_car.setBackgroundResource(R.color.greywhite);
            listTitle_car.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_car.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 35){
            list_header_ll_pendent.setBackgroundResource(R.color.greywhite);
            listTitle_pendent.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_pendent.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 36){
            list_header_ll_favorites.setBackgroundResource(R.color.greywhite);
            listTitle_favorites.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_favorites.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 37){
            list_header_ll_noti.setBackgroundResource(R.color.greywhite);
            listTitle_noti.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_noti.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }else if(position == 38){
            list_header_ll_def.setBackgroundResource(R.color.greywhite);
            listTitle_def.setTextColor(ContextCompat.getColor(context,R.color.color_black));
            list_header_img_icon_def.setColorFilter(ContextCompat.getColor(context,R.color.color_black));
        }

    }


    /**
     * Attaches one anonymous OnClickListener per row. Each listener first closes the drawer found
     * under R.id.drawer_layout on its START edge, then navigates. setOnClickListener replaces any
     * earlier listener, so calling setTabs again does not stack handlers. The listeners keep the
     * Context reachable for as long as the views hold them.
     */
    private void setTabs(final Context context, final int position){

        list_header_ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                // Worked case for group row 1. With position 5, a click starts TheProductGroup
                // with groupMenu 1 and finishes the current screen. With position 1, only the
                // drawer closes, because the user is already there. With position 0,
                // TheProductGroup opens above the caller, which stays in the back stack.
                if(position != 1) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    // Row k sends k and shows entry k-1 of the family list built by setObject. For
                    // example, row 1 sends 1 and is labelled with the first family the query
                    // returned.
                    intent.putExtra("groupMenu", 1);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    // finish is called after startActivity, so the new screen replaces this one in
                    // the back stack. Position 0 is exempt, which keeps that screen underneath.
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        // Rows 2 to 30 repeat row 1's pattern. Each uses its own number in both the guard and the
        // "groupMenu" extra, so a new row must change the number in both places.
        list_header_ll_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 2) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 2);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 3) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 3);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 4) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 4);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 5) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 5);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 6) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 6);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 7) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 7);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 8) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 8);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 9) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 9);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 10) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 10);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 11) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 11);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 12) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 12);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 13) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 13);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 14) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 14);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 15) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 15);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 16) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 16);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 17) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 17);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 18) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 18);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 19) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 19);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 20) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 20);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 21) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 21);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 22) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 22);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 23) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 23);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 24) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 24);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 25) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 25);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 26) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 26);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 27) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 27);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 28) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 28);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 29) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 29);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        // Row 30 is the last group row with a listener. setObject also stops at thirty, so
        // families after the thirtieth have no row and cannot be opened from the drawer.
        list_header_ll_30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 30) {
                    Intent intent = new Intent(context, TheProductGroup.class);
                    intent.putExtra("groupMenu", 30);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_rps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 31) {
                    // IS_RPS_ACTIVE is read again at click time, so the target follows the flag's
                    // current value. The label and icon were fixed in setSideMenu from the value
                    // at setup, and the two can differ if the flag changes in between.
                    if(UtilConfigs.IS_RPS_ACTIVE == 1) {
                        Intent intent;
                        // VERSION_RPS_ACTIVE picks the screen: 1 opens Measurements and any other
                        // value opens RPS. Either way the extra is 31, and the current screen is
                        // finished unless position is 0.
                        if (UtilConfigs.VERSION_RPS_ACTIVE == 1) {
                            intent = new Intent(context, Measurements.class);
                        } else {
                            intent = new Intent(context, RPS.class);
                        }
                        intent.putExtra("groupMenu", 31);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        if (position != 0) ((Activity) context).finish();
                    }else{
                        Intent i = new Intent(broadcastApp+"openProdsFrag.action");
                        context.sendBroadcast(i);
                    }
                }
            }
        });

        // Events uses the standard pattern with number 32 and opens the Events Activity. It is
        // reachable only while IS_SERVICE_ACTIVE was 1 at setup, because otherwise the row is
        // GONE.
        list_header_ll_events.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 32) {
                    Intent intent = new Intent(context, Events.class);
                    intent.putExtra("groupMenu", 32);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        list_header_ll_receita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 33) {
                    // ORDER_MENUS is split on commas without trimming, and each entry is compared
                    // to "11" with equals. For example, "3,11,5" gives three entries and sets
                    // isObj. Entries such as " 11" or "110" do not match. An empty ORDER_MENUS
                    // gives one empty entry and no match.
                    String[] orderMenuOptions = UtilConfigs.ORDER_MENUS.split(",");
                    boolean isObj = false;
                    // The loop scans the whole array even after a match. Reaching a match once is
                    // enough, and later entries cannot clear the flag.
                    for (int i = 0; i < orderMenuOptions.length; i++) {
                        if (orderMenuOptions[i].equals("11")) {
                            isObj = true;
                        }
                    }
                    // When the "11" entry is present, recipes are requested by broadcasting prefix
                    // + "openRecipesFrag.action" and no Activity is started. Otherwise the Recipe
                    // Activity opens with groupMenu 33 and the fade transition.
                    if (isObj) {
                        Intent intent = new Intent(broadcastApp+"openRecipesFrag.action");
                        context.sendBroadcast(intent);
                    }else {
                        Intent intent = new Intent(context, Recipe.class);
                        intent.putExtra("groupMenu", 33);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                    // Unlike the RPS-off path, finish runs after both branches. After the
                    // broadcast branch the current screen closes as well, unless position is 0.
                    if (position != 0) ((Activity) context).finish();
                }
            }
        });

        // Opens DetailedShoppingList as number 34. The row is clickable only while
        // Util.SHOPPING_ACTIVE was true at setup, since otherwise it is GONE.
        list_header_ll_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 34) {
                    Intent intent = new Intent(context, DetailedShoppingList.class);
                    intent.putExtra("groupMenu", 34);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        // Opens PendingRequest as number 35. It belongs to the shopping group and is hidden
        // together with it.
        list_header_ll_pendent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 35) {
                    Intent intent = new Intent(context, PendingRequest.class);
                    intent.putExtra("groupMenu", 35);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        // Opens Favorites as number 36. It belongs to the shopping group and is hidden together
        // with it.
        list_header_ll_favorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 36) {
                    Intent intent = new Intent(context, Favorites.class);
                    intent.putExtra("groupMenu", 36);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        // Opens Notifications as number 37. No flag in this class hides this row, so it is shown
        // as the layout declares it.
        list_header_ll_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 37) {
                    Intent intent = new Intent(context, Notifications.class);
                    intent.putExtra("groupMenu", 37);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        // Opens Settings as number 38. It is the highest number setActualTab recognises.
        list_header_ll_def.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                if(position != 38) {
                    Intent intent = new Intent(context, Settings.class);
                    intent.putExtra("groupMenu", 38);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    if(position != 0) ((Activity) context).finish();
                }
            }
        });

        // Account and security open on each click, with no position guard and no finish, so the
        // current screen stays underneath. Both rows are visible only while getUser returned at
        // least one row at the last showHideLogout call.
        list_header_ll_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                Intent intent = new Intent(context, UserProfile.class);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        list_header_ll_security.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                // ChangePassword is started without extras and with the same fade transition as
                // the other rows.
                Intent intent = new Intent(context, ChangePassword.class);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        list_header_ll_rateapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                // The market scheme URI includes this app's package name, so the store listing of
                // whichever build is running gets opened.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // FLAG_ACTIVITY_NO_HISTORY keeps the store Activity out of the history stack once
                // the user leaves it. NEW_DOCUMENT together with MULTIPLE_TASK launches it as a
                // separate document task instead of inside this app's task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // startActivity throws ActivityNotFoundException when nothing installed handles
                // the market scheme. The catch then opens the same listing over http in whatever
                // app handles web links. The fallback intent carries none of the flags above.
                try {
                    context.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
            }
        });

        list_header_ll_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                Intent intent = new Intent(context, PrivatePolitics.class);
                // Info, terms and about us all open PrivatePolitics and differ only in the int
                // extra "showUrl": 0 for info, 1 for terms and 2 for about us. None of them finish
                // the current screen.
                intent.putExtra("showUrl", 0);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        list_header_ll_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                Intent intent = new Intent(context, PrivatePolitics.class);
                // Terms uses showUrl 1 with the same PrivatePolitics target as the info row.
                intent.putExtra("showUrl", 1);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        list_header_ll_aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                Intent intent = new Intent(context, PrivatePolitics.class);
                // About us uses showUrl 2 with the same PrivatePolitics target.
                intent.putExtra("showUrl", 2);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        // Buy sends the same prefix + "openProdsFrag.action" broadcast that the rps row sends when
        // RPS is off. It does not compare position, start an Activity or finish anything, so it
        // fires even on the screen that handles the broadcast.
        list_header_ll_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                Intent i = new Intent(broadcastApp+"openProdsFrag.action");
                context.sendBroadcast(i);
            }
        });

        list_header_ll_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);

                // The confirmation dialog uses AlertDialogTheme. setCancelable(false) stops the
                // back key and outside taps from dismissing it, so the user must press one of the
                // two buttons.
                AlertDialog.Builder dialogo1 = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
                dialogo1.setTitle(R.string.settings_logout_alertdialog_title);
                dialogo1.setMessage(R.string.settings_logout_alertdialog_body).setCancelable(false)
                        .setNegativeButton(R.string.settings_logout_alertdialog_no,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Choosing no only dismisses the dialog; nothing has been
                                    // changed before this point.
                                    dialog.cancel();
                                        }
                                    })
                            .setPositiveButton(R.string.settings_logout_alertdialog_yes, new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // This local copy is read from the same string resource as the
                                    // broadcastApp field and shadows it inside this handler. The
                                    // action sent below therefore does not depend on the field
                                    // having been set.
                                    String broadcastApp = context.getResources().getString(R.string.app_name_broadcast);

                                    //ELIMINAR DATOS DE USUARIO EN BBBDD
                                    DBAdapter db = new DBAdapter(context);
                                    // Local credentials go first. removerUser and removerToken run
                                    // on a fresh DBAdapter before any network work, so the stored
                                    // user is gone even if the request below never succeeds.
                                    db.openDB();
                                    //ELIMINAR LOS DATOS DE LA BASE DE DATOS
                                    db.removerUser();
                                    db.removerToken();
                                    db.closeDB();
                                    // The push token is read from the preferences file named by
                                    // R.string.FCM_PREF, opened with mode 0 (MODE_PRIVATE). The
                                    // key comes from R.string.FCM_TOKEN, and when no token is
                                    // stored the empty-string default is sent instead.
                                    SharedPreferences settings = context.getApplicationContext()
                                            .getSharedPreferences(context.getString(R.string.FCM_PREF), 0);
                                    String token = settings.getString(context.getString(R.string.FCM_TOKEN), "");
                                    // The request body is a Logout built from that token and the
                                    // literal "1". It is sent through the Retrofit service that
                                    // ApiClient.getService returns.
                                    Call<LogoutAccount> call = ApiClient.getService().logoutAccount(
                                            new Logout(token, "1")
                                    );
                                    // enqueue runs the call asynchronously and returns at once.
                                    // The broadcast and finishAffinity below run without waiting
                                    // for onResponse or onFailure.
                                    call.enqueue(new Callback<LogoutAccount>() {
                                        @Override
                                        public void onResponse(Call<LogoutAccount> call, Response<LogoutAccount> response) {

                                        }

                                        @Override
                                        public void onFailure(Call<LogoutAccount> call, Throwable t) {

                                        }
                                    });

                                    // Sends prefix + "logout.action" to any registered receiver.
                                    // finishAffinity then finishes this Activity and the ones
                                    // below it in the current task that share its affinity,
                                    // closing the screens that were open before logout.
                                    Intent i = new Intent(broadcastApp+"logout.action");
                                    context.sendBroadcast(i);
                                    ((Activity) context).finishAffinity();

                                }
                        });
                // create and show run inside a click callback, which is on the main thread where
                // dialogs must be shown.
                dialogo1.create().show();
            }
        });
    }

    /**
     * Broadcast action prefix from R.string.app_name_broadcast, assigned in setSideMenu. It is
     * null before that call, and Java string concatenation would then produce actions starting
     * with "null".
     */
    String broadcastApp;

    /**
     * Family entries read by the last setObject call, one SideOption per cursor row, in cursor
     * order. Entry k-1 supplies the label of group row k.
     */
    private ArrayList<SideOption> theObjects = new ArrayList<>();
    /**
     * Rebuilds the family list from selectFromFamilies and maps it onto the thirty fixed group
     * rows. Row k gets the text of entry k-1 when that entry exists, and is set GONE when it does
     * not. For example, five families label rows 1 to 5 and hide rows 6 to 30; forty families
     * label all thirty, and the last ten are not shown.
     */
    private void setObject(Context context){


        try {
            // The list is cleared first, so a second call on the same instance starts from an
            // empty list instead of appending and shifting the labels.
            theObjects.clear();
            DBAdapter db = new DBAdapter(context);
            db.openDB();
            Cursor c = null;
            // The inner try/finally closes the cursor and the database even when reading throws.
            // The outer catch then swallows the exception, so the method continues and labels only
            // the rows read before the failure.
            try {
                c = db.selectFromFamilies();
                // moveToNext starts before the first row and returns false on an empty cursor. An
                // empty table therefore leaves the list empty, and all thirty group rows are
                // hidden below.
                while (c.moveToNext()) {
                    SideOption ob = new SideOption();
                    // Only column index 1 of each family row is read and used as the label. The
                    // other columns are ignored.
                    ob.setText(c.getString(1));
                    theObjects.add(ob);
                }
            } finally {
                // c stays null if selectFromFamilies itself throws; the null check avoids a second
                // exception inside finally, and the database is still closed.
                if (c != null) c.close();
                db.closeDB();
            }

        }catch (Exception e){
            // Logged at debug level with the exception's toString, and nothing is rethrown, so
            // setSideMenu goes on to highlight and wire the rows.
            Log.d("Error db: ", ""+e);
        }

        // Each row is visible only if size() >= k, where k is its number. Rows are only ever set
        // GONE here, so their visibility otherwise comes from the layout.
        if(theObjects.size() >= 1){
            listTitle_1.setText(theObjects.get(0).getText());
        }else{
            list_header_ll_1.setVisibility(View.GONE);
        }

        if(theObjects.size() >= 2){
            listTitle_2.setText(theObjects.get(1).getText());
        }else{
            list_header_ll_2.setVisibility(View.GONE);
        }
        if(theObjects.size() >= 3){
            listTitle_3.setText(theObjects.get(2).getText());
        }else{
            list_header_ll_3.setVisibility(View.GONE);
        }
        if(theObjects.size() >= 4){
            listTitle_4.setText(theObjects.get(3).getText());
        }else{
            list_header_ll_4.setVisibility(View.GONE);
        }
        if(theObjects.size() >= 5){
            listTitle_5.setText(theObjects.get(4).getText());
        }else{
            list_header_ll_5.setVisibility(View.GONE);
        }
        if(theObjects.size() >= 6){
            listTitle_6.setText(theObjects.get(5).getText());
        }else{
            list_header_ll_6.setVisibility(View.GONE);
        }
        if(theObjects.size() >= 7){
            listTitle_7.setText(theObjects.get(6).getText());
        }else{
            list_header_ll_7.setVisibility(View.GONE);
        }
        if(theObjects.size() >= 8){
            listTitle_8.setText(theObjects.get(7).getText());
        }else{
            list_header_ll_8.setVisibility(View.GONE);
        }
        if(theObjects.size() >= 9){
            listTitle_9.setText(theObjects.get(8).getText());
        }else{
            list_header_ll_9.setVisibility(View.GONE);
        }
        if(theObjects.size() >= 10){
            listTitle_10.setText(theObjects.get(9).getText());
        }else{
            list_header_ll_10.setVisibility(View.GONE);
        }
        if(theObjects.size() >= 11){
            listTitle_11.setText(theObjects.get(10).getText());
        }else{
            list_header_ll_11.setVisibility(View.GONE);
        }
        if(theObjects.size() >= 12){
            listTitle_12.setText(theObjects.get(11).getText());
        }else{
            list_header_ll_12.setVisibility(View.GONE);
        }
        if(theObjects.size() >= 13){
            listTitle_13.setText(theObjects.get(12).getText());
        }else{
            list_header_ll_13.setVisibility(View.GONE);
        }
        if(theObjects.size() >= 14){
            listTitle_14.setText(theObjects.get(13).getText());
        }else{
            list_header_ll_14.setVisibility(View.GONE);
        }
        if(theObjects.size() >= 15){
            listTitle_15.setText(theObjects.get(14).getText());
        }else{
            list_header_ll_15.setVisibility(View.GONE);
        }
        if(theObjects.size() >= 16){
            listTitle_16.setText(theObjects.get(15).getText());
        }else{
            list_header_ll_16.setVisibility(View.GONE);
        }
        if(theObjects.size() >= 17){
            listTitle_17.setText(theObjects.get(16).getText());
        }else{
            list_header_ll_17.setVisibility(View.GONE);
        }
        if(theObjects.size() >= 18){
            listTitle_18.setText(theObjects.get(17).getText());
        }else{
            list_header_ll_18.setVisibility(View.GONE);
        }
        if(theObjects.size() >= 19){
            listTitle_19.setText(theObjects.get(18).getText());
        }else{
            list_header_ll_19.setVisibility(View.GONE);
        }
        if(theObjects.size() >= 20){
            listTitle_20.setText(theObjects.get(19).getText());
        }else{
            list_header_ll_20.setVisibility(View.GONE);
        }
        if(theObjects.size() >= 21){
            listTitle_21.setText(theObjects.get(20).getText());
        }else{
            list_header_ll_21.setVisibility(View.GONE);
        }
        if(theObjects.size() >= 22){
            listTitle_22.setText(theObjects.get(21).getText());
        }else{
            list_header_ll_22.setVisibility(View.GONE);
        }
        if(theObjects.size() >= 23){
            listTitle_23.setText(theObjects.get(22).getText());
        }else{
            list_header_ll_23.setVisibility(View.GONE);
        }
        if(theObjects.size() >= 24){
            listTitle_24.setText(theObjects.get(23).getText());
        }else{
            list_header_ll_24.setVisibility(View.GONE);
        }
        if(theObjects.size() >= 25){
            listTitle_25.setText(theObjects.get(24).getText());
        }else{
            list_header_ll_25.setVisibility(View.GONE);
        }
        if(theObjects.size() >= 26){
            listTitle_26.setText(theObjects.get(25).getText());
        }else{
            list_header_ll_26.setVisibility(View.GONE);
        }
        if(theObjects.size() >= 27){
            listTitle_27.setText(theObjects.get(26).getText());
        }else{
            list_header_ll_27.setVisibility(View.GONE);
        }
        if(theObjects.size() >= 28){
            listTitle_28.setText(theObjects.get(27).getText());
        }else{
            list_header_ll_28.setVisibility(View.GONE);
        }
        if(theObjects.size() >= 29){
            listTitle_29.setText(theObjects.get(28).getText());
        }else{
            list_header_ll_29.setVisibility(View.GONE);
        }
        // Row 30 is the last slot. Entries at index 30 and beyond are never read.
        if(theObjects.size() >= 30){
            listTitle_30.setText(theObjects.get(29).getText());
        }else{
            list_header_ll_30.setVisibility(View.GONE);
        }
    }

    //list of elements in tabs
    TextView listTitle_rps, listTitle_events;
    /**
     * Titles of group rows 1 to 30, in the same order as list_header_ll_1 to list_header_ll_30.
     */
    TextView
            listTitle_1,
            listTitle_2,
            listTitle_3,
            listTitle_4,
            listTitle_5,
            listTitle_6,
            listTitle_7,
            listTitle_8,
            listTitle_9,
            listTitle_10,
            listTitle_11,
            listTitle_12,
            listTitle_13,
            listTitle_14,
            listTitle_15,
            listTitle_16,
            listTitle_17,
            listTitle_18,
            listTitle_19,
            listTitle_20,
            listTitle_21,
            listTitle_22,
            listTitle_23,
            listTitle_24,
            listTitle_25,
            listTitle_26,
            listTitle_27,
            listTitle_28,
            listTitle_29,
            listTitle_30;

    //imagenes que pueden cambiar durante la ejecuccion
    ImageView list_header_img_icon_1, list_header_img_icon_2, list_header_img_icon_3,
            list_header_img_icon_4, list_header_img_icon_5, list_header_img_icon_6,
            list_header_img_icon_7, list_header_img_icon_8, list_header_img_icon_9,
            list_header_img_icon_10, list_header_img_icon_11, list_header_img_icon_12,
            list_header_img_icon_13, list_header_img_icon_14, list_header_img_icon_15,
            list_header_img_icon_16, list_header_img_icon_17, list_header_img_icon_18,
            list_header_img_icon_19, list_header_img_icon_20, list_header_img_icon_21,
            list_header_img_icon_22, list_header_img_icon_23, list_header_img_icon_24,
            list_header_img_icon_25, list_header_img_icon_26, list_header_img_icon_27,
            list_header_img_icon_28,list_header_img_icon_29, list_header_img_icon_30;

    /**
     * Icons of the fixed rows. setActualTab tints those with a position number black, setSideMenu
     * swaps the rps icon according to IS_RPS_ACTIVE, and showHideLogout hides the logout, account
     * and security icons together with their rows.
     */
    ImageView list_header_img_icon_pendent, list_header_img_icon_favorites,list_header_img_icon_rps, list_header_img_icon_events,list_header_img_icon_receita,
            list_header_img_icon_def, list_header_img_icon_car, list_header_img_icon_account,
            list_header_img_icon_security,list_header_img_icon_rateapp, list_header_img_icon_info,
            list_header_img_icon_terms, list_header_img_icon_logout, list_header_img_icon_aboutus;

    /**
     * Notification row icon, tinted black by setActualTab when position is 37.
     */
    ImageView  list_header_img_icon_noti;


    /**
     * Titles of the fixed rows. They are coloured by setActualTab, and the logout, account and
     * security titles are also hidden or shown by showHideLogout.
     */
    TextView listTitle_pendent, listTitle_favorites,listTitle_def, listTitle_car, listTitle_account,
            listTitle_receita,
            listTitle_security,listTitle_rateapp,listTitle_info,
            listTitle_terms,listTitle_logout, listTitle_aboutus,listTitle_noti;

    TextView list_header_txt_buy;

    ImageView list_header_img_buy;
}
