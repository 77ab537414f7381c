package com.lorlavan.tpvvinapplibrary.utils;

import com.google.gson.Gson;
import com.lorlavan.tpvvinapplibrary.TPVVConfiguration;
import com.lorlavan.tpvvinapplibrary.model.SignedPayload;
import com.lorlavan.tpvvinapplibrary.security.SignatureUtils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Further DS_MERCHANT_* parameters given as a JSON object.
 */
public class ExtraParams {

    // The JSON object's entries, or null for no or unreadable JSON.
    public static Map<String, String> parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> params = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, object.getString(key));
            }
            return params;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Takes a request's JSON, moves the entries of each part's "extraParams" into that part, and
     * signs the result with the licence as the plain requests are.
     */
    public static JSONObject toJsonObject(String content)
            throws JSONException, UnsupportedEncodingException, NoSuchAlgorithmException {
        JSONObject request = new JSONObject(content);
        for (Iterator<String> keys = request.keys(); keys.hasNext(); ) {
            JSONObject part = request.optJSONObject(keys.next());
            JSONObject extra = part == null ? null : (JSONObject) part.remove("extraParams");
            if (extra != null) {
                for (Iterator<String> names = extra.keys(); names.hasNext(); ) {
                    String name = names.next();
                    part.put(name, extra.get(name));
                }
            }
        }
        String message = request.toString();
        String signature = SignatureUtils.sign(message + TPVVConfiguration.getLicense());
        return new JSONObject(new Gson().toJson(new SignedPayload(signature, message)));
    }

    public static JSONObject toJson(String content)
            throws JSONException, UnsupportedEncodingException, NoSuchAlgorithmException {
        return toJsonObject(content);
    }
}
