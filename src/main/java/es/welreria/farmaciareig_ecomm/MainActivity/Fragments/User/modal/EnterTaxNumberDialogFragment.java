/*
 * Shows a dialog with a single tax-number field. Pressing the positive button sends that number,
 * along with the rest of the user's profile taken from the public email field, to the server's
 * updateUser call. The dialog closes straight away without waiting for the answer, and a failure
 * is reported only as a toast. The caller must set email before the user can press the positive
 * button, because updateOurServer reads the token and every other profile value from it.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.User.modal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;

import es.welreria.farmaciareig_ecomm.Api.ApiClient;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetUserLogin.LoginEmail;
import es.welreria.farmaciareig_ecomm.Api.pojo.UpdateUser.UpdateUser;
import es.welreria.farmaciareig_ecomm.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnterTaxNumberDialogFragment extends DialogFragment {
    private TextInputEditText taxNumberEditText;
    /**
     * Must be set by the caller before the dialog is shown. It supplies the auth token and the
     * profile values that are sent back unchanged beside the new tax number.
     */
    public LoginEmail email;
    public String token;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        View view = inflater.inflate(R.layout.dialog_enter_tax_number, null);

        builder.setView(view);

        // The field is kept in a member so the positive-button listener can read it when clicked,
        // after onCreateDialog has returned.
        taxNumberEditText = view.findViewById(R.id.edit_text_tax_number);

        builder.setPositiveButton(getText(R.string.dialog_add), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Only surrounding whitespace is trimmed. An empty field is still sent, as an
                // empty tax number.
                String taxNumber = taxNumberEditText.getText().toString().trim();

                // The request is only enqueued here, so the dismiss below runs before any response
                // arrives.
                updateOurServer(taxNumber);

                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getText(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder.create();
    }

    private void updateOurServer(String taxNumber) {

        // The dialog is closed before the answer comes, so a failure is told with the application's
        // context.
        final Context context = requireContext().getApplicationContext();
        // Every argument except taxNumber is copied from email.getUser(), so the update resends
        // the current profile. A null avatar is sent as "" rather than null.
        ApiClient.getService().updateUser(email.getToken(), email.getUser().getEmail(),
                        email.getUser().getAvatar() == null ? "" : email.getUser().getAvatar(),
                        email.getUser().getName(), email.getUser().getLocality(), email.getUser().getMobilePhone(),
                        taxNumber, email.getUser().getSex())
                .enqueue(new Callback<UpdateUser>() {
                    @Override
                    public void onResponse(Call<UpdateUser> call, Response<UpdateUser> response) {
                        // Any status other than exactly 200 is reported as a server error,
                        // including other 2xx codes. A 200 gives no feedback at all.
                        if (response.code() != 200)
                            Toast.makeText(context, R.string.erroServidor, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(Call<UpdateUser> call, Throwable t) {
                        // Reached when no HTTP response is obtained, for example a network error
                        // or a body that cannot be converted to UpdateUser.
                        Toast.makeText(context, R.string.title_alert_noserver_body, Toast.LENGTH_LONG).show();
                    }
                });

    }
}
