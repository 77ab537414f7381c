/*
 * Turns the message text of a signed response into a GenericResponse and hands the result to a
 * MappingCallback. The text is parsed first with org.json and then with Gson. Errors that arrive
 * from upstream go straight through to the callback's onError.
 */
package com.lorlavan.tpvvinapplibrary.mapping;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorlavan.tpvvinapplibrary.ErrorResponse;
import com.lorlavan.tpvvinapplibrary.model.SignedResponse;
import com.lorlavan.tpvvinapplibrary.response.GenericResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResultMapper implements Callbacks.Listener<SignedResponse, ErrorResponse> {

    public final CallbackHolder.MappingCallback<GenericResponse, ErrorResponse> callback;

    public ResultMapper(CallbackHolder.MappingCallback<GenericResponse, ErrorResponse> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(SignedResponse response) {
        JSONObject jsonResponse;
        GenericResponse mapped = new GenericResponse();
        // If the message is not valid JSON, the callback gets the fixed mapping error, and the
        // return stops onSuccess from also firing for this response.
        try {
            jsonResponse = new JSONObject(response.getMessage());
            // The JSONObject step rejects malformed text before Gson sees it. Gson then fills
            // GenericResponse fields by matching JSON names.
            mapped = fromJson(jsonResponse);
        } catch (JSONException e) {
            callback.onError(new ErrorResponse("5548",
                    "MAPPING_ERROR"));
            return;
        }
        callback.onSuccess(mapped);
    }

    @Override
    public void onError(ErrorResponse response) {
        callback.onError(response);
    }

    private GenericResponse fromJson(JSONObject jsonObject) {
        // A new Gson instance is built on every call, so no parser state is shared between
        // responses.
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(jsonObject.toString(), GenericResponse.class);
    }
}
