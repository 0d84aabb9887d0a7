/*
 * Wraps byte streams in DES/CBC/PKCS5Padding encryption or decryption, and reaches the
 * javax.crypto and java.security classes only through reflection. The constructor builds the key
 * and IV from fixed byte arrays and obtains two Cipher objects. It initialises one for encrypting
 * and one for decrypting. The two wrapping methods then hand those ciphers to CipherInputStream or
 * CipherOutputStream. Every instance uses the same key and IV, so bytes written through one
 * instance's output stream can be read back through another instance's input stream.
 */
package com.calbetra.storage;

import com.calbetra.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

/**
 * DES stream cipher which can be used to encode and decode binary
 * documents locally.
 *
 * Utilizes javax.crypto through reflection.
 * 
 */
public class DesStreamCipher {
	/**
	 * Parameter type lists for finding the SecretKeySpec(byte[], String) constructor, the
	 * IvParameterSpec(byte[]) constructor and the static Cipher.getInstance(String) method by
	 * reflection.
	 */
	private Class[] keySpecTypes = { byte[].class, String.class };
	private Class[] ivSpecTypes = { byte[].class };
	private Class[] getInstanceTypes = { String.class };
	/**
	 * Each field is a javax.crypto.Cipher held as Object, because the class is only reached by
	 * reflection.
	 */
	private Object encryptCipher;
	private Object decryptCipher;
	private Method getInstanceMethod;
	private Method initMethod;
	/**
	 * SecretKeySpec for DES, which needs exactly 8 key bytes.
	 */
	private Object key;

	public DesStreamCipher() throws Exception {

		Class secretKeySpecClass = Class
				.forName("javax.crypto.spec.SecretKeySpec");
		// placeholder key bytes
		byte[] keyData = new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x00 };
		// Any reflective failure here or later in the constructor propagates as an Exception, so a
		// caller never receives a half-initialised instance.
		key = secretKeySpecClass.getConstructor(keySpecTypes).newInstance(
				new Object[] { keyData, "DES" });

		Class ivParameterSpec = Class
				.forName("javax.crypto.spec.IvParameterSpec");
		// placeholder IV bytes
		byte[] ivData = new byte[] { 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00, 0x00 };
		// The IV length must match the DES block size of 8 bytes, or the CBC init call below
		// fails.
		Object iv = ivParameterSpec.getConstructor(ivSpecTypes).newInstance(
				new Object[] { ivData });

		// use various API methods to instanciate the DES Cipher and init
		// methods for each mode
		Class cipher = Class.forName("javax.crypto.Cipher");
		// getInstance is static, so the invocations below pass null as the receiver.
		getInstanceMethod = cipher.getMethod("getInstance", getInstanceTypes);
		Object[] params = new Object[] { "DES/CBC/PKCS5Padding" };
		// Two separate Cipher objects are needed because a Cipher holds its mode and chaining
		// state, and one object cannot encrypt and decrypt at the same time.
		encryptCipher = getInstanceMethod.invoke(null, params);
		decryptCipher = getInstanceMethod.invoke(null, params);

		Class algoParamSpec = Class
				.forName("java.security.spec.AlgorithmParameterSpec");
		Class keyClass = Class.forName("java.security.Key");
		// Signature of Cipher.init(int opmode, Key key, AlgorithmParameterSpec params), resolved
		// against the interface types so that the SecretKeySpec and IvParameterSpec objects are
		// accepted.
		Class[] initTypes = { int.class, keyClass, algoParamSpec };
		initMethod = cipher.getMethod("init", initTypes);

		// 1 = Cipher.ENCRYPT_MODE, 2 = Cipher.DECRYPT_MODE
		params = new Object[] { new Integer(1), key, iv };
		// The boxed Integer is unboxed by reflection to match the int opmode parameter.
		initMethod.invoke(encryptCipher, params);
		params = new Object[] { new Integer(2), key, iv };
		initMethod.invoke(decryptCipher, params);

	}

	/**
	 * If the CipherInputStream cannot be built, the error is only logged and the original stream
	 * comes back unwrapped, so the caller would read the stored bytes as they are.
	 */
	public InputStream decryptInputStream(InputStream in) {
		InputStream result = in;
		try {
			Class cipherInputStream = Class
					.forName("javax.crypto.CipherInputStream");
			Class cipher = Class.forName("javax.crypto.Cipher");
			// The constructor is looked up as (InputStream, Cipher) and passed this instance's
			// decrypting cipher, so the stream carries on that cipher's state.
			result = (InputStream) cipherInputStream.getConstructor(
					new Class[] { InputStream.class, cipher }).newInstance(
					new Object[] { in, decryptCipher });
		} catch (Exception e) {
			Log.error(e.toString());
		}
		return result;
	}

	/**
	 * Mirrors decryptInputStream: on a reflective failure it logs and returns the unwrapped
	 * stream, and bytes are then written without encryption.
	 */
	public OutputStream encryptOutputStream(OutputStream out) {
		OutputStream result = out;
		try {
			Class cipherOutputStream = Class
					.forName("javax.crypto.CipherOutputStream");
			Class cipher = Class.forName("javax.crypto.Cipher");
			result = (OutputStream) cipherOutputStream.getConstructor(
					new Class[] { OutputStream.class, cipher }).newInstance(
					new Object[] { out, encryptCipher });
		} catch (Exception e) {
			Log.error(e.toString());
		}
		return result;
	}
}
