package engine.xml.crypto;

import gui.exceptions.AliSPIException;
import gui.utils.AliSPICostants;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;

/**
 * Encryption of what the client sends to the ministry. The ministry's certificate is kept in
 * LOCAL_RSA_CERT; what is encrypted with its public key only the ministry can read.
 */
public class CryptoFileInteraction implements AliSPICostants {

	/**
	 * Encrypts a short value (the user's e-mail or password) with the public RSA key of the
	 * ministry's certificate, PKCS#1 padding.
	 */
	public static byte[] encryptKeyForSend(byte[] key) throws AliSPIException {
		try {
			FileInputStream in = new FileInputStream(LOCAL_RSA_CERT);
			PublicKey publicKey;
			try {
				publicKey = CertificateFactory.getInstance("X.509").generateCertificate(in).getPublicKey();
			} finally {
				in.close();
			}
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			return cipher.doFinal(key);
		} catch (IOException e) {
			throw new AliSPIException(e);
		} catch (GeneralSecurityException e) {
			throw new AliSPIException(e);
		}
	}
}
