package es.welreria.farmaciareig_ecomm.MainActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.ApiService;
import es.welreria.farmaciareig_ecomm.Api.pojo.CheckUserData.CheckUserData;
import es.welreria.farmaciareig_ecomm.Api.pojo.EmailPasswordUpdated.EmailPasswordUpdated;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetUserLogin.LoginEmail;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Authenticate;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Order.ResendVerification;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.DetailedShoppingList;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Favorites.Favorites;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Measurements.Measurements;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.PendingRequest;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RPS.RPS;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Recipe.Recipe;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.RecoverPassword.RecoverPassword;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Settings.PrivatePolitics;
import es.welreria.farmaciareig_ecomm.MainActivity.SwipeMainActivity.SwipeMainActivityAdapter;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.model.Util;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    SwipeMainActivityAdapter mSwipeAdapter;
    TextView toolbar_title;
    boolean isOpenFilter;

    //**Login**//
    TextView fragment_et_login_email,fragment_et_login_password;
    LinearLayout ll_loading, dialog_main_login_main,dialog_main_helpLogin,dialog_main_login_loginEmail,dialog_main_login_loginCard,missing_data,ll_reg, ll_cartao, dialog_main_loginCode;
    ImageView dialog_main_login_email_return, dialog_main_login_card_return,dialog_main_helpLogin_return,dialog_main_code_return;
    AlertDialog dialog, dialog5;
    TextView fragment_et_phone_helpLogin, fragment_loginCode_code, fragment_loginCode_mobile;

    private String secret = "YOUR_API_SECRET";

    String broadcastApp = "";
    String outputTokenFirebase = "";
    String outputEmail = "";
    String outputPassword = "";
    String outputCardNif = "";
    String outputMobile = "";
    int userActive = 0;
    TextView fragment_et_login_card_nif,fragment_et_login_mobile;
    String userToken = "";
    int controlClick = 0;

    BroadcastReceiver broadcast_mainActivity = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            final String action = intent.getAction();

            if (action.equals(broadcastApp + "reloadMaster"))
            {
                mSwipeAdapter.recreateFragment();
            }
            else if (action.equals(broadcastApp + "openShoppingCar.action"))
            {
                DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawerLayout.closeDrawer(GravityCompat.START);
                Intent intentCar = new Intent(MainActivity.this, DetailedShoppingList.class);
                intentCar.putExtra("groupMenu", 34);
                startActivity(intentCar);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            else if (action.equals(broadcastApp + "openWhats.action")){
                if (TextUtils.isEmpty(Util.WHATSAPP_NUMBER)){

                    String textMessage = getResources().getString(R.string.msg_no_whatsapp);
                    textMessage = textMessage.replace("xxx", Util.EMAIL);
                    textMessage = textMessage.replace("yyy", Util.NUMBER);

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle(R.string.warning);
                    builder.setMessage(textMessage)
                            .setCancelable(false)
                            .setPositiveButton(R.string.activity_logincard_alertDialog_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    builder.create().show();

                } else {
                    try {
                        Intent wthsappIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + Util.WHATSAPP_NUMBER));
                        startActivity(wthsappIntent);
                    }catch (Exception e){
                        Intent wthsappIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.whatsapp.com"));
                        startActivity(wthsappIntent);
                    }

                }
            }
            else if (action.equals(broadcastApp + "openHistorico.action"))
            {
                Intent intent1 = new Intent(MainActivity.this, PendingRequest.class);
                intent1.putExtra("groupMenu", 35);
                startActivity(intent1);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            else if (action.equals(broadcastApp + "openReceita.action"))
            {
                String[] menus = UtilConfigs.ORDER_MENUS.split(",");
                Boolean orderOption = false;
                for (int i = 0; i < menus.length; i++) {
                    if(menus[i].equals("11"))
                    {
                        orderOption = true;
                    }
                }
                if(orderOption)
                {
                    openSpecificFrag(11);
                }
                else{
                    Intent intent1 = new Intent(MainActivity.this, Recipe.class);
                    intent1.putExtra("groupMenu", 33);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
            else if (action.equals(broadcastApp + "openFavoritos.action"))
            {
                Intent intent1 = new Intent(MainActivity.this, Favorites.class);
                intent1.putExtra("groupMenu", 36);
                startActivity(intent1);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }

            else if (action.equals(broadcastApp + "login.modal")) {

                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                View mView = inflater.inflate(R.layout.dialog_main_login, null);

                dialog_main_login_main = (LinearLayout) mView.findViewById(R.id.dialog_main_login_main);
                dialog_main_login_loginEmail = (LinearLayout) mView.findViewById(R.id.dialog_main_login_loginEmail);
                dialog_main_login_loginCard = (LinearLayout) mView.findViewById(R.id.dialog_main_login_loginCard);
                dialog_main_helpLogin = (LinearLayout) mView.findViewById(R.id.dialog_main_helpLogin);
                dialog_main_loginCode = (LinearLayout) mView.findViewById(R.id.dialog_main_login_loginCode);
                dialog_main_login_email_return = (ImageView) mView.findViewById(R.id.dialog_main_login_email_return);
                dialog_main_login_card_return = (ImageView) mView.findViewById(R.id.dialog_main_login_card_return);
                dialog_main_helpLogin_return = (ImageView) mView.findViewById(R.id.dialog_main_helpLogin_return);
                dialog_main_code_return = (ImageView) mView.findViewById(R.id.dialog_main_login_code_return);

                missing_data = (LinearLayout) mView.findViewById(R.id.missing_data);
                ll_loading = (LinearLayout) mView.findViewById(R.id.ll_loading);

                Button buttonEmail = (Button) mView.findViewById(R.id.fragment_user_button_login_email);
                Button buttonCard = (Button) mView.findViewById(R.id.fragment_user_button_login_card);
                Button buttonHelp = mView.findViewById(R.id.btn_helpLogin);
                Button btn_loginCode = mView.findViewById(R.id.fragment_button_login_code);
                TextView textViewRecover = (TextView) mView.findViewById(R.id.fragment_tv_recover);
                TextView textViewHelp = (TextView) mView.findViewById(R.id.fragment_tv_helpLogin);

                if (Util.isShee){
                    textViewRecover.setVisibility(View.GONE);
                }

                ImageView whatsApp = (ImageView) mView.findViewById(R.id.icon_whatsapp_helpLogin);
                ImageView iconPhone = (ImageView) mView.findViewById(R.id.icon_phone_helpLogin);

                fragment_et_login_email = (TextView) mView.findViewById(R.id.fragment_et_login_email);
                fragment_et_login_password = (TextView) mView.findViewById(R.id.fragment_et_login_password);
                fragment_et_login_mobile = (TextView) mView.findViewById(R.id.fragment_et_login_mobile);
                fragment_et_login_card_nif = (TextView) mView.findViewById(R.id.fragment_et_login_card_nif);
                fragment_et_phone_helpLogin = (TextView) mView.findViewById(R.id.editTxt_phone_helpLogin);
                fragment_loginCode_code = (TextView) mView.findViewById(R.id.fragment_et_login_code);
                fragment_loginCode_mobile = (TextView) mView.findViewById(R.id.fragment_et_login_code_mobile);

                Button button = (Button) mView.findViewById(R.id.fragment_button_login_button);
                Button buttonCard2 = (Button) mView.findViewById(R.id.fragment_button_login_button2);

                if (UtilConfigs.IS_LOGIN_CARD == 1 || Util.isShee){
                    fragment_et_login_card_nif.setHint(getResources().getString(R.string.activity_logincard_login_card_string));
                }else{
                    fragment_et_login_card_nif.setHint(getResources().getString(R.string.activity_logincard_login_nif_string));
                }

                buttonCard.setText(UtilConfigs.IS_LOGIN_CARD == 1 ? getResources().getString(R.string.txt_btn_cardLogin) : getResources().getString(R.string.loginTaxNumber));

                if (UtilConfigs.IS_DOUBLE_LOGIN == 1) {
                    dialog_main_login_main.setVisibility(View.VISIBLE);
                    dialog_main_login_loginCard.setVisibility(View.GONE);
                    dialog_main_login_loginEmail.setVisibility(View.GONE);
                    dialog_main_helpLogin.setVisibility(View.GONE);
                    dialog_main_loginCode.setVisibility(View.GONE);
                    missing_data.setVisibility(View.GONE);
                    ll_loading.setVisibility(View.GONE);
                } else {
                    dialog_main_login_main.setVisibility(View.GONE);
                    dialog_main_login_loginCard.setVisibility(View.GONE);
                    dialog_main_login_loginEmail.setVisibility(View.VISIBLE);
                    dialog_main_helpLogin.setVisibility(View.GONE);
                    dialog_main_loginCode.setVisibility(View.GONE);
                    missing_data.setVisibility(View.GONE);
                    ll_loading.setVisibility(View.GONE);
                    dialog_main_login_email_return.setVisibility(View.GONE);
                }

                dialog_main_login_email_return.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_main_login_main.setVisibility(View.VISIBLE);
                        dialog_main_login_loginCard.setVisibility(View.GONE);
                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                        dialog_main_helpLogin.setVisibility(View.GONE);
                        dialog_main_loginCode.setVisibility(View.GONE);
                    }
                });

                dialog_main_login_card_return.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_main_login_main.setVisibility(View.VISIBLE);
                        dialog_main_login_loginCard.setVisibility(View.GONE);
                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                        dialog_main_helpLogin.setVisibility(View.GONE);
                        dialog_main_loginCode.setVisibility(View.GONE);
                    }
                });

                dialog_main_helpLogin_return.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_main_login_main.setVisibility(View.GONE);
                        dialog_main_login_loginCard.setVisibility(View.VISIBLE);
                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                        dialog_main_helpLogin.setVisibility(View.GONE);
                        dialog_main_loginCode.setVisibility(View.GONE);
                    }
                });

                dialog_main_code_return.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_main_login_main.setVisibility(View.GONE);
                        dialog_main_login_loginCard.setVisibility(View.GONE);
                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                        dialog_main_helpLogin.setVisibility(View.VISIBLE);
                        dialog_main_loginCode.setVisibility(View.GONE);
                    }
                });

                buttonEmail.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        dialog_main_login_main.setVisibility(View.GONE);
                        dialog_main_login_loginCard.setVisibility(View.GONE);
                        dialog_main_login_loginEmail.setVisibility(View.VISIBLE);
                    }
                });

                buttonCard.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        dialog_main_login_main.setVisibility(View.GONE);
                        dialog_main_login_loginCard.setVisibility(View.VISIBLE);
                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                    }
                });

                textViewRecover.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent = new Intent(MainActivity.this, RecoverPassword.class);
                        intent.putExtra("typeWindow", 1);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });

                // Log In With Email
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (fragment_et_login_email.getText().toString().equals("")) {
                            Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.login_empty), Toast.LENGTH_SHORT).show();
                        } else if (fragment_et_login_password.getText().toString().equals("")) {
                            Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.login_empty), Toast.LENGTH_SHORT).show();
                        } else {

                            dialog.setCancelable(false);
                            dialog_main_login_main.setVisibility(View.GONE);
                            dialog_main_login_loginCard.setVisibility(View.GONE);
                            dialog_main_login_loginEmail.setVisibility(View.GONE);
                            ll_loading.setVisibility(View.VISIBLE);
                            outputTokenFirebase = Util.TOKEN;
                            outputEmail = fragment_et_login_email.getText().toString();
                            outputPassword = fragment_et_login_password.getText().toString();

                            if (Util.isShee){
                                loginShee(outputEmail, outputPassword);
                            }else{
                                loginEmail(outputEmail, outputPassword);
                            }
                        }
                    }
                });


                whatsApp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(Util.WHATSAPP_NUMBER)){

                            String textMessage = getResources().getString(R.string.msg_no_whatsapp);
                            textMessage = textMessage.replace("xxx", Util.EMAIL);
                            textMessage = textMessage.replace("yyy", Util.NUMBER);

                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setTitle(R.string.warning);
                            builder.setMessage(textMessage)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.activity_logincard_alertDialog_ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            builder.create().show();

                        } else {
                            try {
                                String whatsAppMessage = getResources().getString(R.string.txt_help_login_phone);
                                Intent waIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://api.whatsapp.com/send?phone=%s&text=%s", Util.WHATSAPP_NUMBER, whatsAppMessage)));
                                startActivity(waIntent);
                            }catch (Exception e){
                                Intent wthsappIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.whatsapp.com"));
                                startActivity(wthsappIntent);
                            }
                        }

                    }
                });

                iconPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String value = "0034" + Util.NUMBER;
                        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", value, null));
                        startActivity(dial);
                    }
                });

                buttonHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (TextUtils.isEmpty(fragment_et_phone_helpLogin.getText().toString())){
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.txt_fill_number), Toast.LENGTH_SHORT).show();
                        }else {
                            dialog.setCancelable(false);
                            dialog_main_login_main.setVisibility(View.GONE);
                            dialog_main_login_loginCard.setVisibility(View.GONE);
                            dialog_main_login_loginEmail.setVisibility(View.GONE);
                            dialog_main_helpLogin.setVisibility(View.GONE);
                            ll_loading.setVisibility(View.VISIBLE);

                            ApiClient.getService().sendCodeAuth(secret, fragment_et_phone_helpLogin.getText().toString()).enqueue(new Callback<CheckUserData>() {
                                @Override
                                public void onResponse(Call<CheckUserData> call, Response<CheckUserData> response) {
                                    CheckUserData checkUserData = response.body();
                                    int exist = checkUserData == null ? -1 : checkUserData.getExist();
                                    int isActive = checkUserData == null ? -1 : checkUserData.getActive();

                                    if (exist == 1 && isActive == 1){
                                        String textMessage = getResources().getString(R.string.msg_contact_soon);
                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                        builder.setTitle(R.string.warning);
                                        builder.setMessage(textMessage)
                                                .setCancelable(false)
                                                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        fragment_loginCode_mobile.setText(fragment_et_phone_helpLogin.getText().toString());

                                                        MainActivity.this.dialog.setCancelable(true);
                                                        dialog_main_login_main.setVisibility(View.GONE);
                                                        dialog_main_login_loginCard.setVisibility(View.GONE);
                                                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                        dialog_main_helpLogin.setVisibility(View.GONE);
                                                        dialog_main_loginCode.setVisibility(View.VISIBLE);
                                                        ll_loading.setVisibility(View.GONE);
                                                        dialog.cancel();
                                                    }
                                                });
                                        builder.create().show();
                                    }
                                    else {

                                        String textMessage = "";

                                        if (exist == 0){
                                            textMessage = getResources().getString(R.string.msg_phoneNotRegisted);
                                        }
                                        else if (exist == 1 && isActive == 0){
                                            textMessage = getResources().getString(R.string.fail_activation);
                                        } else if (response.code() != 500){
                                            textMessage = Util.getErrorMsg(response.errorBody());
                                        } else {
                                            textMessage = getResources().getString(R.string.msg_error_contact_soon);
                                        }

                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                        builder.setTitle(R.string.warning);
                                        builder.setMessage(textMessage)
                                                .setCancelable(false)
                                                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        MainActivity.this.dialog.setCancelable(true);
                                                        dialog_main_login_main.setVisibility(View.GONE);
                                                        dialog_main_login_loginCard.setVisibility(View.GONE);
                                                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                        dialog_main_helpLogin.setVisibility(View.VISIBLE);
                                                        dialog_main_loginCode.setVisibility(View.GONE);
                                                        ll_loading.setVisibility(View.GONE);
                                                        dialog.cancel();
                                                    }
                                                });
                                        builder.create().show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<CheckUserData> call, Throwable t) {
                                    dialog.setCancelable(true);
                                    dialog_main_login_main.setVisibility(View.GONE);
                                    dialog_main_login_loginCard.setVisibility(View.GONE);
                                    dialog_main_login_loginEmail.setVisibility(View.GONE);
                                    dialog_main_helpLogin.setVisibility(View.VISIBLE);
                                    dialog_main_loginCode.setVisibility(View.GONE);
                                    ll_loading.setVisibility(View.GONE);
                                    Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                });


                btn_loginCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String mobile = fragment_loginCode_mobile.getText().toString();
                        final String code = fragment_loginCode_code.getText().toString();

                        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(code)){
                            dialog.setCancelable(false);
                            dialog_main_login_main.setVisibility(View.GONE);
                            dialog_main_login_loginCard.setVisibility(View.GONE);
                            dialog_main_login_loginEmail.setVisibility(View.GONE);
                            dialog_main_helpLogin.setVisibility(View.GONE);
                            dialog_main_loginCode.setVisibility(View.GONE);
                            ll_loading.setVisibility(View.VISIBLE);

                            ApiService apiService = ApiClient.getService();
                            outputTokenFirebase = Util.TOKEN;
                            Authenticate authenticate = new Authenticate("", "", "", code, mobile, "", outputTokenFirebase, "1");

                            apiService.getUserLoginCode(authenticate
                            ).enqueue(new Callback<LoginEmail>() {
                                @Override
                                public void onResponse(Call<LoginEmail> call, Response<LoginEmail> response) {
                                    if (!response.isSuccessful())
                                    {
                                        dialog.setCancelable(true);
                                        dialog_main_login_main.setVisibility(View.GONE);
                                        dialog_main_login_loginCard.setVisibility(View.GONE);
                                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                                        dialog_main_helpLogin.setVisibility(View.GONE);
                                        dialog_main_loginCode.setVisibility(View.VISIBLE);
                                        ll_loading.setVisibility(View.GONE);
                                        Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_errordata_body), Toast.LENGTH_LONG).show();
                                    }
                                    else
                                    {
                                        LoginEmail loginEmail = response.body();
                                        String token = loginEmail.getToken();
                                         userToken = token;
                                        int userID = loginEmail.getUser().getId();
                                        String userName = loginEmail.getUser().getName();
                                        String userAccumulated = loginEmail.getUser().getAccumulated();
                                        String userBalance = loginEmail.getUser().getBalance();
                                        String userBalanceTypeMoney = loginEmail.getUser().getBalanceTypeMoney();
                                        String userCard = loginEmail.getUser().getCard();
                                        String userLocality = loginEmail.getUser().getLocality();
                                        String userMobilePhone = loginEmail.getUser().getMobilePhone();
                                        String userSex = loginEmail.getUser().getRegisterDate();
                                        String userUpdatedAt = loginEmail.getUser().getUpdated_at();
                                        String userType = loginEmail.getUser().getType().equals("admin") ? "type1" : loginEmail.getUser().getType();
                                        String userPassword = loginEmail.getUser().getPassword();
                                        String userEmail = loginEmail.getUser().getEmail();
                                        String userTaxNumber = loginEmail.getUser().getTaxNumber();

                                        if (userPassword == null) {
                                            userPassword = "";
                                        }

                                        if (userEmail == null) {
                                            userEmail = "";
                                        }

                                        if (!userEmail.contains("@")) {
                                            userEmail = "";
                                        }

                                        dialog.setCancelable(true);

                                        if (userEmail.equals("") || userPassword.equals("")) {

                                            ll_loading.setVisibility(View.GONE);
                                            missing_data.setVisibility(View.VISIBLE);
                                            final EditText newEmail = (EditText) mView.findViewById(R.id.newEmail);
                                            final EditText newPassword1 = (EditText) mView.findViewById(R.id.newPassword1);
                                            final EditText newPassword2 = (EditText) mView.findViewById(R.id.newPassword2);
                                            final CheckBox checkBox = (CheckBox) mView.findViewById(R.id.activity_register_checkbox);
                                            final Button newButton = (Button) mView.findViewById(R.id.newButton);

                                            newEmail.setText(userEmail);

                                            TextView tv_TOS = (TextView) mView.findViewById(R.id.activity_register_tos);
                                            tv_TOS.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v)
                                                {
                                                    Intent intent = new Intent(MainActivity.this, PrivatePolitics.class);
                                                    intent.putExtra("showUrl", 1);
                                                    startActivity(intent);
                                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                                }
                                            });

                                            newButton.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View view) {
                                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);

                                                    newEmail.clearFocus();
                                                    newPassword1.clearFocus();
                                                    newPassword2.clearFocus();
                                                    newButton.requestFocus();

                                                    if (!checkBox.isChecked()) {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                        builder.setTitle(R.string.title_alert_noserver_title);
                                                        builder.setMessage(R.string.tos_accept)
                                                                .setCancelable(false)
                                                                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                        dialog.cancel();
                                                                    }
                                                                });
                                                        builder.create().show();
                                                    } else if (!newEmail.getText().toString().contains("@")) {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                        builder.setTitle(R.string.title_alert_noserver_title);
                                                        builder.setMessage(R.string.valid_email)
                                                                .setCancelable(false)
                                                                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                        dialog.cancel();
                                                                    }
                                                                });
                                                        builder.create().show();
                                                    } else if (newPassword1.getText().toString().length() == 0 || newPassword2.getText().toString().length() == 0) {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                        builder.setTitle(R.string.title_alert_noserver_title);
                                                        builder.setMessage(R.string.valid_password)
                                                                .setCancelable(false)
                                                                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                        dialog.cancel();
                                                                    }
                                                                });
                                                        builder.create().show();
                                                    } else if (!newPassword1.getText().toString().equals(newPassword2.getText().toString())) {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                        builder.setTitle(R.string.title_alert_noserver_title);
                                                        builder.setMessage(R.string.fail_match)
                                                                .setCancelable(false)
                                                                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                        dialog.cancel();
                                                                    }
                                                                });
                                                        builder.create().show();
                                                    } else {
                                                        ApiClient.getService().emailPasswordUpdated(userToken, newEmail.getText().toString(), newPassword1.getText().toString()).enqueue(new Callback<EmailPasswordUpdated>() {
                                                            @Override
                                                            public void onResponse(Call<EmailPasswordUpdated> call, Response<EmailPasswordUpdated> response) {
                                                                Log.d("Response: " + "", "" + String.valueOf(response.body()));
                                                                if (response.code() == 200) {
                                                                    // correu bem
                                                                    DBAdapter db = new DBAdapter(MainActivity.this);
                                                                    db.openDB();
                                                                    db.addUser(
                                                                            "" + userID,
                                                                            newEmail.getText().toString(),
                                                                            newPassword1.getText().toString(),
                                                                            userAccumulated,
                                                                            userBalance,
                                                                            userBalanceTypeMoney,
                                                                            userCard,
                                                                            userLocality,
                                                                            userMobilePhone,
                                                                            userName,
                                                                            userSex,
                                                                            userUpdatedAt,
                                                                            "1",
                                                                            userType,
                                                                            userTaxNumber
                                                                    );
                                                                    db.addToken(userToken);
                                                                    db.closeDB();
                                                                    setupDrawer();
                                                                    dialog.dismiss();
                                                                    mSwipeAdapter.recreateFragment();

                                                                } else if (response.code() == 403) {
                                                                    String message = Util.getErrorMsg(response.errorBody());
                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                    builder.setTitle(R.string.activity_logincard_alertDialog_title);
                                                                    builder.setMessage(message)
                                                                            .setCancelable(false)
                                                                            .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                }
                                                                            });
                                                                    AlertDialog alert = builder.create();
                                                                    alert.show();
                                                                } else {
                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                    builder.setTitle(R.string.activity_logincard_alertDialog_title);
                                                                    builder.setMessage(R.string.somethingWentWrong)
                                                                            .setCancelable(false)
                                                                            .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                }
                                                                            });
                                                                    AlertDialog alert = builder.create();
                                                                    alert.show();
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<EmailPasswordUpdated> call, Throwable t) {
                                                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogTheme);
                                                                builder.setTitle(R.string.title_alert_noserver_title);
                                                                builder.setMessage(R.string.title_alert_noserver_body)
                                                                        .setCancelable(false)
                                                                        .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                                                            public void onClick(DialogInterface dialog, int id) {
                                                                                dialog.cancel();
                                                                            }
                                                                        });
                                                                AlertDialog alert = builder.create();
                                                                alert.show();
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                        } else {

                                            DBAdapter db = new DBAdapter(MainActivity.this);
                                            db.openDB();
                                            db.addUser("" + userID, userEmail, userPassword, userAccumulated, userBalance, userBalanceTypeMoney, userCard, userLocality, userMobilePhone, userName, userSex, userUpdatedAt, "2", userType, userTaxNumber);
                                            db.addToken(userToken);
                                            db.closeDB();
                                            setupDrawer();
                                            dialog.dismiss();
                                            mSwipeAdapter.recreateFragment();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<LoginEmail> call, Throwable t) {
                                    dialog.setCancelable(true);
                                    dialog_main_login_main.setVisibility(View.GONE);
                                    dialog_main_login_loginCard.setVisibility(View.GONE);
                                    dialog_main_login_loginEmail.setVisibility(View.GONE);
                                    dialog_main_helpLogin.setVisibility(View.GONE);
                                    dialog_main_loginCode.setVisibility(View.VISIBLE);
                                    ll_loading.setVisibility(View.GONE);
                                    Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
                                }
                            });


                        }else {
                            Toast.makeText(MainActivity.this, "Preencha todos os campos!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                if (UtilConfigs.IS_LOGIN_HELP == 1) {
                    textViewHelp.setVisibility(View.VISIBLE);
                } else {
                    textViewHelp.setVisibility(View.GONE);
                }

                textViewHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_main_login_main.setVisibility(View.GONE);
                        dialog_main_login_loginCard.setVisibility(View.GONE);
                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                        dialog_main_helpLogin.setVisibility(View.VISIBLE);
                    }
                });

                //Log In With Card
                buttonCard2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (fragment_et_login_card_nif.getText().toString().equals("")) {
                            Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.login_empty), Toast.LENGTH_SHORT).show();
                        } else if (fragment_et_login_mobile.getText().toString().equals("")) {
                            Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.login_empty), Toast.LENGTH_SHORT).show();
                        } else {

                            dialog.setCancelable(false);
                            dialog_main_login_main.setVisibility(View.GONE);
                            dialog_main_login_loginCard.setVisibility(View.GONE);
                            dialog_main_login_loginEmail.setVisibility(View.GONE);
                            ll_loading.setVisibility(View.VISIBLE);

                            outputTokenFirebase = Util.TOKEN;
                            outputCardNif = fragment_et_login_card_nif.getText().toString();
                            outputMobile = fragment_et_login_mobile.getText().toString();

                            ApiService apiService = ApiClient.getService();

                            Call<LoginEmail> call;

                            if (UtilConfigs.IS_LOGIN_CARD ==1 || Util.isShee){
                                call = apiService.getUserLoginCard(new Authenticate("", outputCardNif, "", "", outputMobile, "", outputTokenFirebase, "1"));
                            }else{
                                call = apiService.getUserLoginNif(new Authenticate("", "", outputCardNif,"", outputMobile, "", outputTokenFirebase, "1"));
                            }

                            call.enqueue(new Callback<LoginEmail>() {
                                @Override
                                public void onResponse(Call<LoginEmail> call, Response<LoginEmail> response) {
                                    if (!response.isSuccessful()) {
                                        dialog.setCancelable(true);
                                        dialog_main_login_main.setVisibility(View.GONE);
                                        dialog_main_login_loginCard.setVisibility(View.VISIBLE);
                                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                                        ll_loading.setVisibility(View.GONE);
                                        Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_errordata_body), Toast.LENGTH_LONG).show();
                                    } else {
                                        LoginEmail loginEmail = response.body();
                                        String token = loginEmail.getToken();
                                         userToken = token;
                                        int userID = loginEmail.getUser().getId();
                                        String userName = loginEmail.getUser().getName();
                                        String userAccumulated = loginEmail.getUser().getAccumulated();
                                        String userBalance = loginEmail.getUser().getBalance();
                                        String userBalanceTypeMoney = loginEmail.getUser().getBalanceTypeMoney();
                                        String userCard = loginEmail.getUser().getCard();
                                        String userLocality = loginEmail.getUser().getLocality();
                                        String userMobilePhone = loginEmail.getUser().getMobilePhone();
                                        String userSex = loginEmail.getUser().getRegisterDate();
                                        String userUpdatedAt = loginEmail.getUser().getUpdated_at();
                                        String userType = loginEmail.getUser().getType().equals("admin") ? "type1" : loginEmail.getUser().getType();
                                        String userPassword = loginEmail.getUser().getPassword();
                                        String userEmail = loginEmail.getUser().getEmail();
                                        String userTaxNumber = loginEmail.getUser().getTaxNumber();

                                        if (userPassword == null) {
                                            userPassword = "";
                                        }

                                        if (userEmail == null) {
                                            userEmail = "";
                                        }

                                        if (!userEmail.contains("@")) {
                                            userEmail = "";
                                        }

                                        dialog.setCancelable(true);

                                        if (userEmail.equals("") || userPassword.equals("")) {

                                            ll_loading.setVisibility(View.GONE);
                                            missing_data.setVisibility(View.VISIBLE);
                                            final EditText newEmail = (EditText) mView.findViewById(R.id.newEmail);
                                            final EditText newPassword1 = (EditText) mView.findViewById(R.id.newPassword1);
                                            final EditText newPassword2 = (EditText) mView.findViewById(R.id.newPassword2);
                                            final CheckBox checkBox = (CheckBox) mView.findViewById(R.id.activity_register_checkbox);
                                            final Button newButton = (Button) mView.findViewById(R.id.newButton);

                                            newEmail.setText(userEmail);

                                            TextView tv_TOS = (TextView) mView.findViewById(R.id.activity_register_tos);
                                            tv_TOS.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v)
                                                {
                                                    Intent intent = new Intent(MainActivity.this, PrivatePolitics.class);
                                                    intent.putExtra("showUrl", 1);
                                                    startActivity(intent);
                                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                                }
                                            });

                                            newButton.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View view) {
                                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);

                                                    newEmail.clearFocus();
                                                    newPassword1.clearFocus();
                                                    newPassword2.clearFocus();
                                                    newButton.requestFocus();

                                                    if (!checkBox.isChecked()) {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                        builder.setTitle(R.string.title_alert_noserver_title);
                                                        builder.setMessage(R.string.tos_accept)
                                                                .setCancelable(false)
                                                                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                        dialog.cancel();
                                                                    }
                                                                });
                                                        builder.create().show();
                                                    } else if (!newEmail.getText().toString().contains("@")) {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                        builder.setTitle(R.string.title_alert_noserver_title);
                                                        builder.setMessage(R.string.valid_email)
                                                                .setCancelable(false)
                                                                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                        dialog.cancel();
                                                                    }
                                                                });
                                                        builder.create().show();
                                                    } else if (newPassword1.getText().toString().length() == 0 || newPassword2.getText().toString().length() == 0) {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                        builder.setTitle(R.string.title_alert_noserver_title);
                                                        builder.setMessage(R.string.valid_password)
                                                                .setCancelable(false)
                                                                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                        dialog.cancel();
                                                                    }
                                                                });
                                                        builder.create().show();
                                                    } else if (!newPassword1.getText().toString().equals(newPassword2.getText().toString())) {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                        builder.setTitle(R.string.title_alert_noserver_title);
                                                        builder.setMessage(R.string.fail_match)
                                                                .setCancelable(false)
                                                                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                        dialog.cancel();
                                                                    }
                                                                });
                                                        builder.create().show();
                                                    } else {
                                                        ApiClient.getService().emailPasswordUpdated(userToken, newEmail.getText().toString(), newPassword1.getText().toString()).enqueue(new Callback<EmailPasswordUpdated>() {
                                                            @Override
                                                            public void onResponse(Call<EmailPasswordUpdated> call, Response<EmailPasswordUpdated> response) {
                                                                Log.d("Response: " + "", "" + String.valueOf(response.body()));
                                                                if (response.code() == 200) {
                                                                    // correu bem
                                                                    DBAdapter db = new DBAdapter(MainActivity.this);
                                                                    db.openDB();
                                                                    db.addUser(
                                                                            "" + userID,
                                                                            newEmail.getText().toString(),
                                                                            newPassword1.getText().toString(),
                                                                            userAccumulated,
                                                                            userBalance,
                                                                            userBalanceTypeMoney,
                                                                            userCard,
                                                                            userLocality,
                                                                            userMobilePhone,
                                                                            userName,
                                                                            userSex,
                                                                            userUpdatedAt,
                                                                            "1",
                                                                            userType,
                                                                            userTaxNumber
                                                                    );
                                                                    db.addToken(userToken);
                                                                    db.closeDB();
                                                                    setupDrawer();
                                                                    dialog.dismiss();
                                                                    mSwipeAdapter.recreateFragment();

                                                                } else if (response.code() == 403) {
                                                                    String message = Util.getErrorMsg(response.errorBody());
                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                    builder.setTitle(R.string.activity_logincard_alertDialog_title);
                                                                    builder.setMessage(message)
                                                                            .setCancelable(false)
                                                                            .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                }
                                                                            });
                                                                    AlertDialog alert = builder.create();
                                                                    alert.show();
                                                                } else {
                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                    builder.setTitle(R.string.activity_logincard_alertDialog_title);
                                                                    builder.setMessage(R.string.somethingWentWrong)
                                                                            .setCancelable(false)
                                                                            .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                }
                                                                            });
                                                                    AlertDialog alert = builder.create();
                                                                    alert.show();
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<EmailPasswordUpdated> call, Throwable t) {
                                                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogTheme);
                                                                builder.setTitle(R.string.title_alert_noserver_title);
                                                                builder.setMessage(R.string.title_alert_noserver_body)
                                                                        .setCancelable(false)
                                                                        .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                                                            public void onClick(DialogInterface dialog, int id) {
                                                                                dialog.cancel();
                                                                            }
                                                                        });
                                                                AlertDialog alert = builder.create();
                                                                alert.show();
                                                            }
                                                        });

                                                    }
                                                }
                                            });
                                        } else {

                                            DBAdapter db = new DBAdapter(MainActivity.this);
                                            db.openDB();
                                            db.addUser("" + userID, userEmail, userPassword, userAccumulated, userBalance, userBalanceTypeMoney, userCard, userLocality, userMobilePhone, userName, userSex, userUpdatedAt, "2", userType, userTaxNumber);
                                            db.addToken(userToken);
                                            db.closeDB();
                                            setupDrawer();
                                            dialog.dismiss();
                                            mSwipeAdapter.recreateFragment();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<LoginEmail> call, Throwable t) {
                                    dialog.setCancelable(true);
                                    dialog_main_login_main.setVisibility(View.GONE);
                                    dialog_main_login_loginCard.setVisibility(View.VISIBLE);
                                    dialog_main_login_loginEmail.setVisibility(View.GONE);
                                    ll_loading.setVisibility(View.GONE);
                                    Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
                                }
                            });

                        }
                    }
                });

                builder.setView(mView);
                dialog = builder.create();
                dialog.show();

            }
            else if (action.equals(broadcastApp + "openRPS.action"))
            {
                Intent intent1 = null;
                if(UtilConfigs.VERSION_RPS_ACTIVE == 1){
                    intent1 = new Intent(MainActivity.this, Measurements.class);
                }else{
                    intent1 = new Intent(MainActivity.this, RPS.class);
                }

                intent1.putExtra("groupMenu", 31);
                startActivity(intent1);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            else if (action.equals(broadcastApp + "login.action"))
            {
                Intent intent1 = new Intent(MainActivity.this, MainActivity.class);
                startActivity(intent1);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
            else if (action.equals(broadcastApp + "try.login.action"))
            {
                recreate();
            }
            else if (action.equals(broadcastApp + "recreate.user"))
            {
                setupDrawer();
                mSwipeAdapter.recreateFragment();
            }
            else if (action.equals(broadcastApp + "logincard.login.action"))
            {
                Intent intent1 = new Intent(MainActivity.this, MainActivity.class);
                startActivity(intent1);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }

            else if (action.equals(broadcastApp + "register.action"))
            {
                if(UtilConfigs.ASK_IF_USER_IS_NEW == 1){

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    LayoutInflater inflater = getLayoutInflater();
                    View view = inflater.inflate(R.layout.dialog_first_time, null);
                    final TextView no = (TextView) view.findViewById(R.id.no);
                    final TextView yes = (TextView) view.findViewById(R.id.yes);
                    final TextView noR = (TextView) view.findViewById(R.id.noR);
                    final TextView yesR = (TextView) view.findViewById(R.id.yesR);
                    final TextView msg_firstTime = (TextView) view.findViewById(R.id.msg_first_time);
                    ll_cartao = (LinearLayout) view.findViewById(R.id.ll_cartao);
                    ll_reg = (LinearLayout) view.findViewById(R.id.ll_reg);

                    if (UtilConfigs.IS_LOGIN_CARD == 1 || Util.isShee){
                        msg_firstTime.setText(getResources().getString(R.string.txt_have_card));
                    }else{
                        msg_firstTime.setText(getResources().getString(R.string.txt_is_client));
                    }

                    no.setOnClickListener( new View.OnClickListener() {
                        public void onClick(View view) {
                            Intent intent = new Intent(MainActivity.this, RecoverPassword.class);
                            intent.putExtra("typeWindow", 2);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                            dialog5.cancel();
                        }
                    });

                    yes.setOnClickListener( new View.OnClickListener() {
                        public void onClick(View view) {

                            dialog5.dismiss();
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

                            builder.setMessage(getResources().getString(R.string.txt_login_phoneCard))
                                    .setTitle(getResources().getString(R.string.txt_information))
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface di, int id) {
                                            di.dismiss();

                                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                            LayoutInflater inflater = getLayoutInflater();
                                            View mView = inflater.inflate(R.layout.dialog_main_login, null);

                                            dialog_main_login_main = (LinearLayout) mView.findViewById(R.id.dialog_main_login_main);
                                            dialog_main_login_loginEmail = (LinearLayout) mView.findViewById(R.id.dialog_main_login_loginEmail);
                                            dialog_main_login_loginCard = (LinearLayout) mView.findViewById(R.id.dialog_main_login_loginCard);
                                            dialog_main_helpLogin = (LinearLayout) mView.findViewById(R.id.dialog_main_helpLogin);
                                            dialog_main_loginCode = (LinearLayout) mView.findViewById(R.id.dialog_main_login_loginCode);
                                            dialog_main_login_email_return = (ImageView) mView.findViewById(R.id.dialog_main_login_email_return);
                                            dialog_main_login_card_return = (ImageView) mView.findViewById(R.id.dialog_main_login_card_return);
                                            dialog_main_helpLogin_return = (ImageView) mView.findViewById(R.id.dialog_main_helpLogin_return);
                                            dialog_main_code_return = (ImageView) mView.findViewById(R.id.dialog_main_login_code_return);

                                            missing_data = (LinearLayout) mView.findViewById(R.id.missing_data);
                                            ll_loading = (LinearLayout) mView.findViewById(R.id.ll_loading);

                                            dialog_main_login_card_return.setVisibility(View.VISIBLE);
                                            dialog_main_login_main.setVisibility(View.VISIBLE);
                                            dialog_main_login_loginCard.setVisibility(View.GONE);
                                            dialog_main_login_loginEmail.setVisibility(View.GONE);
                                            dialog_main_helpLogin.setVisibility(View.GONE);
                                            dialog_main_loginCode.setVisibility(View.GONE);
                                            missing_data.setVisibility(View.GONE);
                                            ll_loading.setVisibility(View.GONE);

                                            Button buttonEmail = (Button) mView.findViewById(R.id.fragment_user_button_login_email);
                                            Button buttonCard = (Button) mView.findViewById(R.id.fragment_user_button_login_card);
                                            Button buttonHelp = mView.findViewById(R.id.btn_helpLogin);
                                            Button btn_loginCode = mView.findViewById(R.id.fragment_button_login_code);
                                            TextView textViewRecover = (TextView) mView.findViewById(R.id.fragment_tv_recover);
                                            TextView textViewHelp = (TextView) mView.findViewById(R.id.fragment_tv_helpLogin);

                                            ImageView whatsApp = (ImageView) mView.findViewById(R.id.icon_whatsapp_helpLogin);
                                            ImageView iconPhone = (ImageView) mView.findViewById(R.id.icon_phone_helpLogin);

                                            fragment_et_login_email = (TextView) mView.findViewById(R.id.fragment_et_login_email);
                                            fragment_et_login_password = (TextView) mView.findViewById(R.id.fragment_et_login_password);
                                            fragment_et_login_mobile = (TextView) mView.findViewById(R.id.fragment_et_login_mobile);
                                            fragment_et_login_card_nif = (TextView) mView.findViewById(R.id.fragment_et_login_card_nif);
                                            fragment_et_phone_helpLogin = (TextView) mView.findViewById(R.id.editTxt_phone_helpLogin);
                                            fragment_loginCode_code = (TextView) mView.findViewById(R.id.fragment_et_login_code);
                                            fragment_loginCode_mobile = (TextView) mView.findViewById(R.id.fragment_et_login_code_mobile);

                                            Button button = (Button) mView.findViewById(R.id.fragment_button_login_button);
                                            Button buttonCard2 = (Button) mView.findViewById(R.id.fragment_button_login_button2);

                                            if (UtilConfigs.IS_LOGIN_CARD == 1 || Util.isShee){
                                                fragment_et_login_card_nif.setHint(getResources().getString(R.string.activity_logincard_login_card_string));
                                            }else{
                                                fragment_et_login_card_nif.setHint(getResources().getString(R.string.activity_logincard_login_nif_string));
                                            }

                                            buttonCard.setText(UtilConfigs.IS_LOGIN_CARD == 1 ? getResources().getString(R.string.txt_btn_cardLogin) : getResources().getString(R.string.loginTaxNumber));

                                            dialog_main_login_email_return.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog_main_login_main.setVisibility(View.VISIBLE);
                                                    dialog_main_login_loginCard.setVisibility(View.GONE);
                                                    dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                    dialog_main_helpLogin.setVisibility(View.GONE);
                                                    dialog_main_loginCode.setVisibility(View.GONE);
                                                }
                                            });

                                            dialog_main_login_card_return.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog_main_login_main.setVisibility(View.VISIBLE);
                                                    dialog_main_login_loginCard.setVisibility(View.GONE);
                                                    dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                    dialog_main_helpLogin.setVisibility(View.GONE);
                                                    dialog_main_loginCode.setVisibility(View.GONE);
                                                }
                                            });

                                            dialog_main_helpLogin_return.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog_main_login_main.setVisibility(View.GONE);
                                                    dialog_main_login_loginCard.setVisibility(View.VISIBLE);
                                                    dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                    dialog_main_helpLogin.setVisibility(View.GONE);
                                                    dialog_main_loginCode.setVisibility(View.GONE);
                                                }
                                            });

                                            dialog_main_code_return.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog_main_login_main.setVisibility(View.GONE);
                                                    dialog_main_login_loginCard.setVisibility(View.GONE);
                                                    dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                    dialog_main_helpLogin.setVisibility(View.VISIBLE);
                                                    dialog_main_loginCode.setVisibility(View.GONE);
                                                }
                                            });

                                            buttonEmail.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View view) {
                                                    dialog_main_login_main.setVisibility(View.GONE);
                                                    dialog_main_login_loginCard.setVisibility(View.GONE);
                                                    dialog_main_login_loginEmail.setVisibility(View.VISIBLE);
                                                }
                                            });

                                            buttonCard.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View view) {
                                                    dialog_main_login_main.setVisibility(View.GONE);
                                                    dialog_main_login_loginCard.setVisibility(View.VISIBLE);
                                                    dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                }
                                            });

                                            textViewRecover.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View view) {
                                                    Intent intent = new Intent(MainActivity.this, RecoverPassword.class);
                                                    intent.putExtra("typeWindow", 1);
                                                    startActivity(intent);
                                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                                }
                                            });

                                            button.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {

                                                    if (fragment_et_login_email.getText().toString().equals("")) {
                                                        Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.login_empty), Toast.LENGTH_SHORT).show();
                                                    } else if (fragment_et_login_password.getText().toString().equals("")) {
                                                        Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.login_empty), Toast.LENGTH_SHORT).show();
                                                    } else {

                                                        dialog.setCancelable(false);
                                                        dialog_main_login_main.setVisibility(View.GONE);
                                                        dialog_main_login_loginCard.setVisibility(View.GONE);
                                                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                        ll_loading.setVisibility(View.VISIBLE);

                                                        outputTokenFirebase = Util.TOKEN;
                                                        outputEmail = fragment_et_login_email.getText().toString();
                                                        outputPassword = fragment_et_login_password.getText().toString();

                                                        ApiClient.getService().getUserLogin(new Authenticate(outputEmail, "", "", "", "", outputPassword, outputTokenFirebase, "1")).enqueue(new Callback<LoginEmail>() {
                                                            @Override
                                                            public void onResponse(Call<LoginEmail> call, Response<LoginEmail> response) {
                                                                if (!response.isSuccessful()) {
                                                                    dialog.setCancelable(true);
                                                                    dialog_main_login_main.setVisibility(View.GONE);
                                                                    dialog_main_login_loginCard.setVisibility(View.GONE);
                                                                    dialog_main_login_loginEmail.setVisibility(View.VISIBLE);
                                                                    ll_loading.setVisibility(View.GONE);
                                                                    Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_errordata_body), Toast.LENGTH_LONG).show();
                                                                } else {
                                                                    LoginEmail loginEmail = response.body();
                                                                    String token = loginEmail.getToken();
                                                                    int userID = loginEmail.getUser().getId();
                                                                    String userName = loginEmail.getUser().getName();
                                                                    String userAccumulated = loginEmail.getUser().getAccumulated();
                                                                    String userBalance = loginEmail.getUser().getBalance();
                                                                    String userBalanceTypeMoney = loginEmail.getUser().getBalanceTypeMoney();
                                                                    String userCard = loginEmail.getUser().getCard();
                                                                    String userLocality = loginEmail.getUser().getLocality();
                                                                    String userMobilePhone = loginEmail.getUser().getMobilePhone();
                                                                    String userSex = loginEmail.getUser().getRegisterDate();
                                                                    String userUpdatedAt = loginEmail.getUser().getUpdated_at();
                                                                    String userType = loginEmail.getUser().getType();
                                                                    if(userType.equals("admin")){
                                                                        userType = "type1";
                                                                    }
                                                                    String userTaxNumber = loginEmail.getUser().getTaxNumber();

                                                                    userActive = loginEmail.getUser().getActive();

                                                                    if (userActive == 1) {
                                                                        DBAdapter db = new DBAdapter(MainActivity.this);
                                                                        db.openDB();
                                                                        db.addUser("" + userID, outputEmail, outputPassword, userAccumulated, userBalance, userBalanceTypeMoney, userCard, userLocality, userMobilePhone, userName, userSex, userUpdatedAt, "1", userType, userTaxNumber);
                                                                        db.addToken(token);
                                                                        db.closeDB();
                                                                        setupDrawer();
                                                                        dialog.dismiss();
                                                                        mSwipeAdapter.recreateFragment();
                                                                    } else {
                                                                        ApiClient.getService().resendVerification(token).enqueue(new Callback<ResendVerification>() {
                                                                            @Override
                                                                            public void onResponse(Call<ResendVerification> call, Response<ResendVerification> response) {
                                                                            }

                                                                            @Override
                                                                            public void onFailure(Call<ResendVerification> call, Throwable t) {
                                                                            }
                                                                        });
                                                                        dialog.setCancelable(true);
                                                                        dialog_main_login_main.setVisibility(View.GONE);
                                                                        dialog_main_login_loginCard.setVisibility(View.GONE);
                                                                        dialog_main_login_loginEmail.setVisibility(View.VISIBLE);
                                                                        ll_loading.setVisibility(View.GONE);
                                                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                        builder.setTitle(R.string.title_alert_noserver_title);
                                                                        builder.setMessage(R.string.fail_activation)
                                                                                .setCancelable(false)
                                                                                .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                                        dialog.cancel();
                                                                                    }
                                                                                });
                                                                        builder.create().show();
                                                                    }
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<LoginEmail> call, Throwable t) {
                                                                dialog.setCancelable(true);
                                                                dialog_main_login_main.setVisibility(View.GONE);
                                                                dialog_main_login_loginCard.setVisibility(View.GONE);
                                                                dialog_main_login_loginEmail.setVisibility(View.VISIBLE);
                                                                ll_loading.setVisibility(View.GONE);
                                                                Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
                                                            }
                                                        });

                                                    }
                                                }
                                            });

                                            whatsApp.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (TextUtils.isEmpty(Util.WHATSAPP_NUMBER)){

                                                        String textMessage = getResources().getString(R.string.msg_no_whatsapp);
                                                        textMessage = textMessage.replace("xxx", Util.EMAIL);
                                                        textMessage = textMessage.replace("yyy", Util.NUMBER);

                                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                        builder.setTitle(R.string.warning);
                                                        builder.setMessage(textMessage)
                                                                .setCancelable(false)
                                                                .setPositiveButton(R.string.activity_logincard_alertDialog_ok, new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                        dialog.cancel();
                                                                    }
                                                                });
                                                        builder.create().show();

                                                    } else {
                                                        try {
                                                            String whatsAppMessage = getResources().getString(R.string.txt_help_login_phone);
                                                            Intent waIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://api.whatsapp.com/send?phone=%s&text=%s", Util.WHATSAPP_NUMBER, whatsAppMessage)));
                                                            startActivity(waIntent);
                                                        }catch (Exception e){
                                                            Intent wthsappIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.whatsapp.com"));
                                                            startActivity(wthsappIntent);
                                                        }
                                                    }

                                                }
                                            });

                                            iconPhone.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    String value = "0034" + Util.NUMBER;
                                                    Intent dial = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", value, null));
                                                    startActivity(dial);
                                                }
                                            });

                                            buttonHelp.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (TextUtils.isEmpty(fragment_et_phone_helpLogin.getText().toString())){
                                                        Toast.makeText(MainActivity.this, "Precisa de preencher o n\u00famero de telem\u00f3vel.", Toast.LENGTH_SHORT).show();
                                                    }else {
                                                        dialog.setCancelable(false);
                                                        dialog_main_login_main.setVisibility(View.GONE);
                                                        dialog_main_login_loginCard.setVisibility(View.GONE);
                                                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                        dialog_main_helpLogin.setVisibility(View.GONE);
                                                        ll_loading.setVisibility(View.VISIBLE);

                                                        ApiClient.getService().sendCodeAuth(secret, fragment_et_phone_helpLogin.getText().toString()).enqueue(new Callback<CheckUserData>() {
                                                            @Override
                                                            public void onResponse(Call<CheckUserData> call, Response<CheckUserData> response) {
                                                                CheckUserData checkUserData = response.body();
                                                                int exist = checkUserData == null ? -1 : checkUserData.getExist();
                                                                int isActive = checkUserData == null ? -1 : checkUserData.getActive();

                                                                if (exist == 1 && isActive == 1){
                                                                    String textMessage = getResources().getString(R.string.msg_contact_soon);
                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                    builder.setTitle(R.string.warning);
                                                                    builder.setMessage(textMessage)
                                                                            .setCancelable(false)
                                                                            .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                    fragment_loginCode_mobile.setText(fragment_et_phone_helpLogin.getText().toString());

                                                                                    MainActivity.this.dialog.setCancelable(true);
                                                                                    dialog_main_login_main.setVisibility(View.GONE);
                                                                                    dialog_main_login_loginCard.setVisibility(View.GONE);
                                                                                    dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                                                    dialog_main_helpLogin.setVisibility(View.GONE);
                                                                                    dialog_main_loginCode.setVisibility(View.VISIBLE);
                                                                                    ll_loading.setVisibility(View.GONE);
                                                                                    dialog.cancel();
                                                                                }
                                                                            });
                                                                    builder.create().show();
                                                                }
                                                                else {

                                                                    String textMessage = "";

                                                                    if (exist == 0){
                                                                        textMessage = getResources().getString(R.string.msg_phoneNotRegisted);
                                                                    }
                                                                    else if (exist == 1 && isActive == 0){
                                                                        textMessage = getResources().getString(R.string.fail_activation);
                                                                    } else if (response.code() != 500){
                                                                        textMessage = Util.getErrorMsg(response.errorBody());
                                                                    } else {
                                                                        textMessage = getResources().getString(R.string.msg_error_contact_soon);
                                                                    }

                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                    builder.setTitle(R.string.warning);
                                                                    builder.setMessage(textMessage)
                                                                            .setCancelable(false)
                                                                            .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                    MainActivity.this.dialog.setCancelable(true);
                                                                                    dialog_main_login_main.setVisibility(View.GONE);
                                                                                    dialog_main_login_loginCard.setVisibility(View.GONE);
                                                                                    dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                                                    dialog_main_helpLogin.setVisibility(View.VISIBLE);
                                                                                    dialog_main_loginCode.setVisibility(View.GONE);
                                                                                    ll_loading.setVisibility(View.GONE);
                                                                                    dialog.cancel();
                                                                                }
                                                                            });
                                                                    builder.create().show();
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<CheckUserData> call, Throwable t) {
                                                                dialog.setCancelable(true);
                                                                dialog_main_login_main.setVisibility(View.GONE);
                                                                dialog_main_login_loginCard.setVisibility(View.GONE);
                                                                dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                                dialog_main_helpLogin.setVisibility(View.VISIBLE);
                                                                dialog_main_loginCode.setVisibility(View.GONE);
                                                                ll_loading.setVisibility(View.GONE);
                                                                Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
                                                            }
                                                        });
                                                    }
                                                }
                                            });


                                            btn_loginCode.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    final String mobile = fragment_loginCode_mobile.getText().toString();
                                                    final String code = fragment_loginCode_code.getText().toString();

                                                    if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(code)){
                                                        dialog.setCancelable(false);
                                                        dialog_main_login_main.setVisibility(View.GONE);
                                                        dialog_main_login_loginCard.setVisibility(View.GONE);
                                                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                        dialog_main_helpLogin.setVisibility(View.GONE);
                                                        dialog_main_code_return.setVisibility(View.GONE);
                                                        ll_loading.setVisibility(View.VISIBLE);

                                                        ApiService apiService = ApiClient.getService();
                                                        outputTokenFirebase = Util.TOKEN;
                                                        Authenticate authenticate = new Authenticate("", "", "", code, mobile, "", outputTokenFirebase, "1");

                                                        apiService.getUserLoginCode(authenticate
                                                        ).enqueue(new Callback<LoginEmail>() {
                                                            @Override
                                                            public void onResponse(Call<LoginEmail> call, Response<LoginEmail> response) {
                                                                if (!response.isSuccessful())
                                                                {
                                                                    dialog.setCancelable(true);
                                                                    dialog_main_login_main.setVisibility(View.GONE);
                                                                    dialog_main_login_loginCard.setVisibility(View.GONE);
                                                                    dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                                    dialog_main_helpLogin.setVisibility(View.GONE);
                                                                    dialog_main_code_return.setVisibility(View.VISIBLE);
                                                                    ll_loading.setVisibility(View.GONE);
                                                                    Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_errordata_body), Toast.LENGTH_LONG).show();
                                                                }
                                                                else
                                                                {
                                                                    LoginEmail loginEmail = response.body();
                                                                    String token = loginEmail.getToken();
                                                                    userToken = token;
                                                                    int userID = loginEmail.getUser().getId();
                                                                    String userName = loginEmail.getUser().getName();
                                                                    String userAccumulated = loginEmail.getUser().getAccumulated();
                                                                    String userBalance = loginEmail.getUser().getBalance();
                                                                    String userBalanceTypeMoney = loginEmail.getUser().getBalanceTypeMoney();
                                                                    String userCard = loginEmail.getUser().getCard();
                                                                    String userLocality = loginEmail.getUser().getLocality();
                                                                    String userMobilePhone = loginEmail.getUser().getMobilePhone();
                                                                    String userSex = loginEmail.getUser().getRegisterDate();
                                                                    String userUpdatedAt = loginEmail.getUser().getUpdated_at();
                                                                    String userType = loginEmail.getUser().getType().equals("admin") ? "type1" : loginEmail.getUser().getType();
                                                                    String userPassword = loginEmail.getUser().getPassword();
                                                                    String userEmail = loginEmail.getUser().getEmail();
                                                                    String userTaxNumber = loginEmail.getUser().getTaxNumber();

                                                                    if (userPassword == null) {
                                                                        userPassword = "";
                                                                    }

                                                                    if (userEmail == null) {
                                                                        userEmail = "";
                                                                    }

                                                                    if (!userEmail.contains("@")) {
                                                                        userEmail = "";
                                                                    }

                                                                    dialog.setCancelable(true);

                                                                    if (userEmail.equals("") || userPassword.equals("")) {

                                                                        ll_loading.setVisibility(View.GONE);
                                                                        missing_data.setVisibility(View.VISIBLE);
                                                                        final EditText newEmail = (EditText) mView.findViewById(R.id.newEmail);
                                                                        final EditText newPassword1 = (EditText) mView.findViewById(R.id.newPassword1);
                                                                        final EditText newPassword2 = (EditText) mView.findViewById(R.id.newPassword2);
                                                                        final CheckBox checkBox = (CheckBox) mView.findViewById(R.id.activity_register_checkbox);
                                                                        final Button newButton = (Button) mView.findViewById(R.id.newButton);

                                                                        newEmail.setText(userEmail);

                                                                        TextView tv_TOS = (TextView) mView.findViewById(R.id.activity_register_tos);
                                                                        tv_TOS.setOnClickListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v)
                                                                            {
                                                                                Intent intent = new Intent(MainActivity.this, PrivatePolitics.class);
                                                                                intent.putExtra("showUrl", 1);
                                                                                startActivity(intent);
                                                                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                                                            }
                                                                        });

                                                                        newButton.setOnClickListener(new View.OnClickListener() {
                                                                            public void onClick(View view) {
                                                                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                                                imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);

                                                                                newEmail.clearFocus();
                                                                                newPassword1.clearFocus();
                                                                                newPassword2.clearFocus();
                                                                                newButton.requestFocus();

                                                                                if (!checkBox.isChecked()) {
                                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                                    builder.setTitle(R.string.title_alert_noserver_title);
                                                                                    builder.setMessage(R.string.tos_accept)
                                                                                            .setCancelable(false)
                                                                                            .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                                    dialog.cancel();
                                                                                                }
                                                                                            });
                                                                                    builder.create().show();
                                                                                } else if (!newEmail.getText().toString().contains("@")) {
                                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                                    builder.setTitle(R.string.title_alert_noserver_title);
                                                                                    builder.setMessage(R.string.valid_email)
                                                                                            .setCancelable(false)
                                                                                            .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                                    dialog.cancel();
                                                                                                }
                                                                                            });
                                                                                    builder.create().show();
                                                                                } else if (newPassword1.getText().toString().length() == 0 || newPassword2.getText().toString().length() == 0) {
                                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                                    builder.setTitle(R.string.title_alert_noserver_title);
                                                                                    builder.setMessage(R.string.valid_password)
                                                                                            .setCancelable(false)
                                                                                            .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                                    dialog.cancel();
                                                                                                }
                                                                                            });
                                                                                    builder.create().show();
                                                                                } else if (!newPassword1.getText().toString().equals(newPassword2.getText().toString())) {
                                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                                    builder.setTitle(R.string.title_alert_noserver_title);
                                                                                    builder.setMessage(R.string.fail_match)
                                                                                            .setCancelable(false)
                                                                                            .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                                    dialog.cancel();
                                                                                                }
                                                                                            });
                                                                                    builder.create().show();
                                                                                } else {
                                                                                    ApiClient.getService().emailPasswordUpdated(userToken, newEmail.getText().toString(), newPassword1.getText().toString()).enqueue(new Callback<EmailPasswordUpdated>() {
                                                                                        @Override
                                                                                        public void onResponse(Call<EmailPasswordUpdated> call, Response<EmailPasswordUpdated> response) {
                                                                                            Log.d("Response: " + "", "" + String.valueOf(response.body()));
                                                                                            if (response.code() == 200) {
                                                                                                // correu bem
                                                                                                DBAdapter db = new DBAdapter(MainActivity.this);
                                                                                                db.openDB();
                                                                                                db.addUser(
                                                                                                        "" + userID,
                                                                                                        newEmail.getText().toString(),
                                                                                                        newPassword1.getText().toString(),
                                                                                                        userAccumulated,
                                                                                                        userBalance,
                                                                                                        userBalanceTypeMoney,
                                                                                                        userCard,
                                                                                                        userLocality,
                                                                                                        userMobilePhone,
                                                                                                        userName,
                                                                                                        userSex,
                                                                                                        userUpdatedAt,
                                                                                                        "1",
                                                                                                        userType,
                                                                                                        userTaxNumber
                                                                                                );
                                                                                                db.addToken(userToken);
                                                                                                db.closeDB();
                                                                                                setupDrawer();
                                                                                                dialog.dismiss();
                                                                                                mSwipeAdapter.recreateFragment();

                                                                                            } else if (response.code() == 403) {
                                                                                                String message = Util.getErrorMsg(response.errorBody());
                                                                                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                                                builder.setTitle(R.string.activity_logincard_alertDialog_title);
                                                                                                builder.setMessage(message)
                                                                                                        .setCancelable(false)
                                                                                                        .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                                                                                            public void onClick(DialogInterface dialog, int id) {
                                                                                                            }
                                                                                                        });
                                                                                                AlertDialog alert = builder.create();
                                                                                                alert.show();
                                                                                            } else {
                                                                                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                                                builder.setTitle(R.string.activity_logincard_alertDialog_title);
                                                                                                builder.setMessage(R.string.somethingWentWrong)
                                                                                                        .setCancelable(false)
                                                                                                        .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                                                                                            public void onClick(DialogInterface dialog, int id) {
                                                                                                            }
                                                                                                        });
                                                                                                AlertDialog alert = builder.create();
                                                                                                alert.show();
                                                                                            }
                                                                                        }

                                                                                        @Override
                                                                                        public void onFailure(Call<EmailPasswordUpdated> call, Throwable t) {
                                                                                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogTheme);
                                                                                            builder.setTitle(R.string.title_alert_noserver_title);
                                                                                            builder.setMessage(R.string.title_alert_noserver_body)
                                                                                                    .setCancelable(false)
                                                                                                    .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                                                                                        public void onClick(DialogInterface dialog, int id) {
                                                                                                            dialog.cancel();
                                                                                                        }
                                                                                                    });
                                                                                            AlertDialog alert = builder.create();
                                                                                            alert.show();
                                                                                        }
                                                                                    });
                                                                                }
                                                                            }
                                                                        });
                                                                    } else {

                                                                        DBAdapter db = new DBAdapter(MainActivity.this);
                                                                        db.openDB();
                                                                        db.addUser("" + userID, userEmail, userPassword, userAccumulated, userBalance, userBalanceTypeMoney, userCard, userLocality, userMobilePhone, userName, userSex, userUpdatedAt, "2", userType, userTaxNumber);
                                                                        db.addToken(userToken);
                                                                        db.closeDB();
                                                                        setupDrawer();
                                                                        dialog.dismiss();
                                                                        mSwipeAdapter.recreateFragment();
                                                                    }
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<LoginEmail> call, Throwable t) {
                                                                dialog.setCancelable(true);
                                                                dialog_main_login_main.setVisibility(View.GONE);
                                                                dialog_main_login_loginCard.setVisibility(View.GONE);
                                                                dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                                dialog_main_helpLogin.setVisibility(View.GONE);
                                                                dialog_main_code_return.setVisibility(View.VISIBLE);
                                                                ll_loading.setVisibility(View.GONE);
                                                                Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
                                                            }
                                                        });
                                                    }else {
                                                        Toast.makeText(MainActivity.this, "Preencha todos os campos!", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });

                                            textViewHelp.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog_main_login_main.setVisibility(View.GONE);
                                                    dialog_main_login_loginCard.setVisibility(View.GONE);
                                                    dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                    dialog_main_helpLogin.setVisibility(View.VISIBLE);
                                                }
                                            });

                                            //Log In With Card
                                            buttonCard2.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {

                                                    if (fragment_et_login_card_nif.getText().toString().equals("")) {
                                                        Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.login_empty), Toast.LENGTH_SHORT).show();
                                                    } else if (fragment_et_login_mobile.getText().toString().equals("")) {
                                                        Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.login_empty), Toast.LENGTH_SHORT).show();
                                                    } else {

                                                        dialog.setCancelable(false);
                                                        dialog_main_login_main.setVisibility(View.GONE);
                                                        dialog_main_login_loginCard.setVisibility(View.GONE);
                                                        dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                        ll_loading.setVisibility(View.VISIBLE);

                                                        outputTokenFirebase = Util.TOKEN;
                                                        outputCardNif = fragment_et_login_card_nif.getText().toString();
                                                        outputMobile = fragment_et_login_mobile.getText().toString();

                                                        ApiService apiService = ApiClient.getService();

                                                        Call<LoginEmail> call;

                                                        if (UtilConfigs.IS_LOGIN_CARD ==1 || Util.isShee){
                                                            call = apiService.getUserLoginCard(new Authenticate("", outputCardNif, "", "", outputMobile, "", outputTokenFirebase, "1"));
                                                        }else{
                                                            call = apiService.getUserLoginNif(new Authenticate("", "", outputCardNif,"", outputMobile, "", outputTokenFirebase, "1"));
                                                        }

                                                        call.enqueue(new Callback<LoginEmail>() {
                                                            @Override
                                                            public void onResponse(Call<LoginEmail> call, Response<LoginEmail> response) {
                                                                if (!response.isSuccessful()) {
                                                                    dialog.setCancelable(true);
                                                                    dialog_main_login_main.setVisibility(View.GONE);
                                                                    dialog_main_login_loginCard.setVisibility(View.VISIBLE);
                                                                    dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                                    ll_loading.setVisibility(View.GONE);
                                                                    Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_errordata_body), Toast.LENGTH_LONG).show();
                                                                } else {
                                                                    LoginEmail loginEmail = response.body();
                                                                    String token = loginEmail.getToken();
                                                                    userToken = token;
                                                                    int userID = loginEmail.getUser().getId();
                                                                    String userName = loginEmail.getUser().getName();
                                                                    String userAccumulated = loginEmail.getUser().getAccumulated();
                                                                    String userBalance = loginEmail.getUser().getBalance();
                                                                    String userBalanceTypeMoney = loginEmail.getUser().getBalanceTypeMoney();
                                                                    String userCard = loginEmail.getUser().getCard();
                                                                    String userLocality = loginEmail.getUser().getLocality();
                                                                    String userMobilePhone = loginEmail.getUser().getMobilePhone();
                                                                    String userSex = loginEmail.getUser().getRegisterDate();
                                                                    String userUpdatedAt = loginEmail.getUser().getUpdated_at();
                                                                    String userType = loginEmail.getUser().getType().equals("admin") ? "type1" : loginEmail.getUser().getType();
                                                                    String userPassword = loginEmail.getUser().getPassword();
                                                                    String userEmail = loginEmail.getUser().getEmail();
                                                                    String userTaxNumber = loginEmail.getUser().getTaxNumber();

                                                                    if (userPassword == null) {
                                                                        userPassword = "";
                                                                    }

                                                                    if (userEmail == null) {
                                                                        userEmail = "";
                                                                    }

                                                                    if (!userEmail.contains("@")) {
                                                                        userEmail = "";
                                                                    }

                                                                    dialog.setCancelable(true);

                                                                    if (userEmail.equals("") || userPassword.equals("")) {

                                                                        ll_loading.setVisibility(View.GONE);
                                                                        missing_data.setVisibility(View.VISIBLE);
                                                                        final EditText newEmail = (EditText) mView.findViewById(R.id.newEmail);
                                                                        final EditText newPassword1 = (EditText) mView.findViewById(R.id.newPassword1);
                                                                        final EditText newPassword2 = (EditText) mView.findViewById(R.id.newPassword2);
                                                                        final CheckBox checkBox = (CheckBox) mView.findViewById(R.id.activity_register_checkbox);
                                                                        final Button newButton = (Button) mView.findViewById(R.id.newButton);

                                                                        newEmail.setText(userEmail);

                                                                        TextView tv_TOS = (TextView) mView.findViewById(R.id.activity_register_tos);
                                                                        tv_TOS.setOnClickListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v)
                                                                            {
                                                                                Intent intent = new Intent(MainActivity.this, PrivatePolitics.class);
                                                                                intent.putExtra("showUrl", 1);
                                                                                startActivity(intent);
                                                                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                                                            }
                                                                        });

                                                                        newButton.setOnClickListener(new View.OnClickListener() {
                                                                            public void onClick(View view) {
                                                                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                                                imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);

                                                                                newEmail.clearFocus();
                                                                                newPassword1.clearFocus();
                                                                                newPassword2.clearFocus();
                                                                                newButton.requestFocus();

                                                                                if (!checkBox.isChecked()) {
                                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                                    builder.setTitle(R.string.title_alert_noserver_title);
                                                                                    builder.setMessage(R.string.tos_accept)
                                                                                            .setCancelable(false)
                                                                                            .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                                    dialog.cancel();
                                                                                                }
                                                                                            });
                                                                                    builder.create().show();
                                                                                } else if (!newEmail.getText().toString().contains("@")) {
                                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                                    builder.setTitle(R.string.title_alert_noserver_title);
                                                                                    builder.setMessage(R.string.valid_email)
                                                                                            .setCancelable(false)
                                                                                            .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                                    dialog.cancel();
                                                                                                }
                                                                                            });
                                                                                    builder.create().show();
                                                                                } else if (newPassword1.getText().toString().length() == 0 || newPassword2.getText().toString().length() == 0) {
                                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                                    builder.setTitle(R.string.title_alert_noserver_title);
                                                                                    builder.setMessage(R.string.valid_password)
                                                                                            .setCancelable(false)
                                                                                            .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                                    dialog.cancel();
                                                                                                }
                                                                                            });
                                                                                    builder.create().show();
                                                                                } else if (!newPassword1.getText().toString().equals(newPassword2.getText().toString())) {
                                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                                    builder.setTitle(R.string.title_alert_noserver_title);
                                                                                    builder.setMessage(R.string.fail_match)
                                                                                            .setCancelable(false)
                                                                                            .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                                    dialog.cancel();
                                                                                                }
                                                                                            });
                                                                                    builder.create().show();
                                                                                } else {
                                                                                    ApiClient.getService().emailPasswordUpdated(userToken, newEmail.getText().toString(), newPassword1.getText().toString()).enqueue(new Callback<EmailPasswordUpdated>() {
                                                                                        @Override
                                                                                        public void onResponse(Call<EmailPasswordUpdated> call, Response<EmailPasswordUpdated> response) {
                                                                                            Log.d("Response: " + "", "" + String.valueOf(response.body()));
                                                                                            if (response.code() == 200) {
                                                                                                // correu bem
                                                                                                DBAdapter db = new DBAdapter(MainActivity.this);
                                                                                                db.openDB();
                                                                                                db.addUser(
                                                                                                        "" + userID,
                                                                                                        newEmail.getText().toString(),
                                                                                                        newPassword1.getText().toString(),
                                                                                                        userAccumulated,
                                                                                                        userBalance,
                                                                                                        userBalanceTypeMoney,
                                                                                                        userCard,
                                                                                                        userLocality,
                                                                                                        userMobilePhone,
                                                                                                        userName,
                                                                                                        userSex,
                                                                                                        userUpdatedAt,
                                                                                                        "1",
                                                                                                        userType,
                                                                                                        userTaxNumber
                                                                                                );
                                                                                                db.addToken(userToken);
                                                                                                db.closeDB();
                                                                                                setupDrawer();
                                                                                                dialog.dismiss();
                                                                                                mSwipeAdapter.recreateFragment();

                                                                                            } else if (response.code() == 403) {
                                                                                                String message = Util.getErrorMsg(response.errorBody());
                                                                                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                                                builder.setTitle(R.string.activity_logincard_alertDialog_title);
                                                                                                builder.setMessage(message)
                                                                                                        .setCancelable(false)
                                                                                                        .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                                                                                            public void onClick(DialogInterface dialog, int id) {
                                                                                                            }
                                                                                                        });
                                                                                                AlertDialog alert = builder.create();
                                                                                                alert.show();
                                                                                            } else {
                                                                                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                                                                builder.setTitle(R.string.activity_logincard_alertDialog_title);
                                                                                                builder.setMessage(R.string.somethingWentWrong)
                                                                                                        .setCancelable(false)
                                                                                                        .setPositiveButton(R.string.dialog_addEvent_ok, new DialogInterface.OnClickListener() {
                                                                                                            public void onClick(DialogInterface dialog, int id) {
                                                                                                            }
                                                                                                        });
                                                                                                AlertDialog alert = builder.create();
                                                                                                alert.show();
                                                                                            }
                                                                                        }

                                                                                        @Override
                                                                                        public void onFailure(Call<EmailPasswordUpdated> call, Throwable t) {
                                                                                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogTheme);
                                                                                            builder.setTitle(R.string.title_alert_noserver_title);
                                                                                            builder.setMessage(R.string.title_alert_noserver_body)
                                                                                                    .setCancelable(false)
                                                                                                    .setNegativeButton(R.string.title_alert_noserver_option, new DialogInterface.OnClickListener() {
                                                                                                        public void onClick(DialogInterface dialog, int id) {
                                                                                                            dialog.cancel();
                                                                                                        }
                                                                                                    });
                                                                                            AlertDialog alert = builder.create();
                                                                                            alert.show();
                                                                                        }
                                                                                    });
                                                                                }
                                                                            }
                                                                        });
                                                                    } else {

                                                                        DBAdapter db = new DBAdapter(MainActivity.this);
                                                                        db.openDB();
                                                                        db.addUser("" + userID, userEmail, userPassword, userAccumulated, userBalance, userBalanceTypeMoney, userCard, userLocality, userMobilePhone, userName, userSex, userUpdatedAt, "2", userType, userTaxNumber);
                                                                        db.addToken(userToken);
                                                                        db.closeDB();
                                                                        setupDrawer();
                                                                        dialog.dismiss();
                                                                        mSwipeAdapter.recreateFragment();
                                                                    }
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<LoginEmail> call, Throwable t) {
                                                                dialog.setCancelable(true);
                                                                dialog_main_login_main.setVisibility(View.GONE);
                                                                dialog_main_login_loginCard.setVisibility(View.VISIBLE);
                                                                dialog_main_login_loginEmail.setVisibility(View.GONE);
                                                                ll_loading.setVisibility(View.GONE);
                                                                Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
                                                            }
                                                        });

                                                    }
                                                }
                                            });

                                            builder.setView(mView);
                                            dialog = builder.create();
                                            dialog.show();

                                        }
                                    });
                            builder.create().show();
                        }
                    });

                    builder.setView(view);
                    dialog5 = builder.create();
                    dialog5.show();
                    dialog5.setCancelable(false);

                }else if(UtilConfigs.IS_LOGIN_HELP == 1){
                    Intent intent1 = new Intent(MainActivity.this, RecoverPassword.class);
                    intent1.putExtra("typeWindow", 2);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }else{
                    Intent intent1 = new Intent(MainActivity.this, Register.class);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }

            }
            else if (action.equals(broadcastApp + "logout.action"))
            {
                Intent intent1 = new Intent(MainActivity.this, MainActivity.class);
                startActivity(intent1);
                finish();
            }
            else if (action.equals(broadcastApp + "openScheduleMaps.action"))
            {
                controlClick = 1;
                toolbar_title.setText(R.string.title_top_item4);
                setSupportActionBar(toolbar);
            }
            else if (action.equals(broadcastApp + "setupDrawer.action"))
            {
                setupDrawer();
            }
            else if (action.equals(broadcastApp + "openFilters.action"))
            {
                openCloseFilter();
            }
            else if (action.equals(broadcastApp + "setupCountProds.action"))
            {
                controlCountProds();
            }
            else if (action.equals(broadcastApp + "openTopBrandsFams.action"))
            {
                openSpecificFrag(12);
            }
            else if (action.equals(broadcastApp + "openRecipesFrag.action"))
            {
                openSpecificFrag(11);
            }
            else if (action.equals(broadcastApp + "openProdsFrag.action"))
            {
                openSpecificFrag(3);
            }
            else if (action.equals(broadcastApp + "setFamilyBrand.action"))
            {
                final String family = intent.getStringExtra("familyName");
                final String brand = intent.getStringExtra("brandName");

                Intent intent1 = new Intent(broadcastApp + "searchByFilter.action");
                intent1.putExtra("extraFilter", TextUtils.isEmpty(family) ? brand : family);
                intent1.putExtra("typeFilter", TextUtils.isEmpty(family) ? 1 : 2);
                sendBroadcast(intent1);

                openSpecificFrag(3);
                if (isOpenFilter){
                    openCloseFilter();
                }
            }
        }
    };
}
