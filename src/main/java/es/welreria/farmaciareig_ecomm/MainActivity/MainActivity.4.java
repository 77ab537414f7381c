package es.welreria.farmaciareig_ecomm.MainActivity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetUserLogin.LoginEmail;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Authenticate;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Order.ResendVerification;
import es.welreria.farmaciareig_ecomm.Api_SHEE.AuthenticateShee;
import es.welreria.farmaciareig_ecomm.Api_SHEE.SheeAPI;
import es.welreria.farmaciareig_ecomm.Api_SHEE.SheeResponse;
import es.welreria.farmaciareig_ecomm.MainActivity.SwipeMainActivity.SwipeMainActivityAdapter;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.model.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    
    AlertDialog dialog;
    LinearLayout ll_loading;
    SwipeMainActivityAdapter mSwipeAdapter;
    //Shee
    private String secret = "YOUR_SHEE_SECRET";
    LinearLayout dialog_main_login_main, dialog_main_login_loginCard, dialog_main_login_loginEmail;
    
    //*** ******** **********  *
    //*** ******** **********  *
    //*** LOGIN SHEE         *
    //*** ******** **********  *
    //*** ******** **********  *
    private void loginShee(String tokenFirebase, String passwordShee) {

        SheeAPI.getService()
                .login(
                        new AuthenticateShee(
                                outputEmail,
                                outputPassword
                        )
                )
                .enqueue(new Callback<SheeResponse>() {
                    @Override
                    public void onResponse(Call<SheeResponse> call, Response<SheeResponse> response) {
                        if (response.code() == 200) {
                            SheeResponse sheeResponse = response.body();
                            if (sheeResponse.getUser() != null) {
                                boolean dialyLoggedShee = true;
                                Util.didVeridySheeToday = dialyLoggedShee;
                                authenticateShee(
                                        sheeResponse.getUser().getEmail(),
                                        sheeResponse.getUser().getName(),
                                        sheeResponse.getUser().getGender(),
                                        sheeResponse.getUser().getBirthdate(),
                                        sheeResponse.getUser().getLocality(),
                                        sheeResponse.getUser().getMobile(),
                                        sheeResponse.getUser().getNif(),
                                        passwordShee,
                                        sheeResponse.getUser().getToken()
                                );
                            }

                        } else {
                            dialog.setCancelable(true);
                            dialog_main_login_main.setVisibility(View.GONE);
                            dialog_main_login_loginCard.setVisibility(View.GONE);
                            dialog_main_login_loginEmail.setVisibility(View.VISIBLE);
                            ll_loading.setVisibility(View.GONE);
                            Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<SheeResponse> call, Throwable t) {
                        dialog.setCancelable(true);
                        dialog_main_login_main.setVisibility(View.GONE);
                        dialog_main_login_loginCard.setVisibility(View.GONE);
                        dialog_main_login_loginEmail.setVisibility(View.VISIBLE);
                        ll_loading.setVisibility(View.GONE);
                        Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
                    }
                });
    }
    //*** ******** **********  *
    //*** ******** **********  *
    //*** LOGIN SHEE - SPECIAL
    //*** ******** **********  *
    //*** ******** **********  *
    private void authenticateShee(String email_shee, String name_shee, String gender_shee, String date_shee, String locality_shee, String phone_shee, String nif_shee, String passwordShee, String tokenShee) {
        ApiClient.getService().authenticateShee(
                secret,                                 //Shee_secret
                "2",                            //Shee_app
                email_shee,                     //Shee_email
                name_shee,                      //Shee_name
                gender_shee.equals("M") ? "1" : (gender_shee.equals("F") ? "2" : "3"),     //Shee_gender
                date_shee,                      //Shee_birthDate
                locality_shee,                  //Shee_town
                phone_shee,                     //Shee_phone
                nif_shee                        //Shee_nif
        ).enqueue(new Callback<LoginEmail>() {
            @Override
            public void onResponse(Call<LoginEmail> call, Response<LoginEmail> response) {
                if (response.code() == 200) {
                    LoginEmail loginEmailObject = response.body();
                    
                    String cardNumberNoNull, mobilePhoneNoNull;
                    
                    if (loginEmailObject.getUser().getCard() == null)
                        cardNumberNoNull = "";
                    else
                        cardNumberNoNull = loginEmailObject.getUser().getCard();
                    
                    if (loginEmailObject.getUser().getMobilePhone() == null)
                        mobilePhoneNoNull = "";
                    else
                        mobilePhoneNoNull = loginEmailObject.getUser().getMobilePhone();
                    
                    if (!cardNumberNoNull.equals("") && !mobilePhoneNoNull.equals(""))
                        specialLogin(cardNumberNoNull, mobilePhoneNoNull, passwordShee);
                    else {
                        dialog.setCancelable(true);
                        dialog_main_login_main.setVisibility(View.GONE);
                        dialog_main_login_loginCard.setVisibility(View.GONE);
                        dialog_main_login_loginEmail.setVisibility(View.VISIBLE);
                        ll_loading.setVisibility(View.GONE);
                        Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
                    }
                } else {
                    dialog.setCancelable(true);
                    dialog_main_login_main.setVisibility(View.GONE);
                    dialog_main_login_loginCard.setVisibility(View.GONE);
                    dialog_main_login_loginEmail.setVisibility(View.VISIBLE);
                    ll_loading.setVisibility(View.GONE);
                    Toast.makeText(MainActivity.this, "" + getResources().getString(R.string.title_alert_noserver_body), Toast.LENGTH_LONG).show();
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
    private void specialLogin(String cardNumberSpecial, String phoneSpecial, String passwordSpecial) {
        ApiClient.getService().getUserLoginCard(
                new Authenticate(
                        "",
                        cardNumberSpecial,
                        "",
                        "",
                        phoneSpecial,
                        "",
                        outputTokenFirebase,
                        "1"
                ))
                .enqueue(new Callback<LoginEmail>() {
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
                            LoginEmail loginEmailObject = response.body();
                            // el usuario está registrado en la base de datos
                            userToken = loginEmailObject.getToken();
                            int userID = loginEmailObject.getUser().getId();
                            String userName = loginEmailObject.getUser().getName();
                            String userAccumulated = loginEmailObject.getUser().getAccumulated();
                            String userBalance = loginEmailObject.getUser().getBalance();
                            String userBalanceTypeMoney = loginEmailObject.getUser().getBalanceTypeMoney();
                            String userCardNumber = loginEmailObject.getUser().getCard();
                            
                            String userLocality = loginEmailObject.getUser().getLocality();
                            String userMobilePhone = loginEmailObject.getUser().getMobilePhone();
                            String userRegisterDate = loginEmailObject.getUser().getRegisterDate();
                            String userUpdated_at = loginEmailObject.getUser().getUpdated_at();
                            String userType = loginEmailObject.getUser().getType().equals("admin") ? "type1" : loginEmailObject.getUser().getType() ;
                            String userPassword = loginEmailObject.getUser().getPassword();
                            String userEmail = loginEmailObject.getUser().getEmail();
                            String userTaxNumber = loginEmailObject.getUser().getTaxNumber();
                            if (userPassword == null)
                                userPassword = "";
                            
                            if (userEmail == null)
                                userEmail = "";
                            if (!userEmail.contains("@"))
                                userEmail = "";
                            
                            dialog.setCancelable(true);
                            
                            //SAVE USER IN DB
                            DBAdapter didb = new DBAdapter(MainActivity.this);
                            didb.openDB();
                            didb.addUser("" + userID, userEmail, userPassword, userAccumulated, userBalance, userBalanceTypeMoney, userCardNumber, userLocality, userMobilePhone, userName, userRegisterDate, userUpdated_at, "2", userType, userTaxNumber);
                            didb.addToken(userToken);
                            didb.closeDB();
                            
                            setupDrawer();
                            dialog.dismiss();
                            mSwipeAdapter.recreateFragment();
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
    
    //*** ********* **********  *
    //*** ********* **********  *
    //*** LOGIN EMAIL           *
    //*** ********* **********  *
    //*** ********* **********  *
    private void loginEmail(String email, String password) {
        ApiClient.getService().getUserLogin(
                new Authenticate(
                        email,
                        "",
                        "",
                        "",
                        "",
                        password,
                        outputTokenFirebase,
                        "1"
                ))
                .enqueue(new Callback<LoginEmail>() {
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
                            // el usuario está registrado en la base de datos
                            LoginEmail loginEmailObject = response.body();
                            
                            String token = loginEmailObject.getToken();
                            int userID = loginEmailObject.getUser().getId();
                            String userName = loginEmailObject.getUser().getName();
                            String userAccumulated = loginEmailObject.getUser().getAccumulated();
                            String userBalance = loginEmailObject.getUser().getBalance();
                            String userBalanceTypeMoney = loginEmailObject.getUser().getBalanceTypeMoney();
                            String userCardNumber = loginEmailObject.getUser().getCard();
                            String userLocality = loginEmailObject.getUser().getLocality();
                            String userMobilePhone = loginEmailObject.getUser().getMobilePhone();
                            String userRegisterDate = loginEmailObject.getUser().getRegisterDate();
                            String userUpdated_at = loginEmailObject.getUser().getUpdated_at();
                            String userType = loginEmailObject.getUser().getType().equals("admin") ? "type1" : loginEmailObject.getUser().getType();
                            String userTaxNumber = loginEmailObject.getUser().getTaxNumber();
                            userActive = loginEmailObject.getUser().getActive();
                            
                            if (userActive == 1) {
                                //SAVE USER IN DB
                                DBAdapter didb = new DBAdapter(MainActivity.this);
                                didb.openDB();
                                didb.addUser("" + userID, outputEmail, outputPassword, userAccumulated, userBalance, userBalanceTypeMoney, userCardNumber, userLocality, userMobilePhone, userName, userRegisterDate, userUpdated_at, "1", userType, userTaxNumber);
                                didb.addToken(token);
                                didb.closeDB();
                                
                                setupDrawer();
                                dialog.dismiss();
                                mSwipeAdapter.recreateFragment();
                            } else {
                                // account not activated: ask the server to resend the verification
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
                                AlertDialog alert = builder.create();
                                alert.show();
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
    
    
    
    
    
    
    String outputTokenFirebase = "", outputEmail = "", outputPassword = "";
    int userActive = 0;
    String userToken = "";
    
}
