/*
 * Shows the account screen: with no user row in the local database it inflates a logged-out layout
 * with login and register buttons, otherwise a card layout with the user's name, balance and a
 * Code128 barcode of the card number. onCreateView picks the layout from the stored user count.
 * onResume wires the views, sends the push token, logs in again with the stored credentials,
 * rewrites the local user and token rows from the reply, and redraws the balance. Navigation and
 * session changes go out as broadcasts whose action names start with the app's broadcast prefix.
 * The stored login type selects email, tax-number or card login, and a missing tax number triggers
 * a one-time prompt.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.User;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.ApiService;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetUserLogin.LoginEmail;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Authenticate;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.FirebaseTokenUpdt;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Order.SendFirebaseToken;
import es.welreria.farmaciareig_ecomm.ConnectionDetector.ConnectionDetector;
import es.welreria.farmaciareig_ecomm.Functions.MessagesAlert;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments.User.modal.EnterTaxNumberDialogFragment;
import es.welreria.farmaciareig_ecomm.R;
import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;
import es.welreria.farmaciareig_ecomm.model.Code128;
import es.welreria.farmaciareig_ecomm.model.Util;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Records which layout it inflated in viewLoaded and compares it on each resume with the current
 * count of stored users; when they differ, the reloadMaster broadcast is sent.
 */
public class User extends Fragment {
	

	private static final int DURATION = 10 * 1000;


	private static final float BASE_ROTATION_DEGREES = 17200;

	/**
	 * Layout inflated by onCreateView: 0 for the logged-out one, 1 for the logged-in one.
	 */
	int viewLoaded = 0;
	/**
	 * Number of user rows found by checkAnyUserActive; 0 means logged out, any other count selects
	 * the logged-in layout.
	 */
	private int isLogged;

////////DB
	private Context mContext;
	private DBAdapter db ;

	
//////Variables
	private ConstraintLayout bottom;
	private Button btnLogin;
	private LinearLayout fragment_user_logged_ll_premium;
	private ImageView iv_barcode, ivImg1;

	/**
	 * Toggle state for ivImgClick: 0 while the name is shown, 1 while it is hidden.
	 */
	private int cardControl=0;

	private RelativeLayout fragment_rl_accumulated, fragment_rl_balance, fragment_rl_warning, rr_top_space_authenticated1, rr_top_space_authenticated2, rr_top_space_authenticated3, rr_top_space_authenticated4;
	private TextView fragment_tv_accumulated_total,  fragment_tv_balance_total, fragment_tv_warning_data;
	/**
	 * broadcastApp is read from R.string.app_name_broadcast, and every action sent here is this
	 * prefix followed by a suffix such as "login.modal".
	 */
	private String outputTokenFirebase, broadcastApp;

	private ProgressDialog progressDialog;
	private TextView fragment_button_register_button, fragment_tv_money, fragment_tv_balance, fragment_tv_name;
	
	/**
	 * userTotalBalance is set only from a successful API reply and is parsed in loadUserDataStore,
	 * so the discount branch there depends on that reply having arrived first.
	 */
	private String cardNumber, balanceTypeMoney, userTotalBalance;
	
	private ConstraintLayout fragment_user_list, fragment_user_request, fragment_user_events;

	private ConstraintLayout fragment_user_rps;

	private Button fragment_button_login_button;

	/**
	 * Stored user row count as text, filled by checkAnyUserActive and parsed into isLogged.
	 */
	private String resultAsyncTask_checkActiveUser="";

	private EditText email, password;
	private String outputEmail, outputPassword;
	/**
	 * Login call chosen in verifyUserDataStore from the stored login type.
	 */
	private Call<LoginEmail> request;
	private String checkEmail;
	private String checkPassword;
	private String checkMobile;
	private String checkCard;
	private String checkTypeLogin;

	TextView fragment_tv_name_store;
	TextView fragment_tv_name_type;
	TextView fragment_tv_balance_store;
	TextView fragment_tv_balance_total_store;
	ConstraintLayout whats_icon;
	ConstraintLayout txt_button_whats;
	ConstraintLayout receita_icon;
	ConstraintLayout medicoes_icon;
	TextView medicoes_text;
	ImageView medicoes_img;
	ConstraintLayout favoritos_icon;
	ConstraintLayout historico_icon;
	ConstraintLayout receita_text;
	ConstraintLayout historico_text;
	ConstraintLayout favoritos_text;
	ImageView fragment_iv_barcode_store;
	CardView fragment_iv_card_store;
	RelativeLayout fragment_rl_warning_store;
	TextView fragment_tv_warning_data_store;
	LinearLayout fragment_linear_layout_store;
	LinearLayout fragment_linear_layout;
	TextView typecard;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Context is kept for DBAdapter and the barcode renderer.
		mContext = context;
	}



	@Override
	public void onPause() {
		super.onPause();
		// Dismissing here keeps the missing-data dialog from staying attached to a paused
		// activity.
		if (dialog != null) {

			dialog.dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View v = null;
		
		// Counts stored users first, because the layout choice depends on it.
		checkAnyUserActive();
		
		isLogged = Integer.parseInt(resultAsyncTask_checkActiveUser);
		db = new DBAdapter(mContext);
		// If the daily check has not run and Util.isShee is set, any stored session is wiped and a
		// drawer refresh is broadcast, so the logged-out layout is forced whatever count was just
		// read.
		if (!Util.didVeridySheeToday && Util.isShee) {
			db.openDB();
			db.removerToken();
			db.removerUser();
			db.closeDB();
			broadcastApp = getActivity().getResources().getString(R.string.app_name_broadcast);
			getActivity().sendBroadcast(new Intent(broadcastApp + "setupDrawer.action"));
			v = inflater.inflate(R.layout.fragment_user_no_logged, container, false);
			viewLoaded=0;
			isLogged=0;
		}else{
			// Example: one stored user gives isLogged 1, the logged-in layout and viewLoaded 1.
			if (isLogged==0) {//NOT LOGGED IN
				v = inflater.inflate(R.layout.fragment_user_no_logged, container, false);
				viewLoaded=0;
			} else{
				v = inflater.inflate(R.layout.fragment_user_logged, container, false);
				viewLoaded=1;
			}
		}
		
		return v;
	}
	
	
	@Override
	public void onDetach() {
		super.onDetach();
		db.closeDB();

		if (dialog != null) {

			dialog.dismiss();
		}

	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// This runs with the isLogged value from onCreateView or from the previous resume; the
		// fresh count is read only afterwards.
		prepareFragLayout();
		
		checkAnyUserActive();
		
		isLogged = Integer.parseInt(resultAsyncTask_checkActiveUser);

		// Example: the user logs in through the modal while the logged-out layout is shown; the
		// count becomes 1, differs from viewLoaded 0, and reloadMaster is broadcast.
		if (isLogged!=viewLoaded) {
			getActivity().sendBroadcast(new Intent(broadcastApp + "reloadMaster"));
	 
		}

		 
	}

	
	/**
	 * Looks up views through getView(), so it must run after onCreateView has returned a view. Any
	 * exception while wiring is caught and passed to MessagesAlert.sendErrorServer with the device
	 * model, manufacturer and SDK level, so the screen does not crash.
	 */
	private void prepareFragLayout() {
		try {
			broadcastApp = getActivity().getResources().getString(R.string.app_name_broadcast);

			// The push token is sent on every resume, whether or not a user is logged in.
			setToken();

			if (isLogged == 0) {//NOT LOGGED IN
				loadUIElementsNoAuthenticated();
				btnLoginClick();
				btnRegisterClick();
			} else {//LOGGED IN
				loadUIElementsAuthenticatedStore();
				verifyUserDataStore();
				// Passing -1 draws the cached name and barcode with a "checking" balance until the
				// API reply calls this again with the real discount.
				loadUserDataStore(-1);
				checkIfUserHasInternetStore();
			}
		}catch (Exception e) {
			//Build From Device
			String modelDevice = Build.MODEL;
			String androidVersion = ""+Build.VERSION.SDK_INT;
			String manufacturerDevice = Build.MANUFACTURER;
			new MessagesAlert().sendErrorServer("App:" + getResources().getString(R.string.app_name)+" "+"Device:"+modelDevice+" Manufacturer:"+manufacturerDevice+" AndroidVersion:"+androidVersion+" Class: User()",""+e);
		}
	}
	
	/**
	 * Shows the store card block, hides the other block, and applies configuration flags. Receita
	 * is always hidden and historico always shown.
	 */
	private void loadUIElementsAuthenticatedStore() {
	
		fragment_tv_name_type =  getView().findViewById(R.id.fragment_tv_name_type);
		 typecard =  getView().findViewById(R.id.typecard);
		 
				 fragment_linear_layout_store = (LinearLayout) getView().findViewById(R.id.fragment_linear_layout_store);
		fragment_linear_layout_store.setVisibility(View.VISIBLE ); 
		fragment_linear_layout = (LinearLayout) getView().findViewById(R.id.fragment_linear_layout);
		fragment_linear_layout.setVisibility(View.GONE );
		fragment_iv_card_store = (CardView) getView().findViewById(R.id.fragment_iv_card_store);
		fragment_tv_name_store =  getView().findViewById(R.id.fragment_tv_name_store);
		fragment_tv_balance_store =  getView().findViewById(R.id.fragment_tv_balance_store);
		fragment_tv_balance_total_store =  getView().findViewById(R.id.fragment_tv_balance_total_store);
		fragment_iv_barcode_store = getView().findViewById(R.id.fragment_iv_barcode_store);

		fragment_tv_warning_data_store =  getView().findViewById(R.id.fragment_tv_warning_data_store);
		fragment_rl_warning_store =  getView().findViewById(R.id.fragment_rl_warning_store);

		fragment_tv_name = (TextView) getView().findViewById(R.id.fragment_tv_name);
		
		fragment_iv_barcode_store =  getView().findViewById(R.id.fragment_iv_barcode_store);

		whats_icon = getView().findViewById(R.id.whats_icon);
		medicoes_icon = getView().findViewById(R.id.medicoes_icon);
		txt_button_whats = getView().findViewById(R.id.txt_button_whats);
		 medicoes_text = getView().findViewById(R.id.medicoes_text);
		 medicoes_img = getView().findViewById(R.id.medicoes_img);
		favoritos_icon = getView().findViewById(R.id.favoritos_icon);
		 favoritos_text = getView().findViewById(R.id.favoritos_text);
		receita_icon = getView().findViewById(R.id.receita_icon);
		historico_icon = getView().findViewById(R.id.historico_icon);
		receita_text = getView().findViewById(R.id.receita_text);
		historico_text = getView().findViewById(R.id.historico_text);


		receita_text.setVisibility(View.GONE);
		receita_icon.setVisibility(View.GONE);
		historico_text.setVisibility(View.VISIBLE);
		historico_icon.setVisibility(View.VISIBLE);

		// The WhatsApp entry stays visible only when a non-empty number is configured; both null
		// and empty hide it.
		if(Util.WHATSAPP_NUMBER!=null){
			if(Util.WHATSAPP_NUMBER.equals("")){
				whats_icon.setVisibility(View.GONE);
				txt_button_whats.setVisibility(View.GONE);
			}
		}else{
			whats_icon.setVisibility(View.GONE);
			txt_button_whats.setVisibility(View.GONE);
		}

		// The same slot opens measurements when RPS is active and the product list otherwise; its
		// click handler checks the same flag.
		if (UtilConfigs.IS_RPS_ACTIVE==1) {
			medicoes_img.setImageResource(R.drawable.icon_medi);
			medicoes_text.setText(R.string.medicoes_text);
		} else {
			medicoes_img.setImageResource(R.drawable.icon_prods);
			medicoes_text.setText(R.string.products);
		}
		// The balance labels appear only when IS_DOUBLE_LOGIN is 1.
		if(UtilConfigs.IS_DOUBLE_LOGIN ==1)
		{
			fragment_tv_balance_store.setVisibility(View.VISIBLE);
			fragment_tv_balance_total_store.setVisibility(View.VISIBLE);

		}
		else{
			fragment_tv_balance_store.setVisibility(View.GONE);
			fragment_tv_balance_total_store.setVisibility(View.GONE);

		}
		setSizeToScreen();

		setClickButtons();
	}
	/**
	 * Sets the card height to 9/16 of the screen width. For a 1080-pixel-wide screen, 1080 / 16 *
	 * 9 = 607.5, which is truncated to 607.
	 */
	private void setSizeToScreen() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		double screenWidth = dm.widthPixels;
		fragment_iv_card_store.requestLayout();

		// 16:9 card aspect ratio
		double sqr = (screenWidth / 16d) * 9d;

		fragment_iv_card_store.getLayoutParams().height = (int) sqr;

	}

	/**
	 * Each shortcut sends one prefixed broadcast. The measurements shortcut sends openRPS.action
	 * or openProdsFrag.action, depending on IS_RPS_ACTIVE at click time.
	 */
	private void setClickButtons() {

		whats_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().sendBroadcast(new Intent(broadcastApp + "openWhats.action"));

            }
        });
		medicoes_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UtilConfigs.IS_RPS_ACTIVE == 1) {
					getActivity().sendBroadcast(new Intent(broadcastApp + "openRPS.action"));
				} else {
					getActivity().sendBroadcast(new Intent(broadcastApp + "openProdsFrag.action"));

				}

			}
		});

		favoritos_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().sendBroadcast(new Intent(broadcastApp + "openFavoritos.action"));

			}
		});

		historico_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().sendBroadcast(new Intent(broadcastApp + "openHistorico.action"));

			}
		});
		receita_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().sendBroadcast(new Intent(broadcastApp + "openReceita.action"));

			}
		});

	}


	/**
	 * btnLogin and fragment_button_login_button refer to the same view; the listener is attached
	 * through the latter.
	 */
	private void loadUIElementsNoAuthenticated(){
		btnLogin = (Button)getView().findViewById(R.id.fragment_button_login_button);
		fragment_button_register_button= (TextView)getView().findViewById(R.id.fragment_button_register_button);
		bottom = getView().findViewById(R.id.bottom);
		fragment_button_login_button = (Button)getView().findViewById(R.id.fragment_button_login_button);
	
	}

	/**
	 * Shows the offline warning when ConnectionDetector reports no connection; the login failure
	 * callback can also make it visible.
	 */
	private void checkIfUserHasInternetStore(){
		ConnectionDetector cd = new ConnectionDetector(getActivity());
		if(cd.isConnected()){
			fragment_rl_warning_store.setVisibility(View.GONE);	
		}else{
			fragment_rl_warning_store.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Builds its own DBAdapter from getActivity() instead of using the db field, because
	 * onCreateView calls this before db exists. The number of rows from getUser becomes the
	 * logged-in state.
	 */
	private void checkAnyUserActive() {
		
		DBAdapter db = new DBAdapter(getActivity());
		db.openDB();
		Cursor c = db.getUser();
		resultAsyncTask_checkActiveUser = "" + c.getCount();
		c.close();
		db.closeDB();
		
	}


	/**
	 * Each tap on ivImg1 flips the name label between visible and invisible, tracking the state in
	 * cardControl.
	 */
	private void ivImgClick() {
		ivImg1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			if(cardControl==0){
				fragment_tv_name.setVisibility(View.INVISIBLE);
				cardControl = 1;
			}else{
				fragment_tv_name.setVisibility(View.VISIBLE);
				cardControl = 0;
			}
				
			}
		});
	}
	
	private void btnLoginClick() {
		
		// The login modal is requested by broadcast, not opened here.
		fragment_button_login_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getActivity().sendBroadcast(new Intent(broadcastApp + "login.modal"));

			}
		});
		
	}

	/**
	 * Reads the stored credentials, logs in again with them and, on success, replaces the local
	 * user and token rows with the server's data. The loop keeps the values of the last row:
	 * columns 2, 3, 7, 9, 13 and 15.
	 */
	private void verifyUserDataStore() {
		db.openDB();
		Cursor checkData = db.selectFromUser();
		while (checkData.moveToNext()) {
			checkEmail = checkData.getString(2);
			checkPassword = checkData.getString(3);
			checkMobile = checkData.getString(9);
			checkCard = checkData.getString(7);
			checkTypeLogin = checkData.getString(13);
			checkNif = checkData.getString(15);
		}
		checkData.close();
		db.closeDB();

		//Refresh Token
		outputTokenFirebase = Util.TOKEN;
		Log.d("FcmToken", "Refreshed token");

		ApiService service = ApiClient.getService();

		// Login type "1" sends email and password; type "2" sends the mobile number with either
		// the tax number or the card number.
		if (checkTypeLogin.equals("1")) {
			request = service.getUserLogin(new Authenticate(
					checkEmail,
					"",
					"",
					"",
					"",
					checkPassword,
					Util.TOKEN,
					"1"));
		}
		if (checkTypeLogin.equals("2")) {
				// Card login is used when card login is configured or Util.isShee is set; the tax
				// number is used only when neither holds.
				if (UtilConfigs.IS_LOGIN_CARD != 1 && !Util.isShee) {
					request = service.getUserLoginNif(new Authenticate(
							"",
							"",
							checkNif,
							"",
							checkMobile,
							"",
							Util.TOKEN,
							"1"));
				} else {
					request = service.getUserLoginCard(new Authenticate(
							"",
							checkCard,
							"",
							"",
							checkMobile,
							"",
							Util.TOKEN,
							"1"));
				}

			}

			// Retrofit on Android delivers these callbacks on the main thread, so they update
			// views directly.
			request.enqueue(new Callback<LoginEmail>() {
				@Override
				public void onResponse(Call<LoginEmail> call, Response<LoginEmail> response) {
					if (response.code() == 200) {
						LoginEmail loginEmail = response.body();
						String token = loginEmail.getToken();
						int userId = loginEmail.getUser().getId();
						String name = loginEmail.getUser().getName();
						String accumulated = loginEmail.getUser().getAccumulated();
						userTotalBalance = loginEmail.getUser().getBalance();
						String availableBalance = "" + loginEmail.getUser().getAvailableBalance();
						String balanceTypeMoney = loginEmail.getUser().getBalanceTypeMoney();
						String card = loginEmail.getUser().getCard();
						String locality = loginEmail.getUser().getLocality();
						String mobilePhone = loginEmail.getUser().getMobilePhone();
						String registerDate = loginEmail.getUser().getRegisterDate();
						String updated_at = loginEmail.getUser().getUpdated_at();
						String type = loginEmail.getUser().getType();
						// A null tax number becomes an empty string, so the emptiness check and
						// the database column both get a string.
						String tax_number = loginEmail.getUser().getTaxNumber() == null ? "" : loginEmail.getUser().getTaxNumber();
						active = loginEmail.getUser().getActive();
						userToken = token;
						checkType = type;
						// checker limits the prompt to once per fragment instance. Clearing
						// Util.AlertMissingData stops later instances from prompting until that
						// flag is set again. getActivity is checked because the reply can arrive
						// after the fragment is detached.
						if (checker==0) {
							if (tax_number.isEmpty() && Util.AlertMissingData && getActivity() != null) {
								checker=1;
								Util.AlertMissingData=false;
								showDialog(loginEmail,token);
							}
						}
						// The user row is replaced, not updated. The password is kept only for
						// email login and other types store an empty one. The new token replaces
						// the old one.
						db.openDB();
						db.removerUser();
						if (checkTypeLogin.equals("1")) {
							db.addUser(userId + "", checkEmail, checkPassword, accumulated, availableBalance, balanceTypeMoney, card, locality, mobilePhone, name, registerDate, updated_at, checkTypeLogin, type, tax_number);
						} else {
							db.addUser(userId + "", checkEmail, "", accumulated, availableBalance, balanceTypeMoney, card, locality, mobilePhone, name, registerDate, updated_at, checkTypeLogin, type, tax_number);
						}
						db.removerToken();
						db.addToken(token);
						db.closeDB();


						// Sum the discounts of carts that are not cached yet (with EUPAGO, only those that have an entity)
						Double discount = 0.0;
						for (int i = 0; i < loginEmail.getCars().size(); i++) {
							Double desconto = loginEmail.getCars().get(i).getDiscount();
							Integer cached = loginEmail.getCars().get(i).getCached();
							String entity = loginEmail.getCars().get(i).getEntity();
							if (entity == null) {
								entity = "";
							}

							if (UtilConfigs.PAYMENT_SERVICE.equals("EUPAGO") && cached == 0 && !entity.equals("")) {
								discount = discount + desconto;
							} else if (UtilConfigs.PAYMENT_SERVICE.equals("WANME") && cached == 0) {
								discount = discount + desconto;
							} else if (!UtilConfigs.PAYMENT_SERVICE.equals("EUPAGO") && cached == 0) {
								discount = discount + desconto;
							}
						}

						loadUserDataStore(discount);


					} else if (response.code() == 403) {
						db.openDB();
						db.removerToken();
						db.removerUser();
						db.closeDB();
						if (getActivity() != null)
							getActivity().sendBroadcast(new Intent(broadcastApp + "setupDrawer.action"));
					} else {
						db.openDB();
						db.removerToken();
						db.removerUser();
						db.closeDB();
						if (getActivity() != null)
							getActivity().sendBroadcast(new Intent(broadcastApp + "setupDrawer.action"));
					}


				}


				@Override
				public void onFailure(Call<LoginEmail> call, Throwable t) {
					// On a network failure the stored data and the "checking" text stay, and only
					// the offline warning is shown.
					fragment_rl_warning_store.setVisibility(View.VISIBLE);
				}
			});

	}
		/**
		 * active, checkType and userToken are copied from the latest successful reply; checker is
		 * the once-only flag for the tax number prompt.
		 */
		int active = 0;
		String checkType = "";
		int checker = 0;
		private String checkNif;
	String userToken = "";



	/**
	 * Kept so onPause, onDetach and onDestroy can dismiss it.
	 */
	AlertDialog dialog;


	/**
	 * Asks about the missing tax number in a custom layout. The positive button opens the tax
	 * number entry with this reply and token, and the negative button only closes the dialog.
	 */
	public void showDialog(LoginEmail email,String token){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_missing_data, null);

		TextView text_title = view.findViewById(R.id.dialog_title);
		TextView dialog_body = view.findViewById(R.id.dialog_body);
		text_title.setText(getText(R.string.activity_rpsweight_remove_alert_title));
		dialog_body.setText(getText(R.string.missingDataNif));

		builder.setView(view)

				.setPositiveButton(getText(R.string.introduction_positivebutton_alertbox), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {

						showEnterTaxNumberDialog(email,token);

						if (d != null) {
							d.dismiss();
						}
					}
				}).setNegativeButton(getText(R.string.introduction_negativebutton_alertbox), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				if (d != null) {
					d.dismiss();
				}

			}
		});
		dialog = builder.create();
		dialog.show();

	}
	/**
	 * Gives the login reply and token to EnterTaxNumberDialogFragment through its public fields
	 * before showing it under a fixed tag.
	 */
	private void showEnterTaxNumberDialog(LoginEmail email,String token) {
		EnterTaxNumberDialogFragment enterTaxNumberFragment = new EnterTaxNumberDialogFragment();
		enterTaxNumberFragment.email = email;
		enterTaxNumberFragment.token = token;
		enterTaxNumberFragment.show(getActivity().getSupportFragmentManager(),"EnterTaxNumberDialogFragment");
	}


	/**
	 * A discount of -1 marks the pass before the API reply. Any value of 0 or more is the unpaid
	 * cart discount to subtract, and any other negative value draws nothing.
	 */
	private void loadUserDataStore(double discount) {
/////////////////CardStore
		if (discount == -1) {


			db.openDB();
			Cursor loadData_n = db.selectFromUser();

			while (loadData_n.moveToNext()) {

				fragment_tv_balance_total_store.setText("" + getResources().getString(R.string.checking));
				fragment_tv_name_store.setText("" + loadData_n.getString(10));
				cardNumber = loadData_n.getString(7);
				fragment_tv_name.setText(loadData_n.getString(10));
			}
			loadData_n.close();
			db.closeDB();
			drawBarcodeStore(cardNumber);
		} else if (discount >= 0) {
			db.openDB();
			Cursor loadData = db.selectFromUser();
			while (loadData.moveToNext()) {

				fragment_tv_name_store.setText("" + loadData.getString(10));
				cardNumber = loadData.getString(7);
				fragment_tv_name.setText(loadData.getString(10));

				// Both balances are clamped at zero after the discount. Example: available 20,
				// total 30, discount 5.5 gives 14.50 and 24.50.
				double available = Double.parseDouble(loadData.getString(5));
				double balance_nd = available - discount < 0 ? 0 : available - discount;
				double total = Double.parseDouble(userTotalBalance) - discount < 0 ? 0 : Double.parseDouble(userTotalBalance) - discount;

				// Equal values show one amount, otherwise "14.50€ de 24.50€". %.2f follows the
				// default locale, so the decimal separator can be a comma.
				String dados = total == balance_nd ? String.format("%.2f", balance_nd) + "€" : String.format("%.2f", balance_nd) + "€" + " de " + String.format("%.2f", total) + "€";
				fragment_tv_balance_total_store.setText(dados);
			}
			loadData.close();
			db.closeDB();
			drawBarcodeStore(cardNumber);

		}

	}

	/**
	 * Renders the card number as a Code128 bitmap of 680 by 300 pixels into the store barcode
	 * view.
	 */
	private void drawBarcodeStore(String cardNumber) {
		Code128 c3 = new Code128(mContext);
		c3.setData(cardNumber);
		Bitmap bm = c3.getBitmap(680, 300);
		fragment_iv_barcode_store.setImageBitmap(bm);
	}

	private void btnRegisterClick() {
		
		fragment_button_register_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Registration is requested by broadcast to the host activity.
				getActivity().sendBroadcast(new Intent(broadcastApp + "register.action"));

			}
		});
		
	}

	  /**
	   * Sends the current Util.TOKEN with "1" to the firebaseToken endpoint. Both success and
	   * failure are ignored, and the log line does not contain the token.
	   */
	  private void setToken() {

		//Refresh Token
		outputTokenFirebase = Util.TOKEN;
		Log.d("FcmToken", "Refreshed token");


		ApiService service = ApiClient.getService();

		service.firebaseToken(new FirebaseTokenUpdt( outputTokenFirebase, "1"))
				.enqueue(new Callback<SendFirebaseToken>() {
					@Override
					public void onResponse(Call<SendFirebaseToken> call, Response<SendFirebaseToken> response) {

		  }

		  @Override
		  public void onFailure(Call<SendFirebaseToken> call, Throwable t) {

		  }
	  });
	  }


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Final dismissal of the missing-data dialog, in case it is still showing when the
		// fragment is destroyed.
		if (dialog != null) {

			dialog.dismiss();
		}
	}
}
