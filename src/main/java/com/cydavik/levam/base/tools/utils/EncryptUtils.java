/*
 * Builds an encrypted PIN envelope. A fresh random 16-byte AES key and IV encrypt the UTF-8 PIN
 * under AES/CBC/PKCS5Padding. The key, the IV and the mode name "aes-128-cbc" are then each
 * encrypted with the RSA public key from the certificate of the first alias in a PKCS12 key store.
 * The four ciphertexts go into the JSON fields parameter1 to parameter4 as Base64, and the JSON
 * text is Base64-encoded again, giving the input that DecodeUtils.DecodeZkUtils takes apart.
 * Exceptions are printed rather than thrown, and the steps run in order because each one uses
 * values set by the step before it.
 */
package com.cydavik.levam.base.tools.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.sf.json.JSONObject;

import sun.misc.BASE64Encoder;

public class EncryptUtils {
    public static String EncryptPin(String pin_str){
        // SecureRandom gives a new key and IV on every call, so the same PIN yields a different
        // envelope each time.
        Random random = new SecureRandom();
        // generate aes key
        byte[] key_bytes = new byte[16];
        random.nextBytes(key_bytes);
        // generate iv
        byte[] iv_bytes = new byte[16];
        random.nextBytes(iv_bytes);
        // encrypt pin
        SecretKeySpec key_spec = new SecretKeySpec(key_bytes,"AES");
        IvParameterSpec iv_spec = new IvParameterSpec(iv_bytes);
        Cipher aes_cipher = null;
        byte[] cipher_pin_bytes = null;
        try {
            aes_cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes_cipher.init(Cipher.ENCRYPT_MODE,key_spec,iv_spec);
            // The PIN is encoded as UTF-8, the charset DecodeUtils uses to turn the decrypted
            // bytes back into text.
            cipher_pin_bytes = aes_cipher.doFinal(pin_str.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }
        // load pfx file and pin
        String os = System.getProperty("os.name");
        String pkcs12cert_path;
        // The key store path is chosen by whether os.name starts with "win", ignoring case.
        if (os.toLowerCase().startsWith("win")) { // windows os
            pkcs12cert_path = "D:\\project-all\\haiwaiban\\TestCert.pfx";
        } else { // other os
            pkcs12cert_path = "/supervisor-bin/levam-cert/LEVAM.pfx";
        }
        String pkcs12cert_pin = "<pkcs12-password>";
        KeyStore key_store = null;
        try {
            key_store = KeyStore.getInstance("PKCS12");
            // The inner try-with-resources closes the file stream as soon as loading finishes or
            // fails.
            try (FileInputStream file_stream = new FileInputStream(pkcs12cert_path)) {
                key_store.load(file_stream,pkcs12cert_pin.toCharArray());
            }
        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
            e.printStackTrace();
        }
        // get alias
        Enumeration enum_alias = null;
        try {
            enum_alias = key_store.aliases();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        String keyAlias = null;
        // The first alias is taken as the certificate entry, and its name is printed to standard
        // output.
        if (enum_alias.hasMoreElements()) {
            keyAlias = (String)enum_alias.nextElement();
            System.out.println("alias=["+keyAlias+"]");
        }
        // rsa encrypt aes key,iv,parameter
        PublicKey public_key = null;
        Cipher cipher = null;
        try {
            // Only the certificate's public key is needed here, so no key password is used, unlike
            // on the decrypting side.
            Certificate cert = key_store.getCertificate(keyAlias);
            public_key = cert.getPublicKey();
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        } catch (KeyStoreException | NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        // rsa encrypt key
        byte[] cipher_key_bytes = null;
        try {
            // The cipher is initialized before each doFinal so the key, the mode and the IV each
            // become a separate RSA ciphertext that DecodeUtils decrypts one at a time.
            cipher.init(Cipher.ENCRYPT_MODE,public_key);
            cipher_key_bytes = cipher.doFinal(key_bytes);
        } catch (InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }
        // rsa encrypt mode
        byte[] cipher_mode_bytes = null;
        try {
            cipher.init(Cipher.ENCRYPT_MODE,public_key);
            cipher_mode_bytes = cipher.doFinal("aes-128-cbc".getBytes());
        } catch (InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }
        // rsa encrypt iv
        byte[] cipher_iv_bytes = null;
        try {
            cipher.init(Cipher.ENCRYPT_MODE,public_key);
            cipher_iv_bytes = cipher.doFinal(iv_bytes);
        } catch (InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }
        // encode bytes
        BASE64Encoder encoder = new BASE64Encoder();
        String iv_string = encoder.encode(cipher_iv_bytes );
        String key_string = encoder.encodeBuffer(cipher_key_bytes);
        String mode_string = encoder.encodeBuffer(cipher_mode_bytes);
        String pin_string = encoder.encodeBuffer(cipher_pin_bytes);
        // generate json
        HashMap<String, Comparable> map = new HashMap<String, Comparable>();
        map.put("parameter1", iv_string);
        map.put("parameter2", key_string);
        map.put("parameter3", mode_string);
        map.put("parameter4", pin_string);
        JSONObject json = JSONObject.fromObject(map);
        // base64 encode
        return encoder.encodeBuffer(json.toString().getBytes());
    }
}
