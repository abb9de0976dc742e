/*
 * Derives a key by hashing the app's first signing certificate with MD5 and writing the digest as
 * 32 uppercase hex characters. The package is read through the Context in LocalContext. The method
 * returns null when there is no signature. It logs and returns null when the package or the
 * algorithm is missing.
 */
package com.evtelin.connect.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.evtelin.connect.cache.LocalContext;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 应用秘钥: 应用签名证书的 MD5(大写十六进制)
 */
public class GenerateSecretUtil {

    @SuppressWarnings("deprecation")
    public static String getSecurityKey() {
        Context context = LocalContext.get();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder key = new StringBuilder();
            for (byte b : digest) {
                // %02X keeps leading zeros, so the byte 0x0A gives "0A" and not "A".
                key.append(String.format("%02X", b));
            }
            return key.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            ConnectLogUtil.output(e, "generate secret key error");
            return null;
        }
    }

}
