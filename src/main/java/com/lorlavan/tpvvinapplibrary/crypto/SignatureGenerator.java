/*
 * Delegates to SignatureUtils.sign, returning its signature of the text and passing its encoding
 * and algorithm exceptions straight through.
 */
package com.lorlavan.tpvvinapplibrary.crypto;

import com.lorlavan.tpvvinapplibrary.security.SignatureUtils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public final class SignatureGenerator {

    public static String generate(String text) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        return SignatureUtils.sign(text);
    }
}
