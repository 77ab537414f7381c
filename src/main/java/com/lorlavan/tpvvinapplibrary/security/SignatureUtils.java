package com.lorlavan.tpvvinapplibrary.security;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SignatureUtils {

    // Base64 of the SHA-256 digest of the text (the request JSON followed by the licence).
    public static String sign(String text) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
        return Base64.encodeToString(digest, Base64.NO_WRAP);
    }
}
