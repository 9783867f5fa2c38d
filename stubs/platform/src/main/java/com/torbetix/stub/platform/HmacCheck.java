/*
 * Stand-in for the Torbetix platform server: checks the signature of each request, the way the
 * platform checks the header that HmacAuthHeaderGenerator makes.
 */
package com.torbetix.stub.platform;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The header reads "TORBETIX-HMAC-SHA-256 id=..,ts=..,nonce=..,sig=..". The signing key is derived
 * from the API key, then the nonce, then the timestamp; the signature covers the id, the host
 * without port, the path with query and the method, which the XML API always sends as POST.
 */
final class HmacCheck {

    private static final String SCHEME = "TORBETIX-HMAC-SHA-256 ";

    private final String apiId;
    private final byte[] apiKey;

    HmacCheck(String apiId, String apiKeyHex) {
        this.apiId = apiId;
        this.apiKey = hex(apiKeyHex);
    }

    boolean isValid(String header, String host, String pathAndQuery) {
        if (header == null || !header.startsWith(SCHEME)) {
            return false;
        }
        Map<String, String> fields = new HashMap<>();
        for (String field : header.substring(SCHEME.length()).split(",")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2) {
                fields.put(pair[0].trim(), pair[1].trim());
            }
        }
        String id = fields.get("id");
        String ts = fields.get("ts");
        String nonce = fields.get("nonce");
        String sig = fields.get("sig");
        if (!apiId.equalsIgnoreCase(String.valueOf(id)) || ts == null || nonce == null || sig == null) {
            return false;
        }
        try {
            String data = String.format("id=%s&host=%s&url=%s&method=%s", id, host, pathAndQuery, "POST");
            byte[] keyDate = hmac(hmac(apiKey, hex(nonce)), ts.getBytes(StandardCharsets.UTF_8));
            return MessageDigest.isEqual(hmac(keyDate, data.getBytes(StandardCharsets.UTF_8)), hex(sig));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    private static byte[] hmac(byte[] key, byte[] data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data);
    }

    private static byte[] hex(String text) {
        if (text.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
