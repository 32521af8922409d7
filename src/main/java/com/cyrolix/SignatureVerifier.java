/*
 * Checks an RSA SHA-256 signature over a text, using the Base64 X.509 public key in AppConfig and
 * the Base64 sign field of a server reply.
 */
package com.cyrolix;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public class SignatureVerifier {

    public static boolean verify(String text, JSONObject reply) {
        String sign = reply.optString("sign", null);
        // A missing key or a missing sign field means the reply is unverified; it is not treated
        // as an error.
        if (AppConfig.publicKey == null || sign == null) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(AppConfig.publicKey)));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(key);
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getDecoder().decode(sign));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Logger.log("signature not verified", e);
            return false;
        }
    }
}
