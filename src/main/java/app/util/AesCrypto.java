/*
 * Encrypts and decrypts strings with AES-GCM under one static 16-character key. encrypt emits
 * lowercase hex of a random 12-byte IV followed by the ciphertext and its 128-bit tag. decrypt
 * expects exactly that layout and splits the IV off before verifying and decrypting. Both return
 * null when the key is null or not 16 characters long.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

	/**
	 * Must be exactly 16 characters; its ASCII bytes form a 128-bit AES key.
	 */
	private static String aesKey="YOUR_AES_KEY_16B";
	
	public static String decrypt(String hexString) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		if (aesKey == null) {
            return null;
		}
		// Check if key size is correct
        if (aesKey.length() != 16) {
            return null;
        }
        
        byte[] content = hexToBytes(hexString);
        // The first 12 bytes are the IV written by encrypt; the rest is ciphertext with the GCM
        // tag at its end.
        byte[] iv = Arrays.copyOfRange(content, 0, 12);
        
        byte[] byte_key = aesKey.getBytes("ASCII");
        Key key = new SecretKeySpec(byte_key, "AES");
        
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        
        // Initialize cipher for decryption, passing in initialization vector (for GCM)
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128,iv));
        
        // doFinal checks the tag, so altered input or a different key throws AEADBadTagException,
        // a subclass of BadPaddingException, instead of returning garbage.
        byte[] decrypted = cipher.doFinal(content, 12, content.length-12);
        
        return new String(decrypted,"UTF8");
	 }
	
	 public static String encrypt(String plaintext) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		 if (aesKey == null) {
	            return null;
		 }
		 
		 if (aesKey.length() != 16) {
	            return null;
		 }
		 
	        int initialization_vector_size = 12;
	        byte[] iv = new byte[initialization_vector_size];
	        SecureRandom sr = new SecureRandom();
	        // A fresh random IV on each call gives different output for the same plaintext; GCM
	        // needs an IV that is not reused under the same key.
	        sr.nextBytes(iv);
	        
	        byte[] byte_key = aesKey.getBytes("ASCII");
	        Key key = new SecretKeySpec(byte_key, "AES");
	        
	        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
	        
	        // Initialize cipher for encryption, passing in the initialization vector (for GCM)
	        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128,iv));
	        
	        byte[] ciphertext = cipher.doFinal(plaintext.getBytes("UTF8"));
	        // Example: plaintext "hi" is 2 UTF-8 bytes, giving 2 cipher bytes plus a 16-byte tag;
	        // with the 12-byte IV that is 30 bytes, or 60 hex characters.
	        byte[] output = new byte[iv.length+ciphertext.length];
	        System.arraycopy(iv,0,output,0,iv.length);
	        System.arraycopy(ciphertext,0,output,iv.length,ciphertext.length);
	        
	        return toHex(output).toLowerCase();
	 }
	 
	 private static String toHex(byte[] content)
	    {
	    	String str = "";
            for (int i=0; i<content.length; i++)
    		{
    			// Masking with 0xff turns a negative byte such as -1 into "ff"; a single digit
    			// gets a leading zero, so 10 becomes "0a".
    			String c = Integer.toHexString((int)content[i]&0xff);
    			if (c.length() == 1)  str += "0"+c;
    			else str+=c;
    		}
            return str.toUpperCase();
	    }
	    
	    private static byte[] hexToBytes(String data) {
    	if(data == null) {
    		return null;
    	}
    	
        int len = data.length();

        // An odd length cannot split into byte pairs and yields null; radix-16 parsing accepts
        // both letter cases.
        if ((len & 0x01) != 0) {
        	return null;
        }

        byte[] output = new byte[len >> 1];

        for (int i = 0; i != output.length; i++) {
            output[i] = (byte) Integer.parseInt(data.substring(i * 2, i * 2 + 2), 16);
        }

        return output;
    }
}
