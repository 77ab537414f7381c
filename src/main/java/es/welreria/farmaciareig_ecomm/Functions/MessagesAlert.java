/*
 * Shows blocking error dialogs and reports errors to a remote error service. serverDown and
 * errorServer differ only in title and message: each builds a non-cancelable dialog whose single
 * button finishes the activity that opened it. sendErrorServer posts a location and an error text,
 * with token_error_server, through ApiClientErros and only logs the outcome.
 */
package es.welreria.farmaciareig_ecomm.Functions;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import es.welreria.farmaciareig_ecomm.Api_Erros.ApiClientErros;
import es.welreria.farmaciareig_ecomm.Api_Erros.pojo.SendError;
import es.welreria.farmaciareig_ecomm.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessagesAlert {
    /*========================================================================================================================================================
     Api calls
     ========================================================================================================================================================*/
    private String token_error_server = "YOUR_ERROR_SERVER_TOKEN";
    /*========================================================================================================================================================
     finish activity / server maintenance
     ========================================================================================================================================================*/
    public void serverDown(final Activity context){
        // With setCancelable(false), back or a touch outside cannot dismiss the dialog, so the ok
        // button and its finish() are the only way out.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.server_maintain_waring);
        builder.setMessage(R.string.server_maintain_body)
                .setCancelable(false)
                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        context.finish();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    //get no response from server
    public void errorServer(final Activity context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.noactivate_title);
        builder.setMessage(R.string.erroServidor)
                .setCancelable(false)
                .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        context.finish();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * enqueue sends the request off the calling thread and returns at once. On Android, Retrofit
     * delivers the callbacks on the main thread, and nothing is retried or passed back to the
     * caller.
     */
    public void sendErrorServer(String localError, String erroError){
        Call<SendError> connectionSend = ApiClientErros.getService().sendError(token_error_server,localError,erroError);
        connectionSend.enqueue(new Callback<SendError>() {
            @Override
            public void onResponse(Call<SendError> call, Response<SendError> response) {
                // An HTTP error status still arrives here. onFailure is reached only when the
                // network call or the reading of the reply fails.
                Log.d("teste", "" + response.code());
            }
            @Override
            public void onFailure(Call<SendError> call, Throwable t) {
                Log.d("teste", "" + t);
            }
        });
    }
}
