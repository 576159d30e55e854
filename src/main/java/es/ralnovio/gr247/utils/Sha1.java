/*
 * Hashes text with SHA-1 into lowercase hex and builds a salted hash whose salt comes from the
 * hash of a second value.
 */
package es.ralnovio.gr247.utils;

import android.util.Log;

import java.security.MessageDigest;

public class Sha1 {

	public static String getSHA1(String texto) {
		String sha1 = "";
		try {
			MessageDigest mDigest = MessageDigest.getInstance("SHA1");
			byte[] result = mDigest.digest(texto.getBytes());
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < result.length; i++) {
				// Adding 0x100 gives every byte three hex digits, and dropping the first keeps a
				// zero-padded pair, so 0x0a becomes "10a" and then "0a".
				sb.append(Integer.toString((result[i] & 0xff) + 0x100, 16)
						.substring(1));
			}

			sha1 = sb.toString();
		} catch (Exception ex) {
			Log.e("SHA1", "Error al obtener la firma SHA1"
					+ ex.getLocalizedMessage());
		}
		return sha1;
	}

	public static String checkhashSSHA(String id, String uid) {
		// The salt is the first 10 hex characters of SHA-1(uid), so the result is 40 hash
		// characters followed by those 10.
		String salt = Sha1.getSHA1(uid).substring(0, 10);
		return Sha1.getSHA1(id + salt) + salt;
	}
}
