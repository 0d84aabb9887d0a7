/*
 * Builds two DES ciphers in CBC mode with PKCS5 padding, one to encrypt and one to decrypt, both
 * set up from the same key spec and IV spec, and uses them to wrap plain byte streams in cipher
 * streams. The javax.crypto types are found and called through reflection, so when they cannot be
 * found or set up, the constructor throws. The wrap methods work differently: if building a cipher
 * stream fails with an Exception, they log it and hand back the stream they were given, unwrapped.
 * The static Class fields are caches shared by every instance and are filled on first need.
 */
package com.calbetra.storage;

import com.calbetra.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

public class DesCipherStreams{
	/**
	 * Held as Object because the cipher types are reached through reflection; encryptCipher feeds
	 * wrapOutputStream and decryptCipher feeds wrapInputStream.
	 */
	private Object 
		encryptCipher, 
		decryptCipher,
		secretKeySpec ;
	/**
	 * Reflected Cipher.getInstance(String) and Cipher.init(int, Key, AlgorithmParameterSpec),
	 * looked up once in the constructor.
	 */
	private Method getInstanceMethod, initMethod;
	/**
	 * Exact parameter type lists for the reflective lookups; getConstructor and getMethod need
	 * them to match the declared signatures.
	 */
	private Class[] 
		keySpecParamTypes, 
		ivSpecParamTypes, 
		getInstanceParamTypes;

	/**
	 * Each is set the first time it is needed, and a ClassNotFoundException is rethrown as
	 * NoClassDefFoundError.
	 */
	static Class byteArrayClass, stringClass, inputStreamClass, outputStreamClass;
	
	/**
	 * Creates DES CBC cipher streams, loading the crypto classes via reflection.
	 * 
	 * <OL>
	 * 	<LI>Create a key specification for the DES key bytes.
	 * 	<LI>Create a specification for an initialisation vector.
	 * 	<LI>For both the encoding ciphers and the decoding cipher use cipher DES/CBC/PKCS5Padding
	 * </OL>
	 */
	public DesCipherStreams() throws Exception{//NB: Caller should catch any exception as implies DES is not supported
		// "[B" is the JVM binary name of byte[].
		if (byteArrayClass== null)
			try{byteArrayClass = Class.forName("[B");}
				catch (ClassNotFoundException e){throw new NoClassDefFoundError(e.getMessage());}
		if (stringClass == null)
			try{stringClass = Class.forName("java.lang.String");}
				catch (ClassNotFoundException e){throw new NoClassDefFoundError(e.getMessage());}		
		// Matches the SecretKeySpec(byte[], String) constructor.
		keySpecParamTypes = new Class[]{byteArrayClass, stringClass};
		if (byteArrayClass== null)
			try{byteArrayClass = Class.forName("[B");}
				catch (ClassNotFoundException e){throw new NoClassDefFoundError(e.getMessage());}			
		// Matches the IvParameterSpec(byte[]) constructor; DES works on 8-byte blocks, so the CBC
		// IV is 8 bytes.
		ivSpecParamTypes = new Class[]{byteArrayClass};
		if (stringClass == null)
			try{stringClass = Class.forName("java.lang.String");}
				catch (ClassNotFoundException e){throw new NoClassDefFoundError(e.getMessage());}		
		getInstanceParamTypes = new Class[]{stringClass};
		byte[] desBytes = new byte[]{0,0,0,0,0,0,0,0};// placeholder: DES key bytes
		// The algorithm name "DES" given here must agree with the cipher transformation requested
		// below.
		secretKeySpec = Class.forName("javax.crypto.spec.SecretKeySpec")
				.getConstructor(keySpecParamTypes)
				.newInstance(new Object[]{desBytes, "DES"});
		byte[] ivecBytes = new byte[]{0,0,0,0,0,0,0,0};// placeholder: initialisation vector bytes
		Object ivSpec = Class.forName("javax.crypto.spec.IvParameterSpec")
			.getConstructor(ivSpecParamTypes)
			.newInstance(new Object[]{ivecBytes});
			
		// Two Cipher instances are needed because each one is initialised into a single mode,
		// encrypt or decrypt.
		Class cipherClass = Class.forName("javax.crypto.Cipher");
		getInstanceMethod = cipherClass.getMethod("getInstance", getInstanceParamTypes);
		encryptCipher = getInstanceMethod.invoke(null, new Object[]{"DES/CBC/PKCS5Padding"});
		decryptCipher = getInstanceMethod.invoke(null, new Object[]{"DES/CBC/PKCS5Padding"});
		initMethod = cipherClass.getMethod("init",
			new Class[]{  int.class, 
					Class.forName("java.security.Key"),
					Class.forName("java.security.spec.AlgorithmParameterSpec")
			});
		// init must run before either cipher is used; an uninitialised Cipher rejects data with
		// IllegalStateException.
		initMethod.invoke(encryptCipher, new Object[]{new Integer(javax.crypto.Cipher.ENCRYPT_MODE),secretKeySpec, ivSpec});
		initMethod.invoke(decryptCipher, new Object[]{new Integer(javax.crypto.Cipher.DECRYPT_MODE),secretKeySpec, ivSpec});
	}
	
	/**
	 * Decrypts by building CipherInputStream(in, decryptCipher); every stream from one instance
	 * shares that same Cipher object. Errors are not caught by the Exception handler and
	 * propagate.
	 */
	public InputStream wrapInputStream(InputStream in){
		InputStream stream = in;
		try{
			Class cipherInClass = Class.forName("javax.crypto.CipherInputStream");
			Class cipherClass = Class.forName("javax.crypto.Cipher");
			if (inputStreamClass == null)
				try{inputStreamClass = Class.forName("java.io.InputStream");}
					catch (ClassNotFoundException e){throw new NoClassDefFoundError(e.getMessage());};
			stream = (InputStream) cipherInClass
				.getConstructor(new Class[]{inputStreamClass, cipherClass})
				.newInstance(new Object[]{in, decryptCipher});
		}
		catch(Exception e){
			Log.error(e.toString());
		}	
		return stream;	
	}

	/**
	 * Encrypts through CipherOutputStream(out, encryptCipher); the final padded block is only
	 * written when the returned stream is closed.
	 */
	public OutputStream wrapOutputStream(OutputStream out){
		OutputStream stream = out;
		try{
			Class cipherOutClass = Class.forName("javax.crypto.CipherOutputStream");
			Class cipherClass = Class.forName("javax.crypto.Cipher");
			if (outputStreamClass == null)
				try{outputStreamClass = Class.forName("java.io.OutputStream");}
					catch (ClassNotFoundException e){throw new NoClassDefFoundError(e.getMessage());}
			stream =  (OutputStream) cipherOutClass
				.getConstructor(new Class[]{outputStreamClass, cipherClass})
				.newInstance(new Object[]{out, encryptCipher});
		}
		catch(Exception e){
			Log.error(e.toString());
		}
		return stream;	
	}
	
}
