/*
 * Recovers a plain PIN from the envelope that EncryptUtils.EncryptPin builds. The input is Base64
 * text wrapping a JSON object with four Base64 fields: an RSA-encrypted IV, an RSA-encrypted AES
 * key, an RSA-encrypted mode name and an AES-encrypted PIN. The private key under the first alias
 * of a PKCS12 key store unwraps the first three fields. The recovered key and IV then decrypt the
 * PIN with AES/CBC/PKCS5Padding. Checked exceptions are printed and give a null result, and the
 * method keeps no state between calls.
 */
package com.cydavik.levam.base.tools.utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Enumeration;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.sf.json.JSONObject;

import sun.misc.BASE64Decoder;

public class DecodeUtils {
    /**
     * Returns the decrypted PIN, or null when the outer Base64 cannot be read, when the decrypted
     * mode is not aes-128-cbc, or when any caught key-store or cipher exception occurs.
     */
    public static String DecodeZkUtils(String pin_cipher){
        String json_str = null;
        BASE64Decoder decoder = new BASE64Decoder();
        try {
            // The outer layer is Base64 of UTF-8 JSON text; a decoding IOException ends the call
            // with null before any key material is loaded.
            json_str = new String(decoder.decodeBuffer(pin_cipher),"UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        JSONObject json_object = JSONObject.fromObject(json_str);
        // The four fields hold, in order, the IV, the AES key, the mode name and the PIN
        // ciphertext, matching the names EncryptUtils writes.
        String iv_cipher = json_object.getString("parameter1");
        String key_cipher = json_object.getString("parameter2");
        String mode_cipher = json_object.getString("parameter3");
        String original_pin_cipher = json_object.getString("parameter4");
        // load pfx file and pin
        String os = System.getProperty("os.name");
        String pkcs12cert_path;
        // The key store path depends only on whether os.name starts with "win", ignoring case; the
        // file must hold the private key paired with the certificate EncryptUtils encrypts with.
        if (os.toLowerCase().startsWith("win")) { // windows os
            pkcs12cert_path = "C:\\goldmsg-levam\\levam-platform\\cert\\LEVAM.pfx";
        } else { // other os
            pkcs12cert_path = "/supervisor-bin/levam-cert/LEVAM.pfx";
        }
        String pkcs12cert_pin = "<pkcs12-password>";
        // try-with-resources closes the key store stream whether loading succeeds or throws.
        try (FileInputStream file_stream = new FileInputStream(pkcs12cert_path)) {
            KeyStore key_store =  KeyStore.getInstance("PKCS12");
            key_store.load(file_stream,pkcs12cert_pin.toCharArray());
            Enumeration enum_alias = key_store.aliases();
            String keyAlias = null;
            // Only the first alias is read, so the decrypting key entry has to come first in the
            // store.
            if (enum_alias.hasMoreElements()) {
                keyAlias = (String)enum_alias.nextElement();
            }
            // The key store password is also used as the password of the private key entry.
            PrivateKey private_key = (PrivateKey)key_store.getKey(keyAlias, pkcs12cert_pin.toCharArray());
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE,private_key);
            // decode iv cipher
            byte[] iv_cipher_bytes = decoder.decodeBuffer(iv_cipher);
            byte[] iv_bytes = cipher.doFinal(iv_cipher_bytes);
            // decode key cipher
            cipher.init(Cipher.DECRYPT_MODE,private_key);
            byte[] key_cipher_bytes = decoder.decodeBuffer(key_cipher);
            byte[] key_bytes = cipher.doFinal(key_cipher_bytes);
            // decode mode cipher
            cipher.init(Cipher.DECRYPT_MODE,private_key);
            byte[] mode_cipher_bytes = decoder.decodeBuffer(mode_cipher);
            byte[] mode_bytes = cipher.doFinal(mode_cipher_bytes);
            // judge mode
            Charset cs = Charset.forName ("UTF-8");
            ByteBuffer bb = ByteBuffer.allocate (mode_bytes.length);
            bb.put (mode_bytes);
            bb.flip ();
            CharBuffer cb = cs.decode (bb);
            char[] mode_char = cb.array();
            String mode =  String.valueOf(mode_char);
            if(!mode.equalsIgnoreCase("aes-128-cbc")) return null;
            // AES decode original pin
            SecretKeySpec key_spec = new SecretKeySpec(key_bytes,"AES");
            IvParameterSpec iv_spec = new IvParameterSpec(iv_bytes);
            Cipher aes_cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes_cipher.init(Cipher.DECRYPT_MODE,key_spec,iv_spec);
            byte[] pin_cipher_bytes = decoder.decodeBuffer(original_pin_cipher);
            // A wrong key, a wrong IV or damaged ciphertext typically shows up here as
            // BadPaddingException, which is caught below.
            byte[] pin_bytes = aes_cipher.doFinal(pin_cipher_bytes);
            Charset char_set = Charset.forName ("UTF-8");
            ByteBuffer byte_buffer = ByteBuffer.allocate(pin_bytes.length);
            byte_buffer.put(pin_bytes);
            byte_buffer.flip ();
            CharBuffer char_buffer = char_set.decode(byte_buffer);
            char[] pin_char = char_buffer.array();
            // Only the chars up to the buffer's limit form the result, so any spare capacity in
            // the backing array stays out of the PIN.
            return String.valueOf(pin_char, 0, char_buffer.limit());
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
