package com.torbetix.http.util;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.DatatypeConverter;

/**
 * Builds the Authorization header that signs one request:
 * "TORBETIX-HMAC-SHA-256 id=&lt;id&gt;,ts=&lt;ms&gt;,nonce=&lt;hex&gt;,sig=&lt;hex&gt;".
 * The signing key is derived from the hex-decoded API key, then the nonce, then the timestamp; the
 * signature covers the id, the URL's host, its path with query, and the HTTP method. A server that
 * knows the key recomputes it from the header's fields.
 */
public final class HmacAuthHeaderGenerator {

	private static final String SCHEME = "TORBETIX-HMAC-SHA-256";
	private static final String HMAC_ALGORITHM = "HmacSHA256";
	private static final String CHARSET = "UTF-8";
	private static final int NONCE_SIZE = 16;
	private static final SecureRandom RANDOM = new SecureRandom();

	public static String getTorbetixAuthorizationHeader(String id, String key, URL url, String httpMethod)
			throws InvalidKeyException, NoSuchAlgorithmException, UnsupportedEncodingException {
		byte[] nonce = new byte[NONCE_SIZE];
		RANDOM.nextBytes(nonce);
		String timestamp = Long.toString(System.currentTimeMillis());
		String pathAndQuery = url.getFile().isEmpty() ? "/" : url.getFile();
		String data = String.format("id=%s&host=%s&url=%s&method=%s", id, url.getHost(), pathAndQuery, httpMethod);

		// DatatypeConverter rejects a key that is not hex with an IllegalArgumentException.
		byte[] keyNonce = hmac(DatatypeConverter.parseHexBinary(key), nonce);
		byte[] keyDate = hmac(keyNonce, timestamp.getBytes(CHARSET));
		String signature = DatatypeConverter.printHexBinary(hmac(keyDate, data.getBytes(CHARSET))).toLowerCase();

		return String.format("%s id=%s,ts=%s,nonce=%s,sig=%s", SCHEME, id, timestamp,
				DatatypeConverter.printHexBinary(nonce).toLowerCase(), signature);
	}

	private static byte[] hmac(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException {
		Mac mac = Mac.getInstance(HMAC_ALGORITHM);
		mac.init(new SecretKeySpec(key, HMAC_ALGORITHM));
		return mac.doFinal(data);
	}

	private HmacAuthHeaderGenerator() {
	}
}
