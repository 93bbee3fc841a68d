/*
 * Decrypts Base64 text with an RSA private key held in this class. rsaDecode builds the key
 * through getPrivateKey, cuts the decoded bytes into 128-byte blocks, decrypts each with PKCS#1
 * padding and joins the plaintext as UTF-8. UpgradeFlow calls it once for each encrypted config
 * field.
 */
package com.talvetor.talriro.common.server.upgrade;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 第一步, 解密
 */
public class CerConfigDecode {
	
	private static final String ENDE_ALGORITHMS = "RSA/ECB/PKCS1Padding";  
    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    private static String encoding = "utf-8";
    

    private static final String PRIVATE_KEY = "YOUR_RSA_PRIVATE_KEY_BASE64";

    /**
     * 得到私钥
     *
     * @param key  密钥字符串（经过base64编码）
     */
    private static PrivateKey getPrivateKey(String key) throws Exception {
    	byte[] keyBytes; 
    	// The key text must be Base64 of a PKCS#8-encoded RSA private key; bad Base64 or a wrong
    	// key format makes this method throw.
    	keyBytes = Base64.decode(key.getBytes(encoding), Base64.DEFAULT); 
    	PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes); 
    	KeyFactory keyFactory = KeyFactory.getInstance("RSA"); 
    	PrivateKey privateKey = keyFactory.generatePrivate(keySpec); 
        return privateKey;
    }

   
    /** 
     * <p> 
     * 私钥解密
     * </p> 
     * 
     * @param encryptedData 已加密数据
     */  
    public static String rsaDecode(String encryptedData) throws Exception {  
        PrivateKey privateKey = getPrivateKey(PRIVATE_KEY);  
        byte[] data = Base64.decode(encryptedData.getBytes(encoding), Base64.DEFAULT);  
        int inputLen = data.length;  
        ByteArrayOutputStream out = new ByteArrayOutputStream();  
        Cipher cipher = Cipher.getInstance(ENDE_ALGORITHMS);  
        cipher.init(Cipher.DECRYPT_MODE, privateKey);  
        int offSet = 0;  
        byte[] cache;  
        int i = 0;  
        // 对数据分段解密  
        while (inputLen - offSet > 0) {  
            // For example, 300 input bytes are decrypted as 128, 128 and a final 44, and each
            // doFinal call handles one block on its own.
            if (inputLen - offSet > MAX_DECRYPT_BLOCK) {  
                cache = cipher.doFinal(data, offSet, MAX_DECRYPT_BLOCK);
            } else {  
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }  
            out.write(cache, 0, cache.length);
            i++;  
            // The offset comes from the block count, not from the block's output length, giving 0,
            // 128, 256 and so on.
            offSet = i * MAX_DECRYPT_BLOCK;
        } 
        byte[] decryptedData = out.toByteArray();
        out.close();  
        return new String(decryptedData,encoding);  
    } 
    
    /**
     * Ciphertext block length; it must equal the RSA key's modulus size in bytes, or doFinal
     * rejects the blocks.
     */
    private static final int MAX_DECRYPT_BLOCK = 128;
    private static final int MAX_ENCRYPT_BLOCK = 117;
}
