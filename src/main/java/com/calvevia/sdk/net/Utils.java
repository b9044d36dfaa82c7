/*
 * Static helpers for request signing and encryption: sign appends an MD5-based signature to a
 * query string, md5 gives a lowercase hex digest, and rsaSign encrypts text with the embedded RSA
 * public key and returns Base64. No state is shared beyond the two constants, so calls can come in
 * any order.
 */
package com.calvevia.sdk.net;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class Utils {
    private static String RSA_SIGN = "RSA/ECB/PKCS1Padding";
    /**
     * Base64 of an X.509-encoded RSA public key, decoded again on every rsaSign call.
     */
    private static final String PUBLIC_KEY = "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAnJB3Mtbcgz6v6EqZ/6yCTKnSnvsGI7tqaOvS9JFz5iLT17xnYiwQ/7usbDUual5mjE/XoW0tvr4T3DRqSeSkYwyO3pNkwz/zW4qdEeOFuvuv916Vf5BCI9LJIvmITSvzyRva/xQkd1HYJhbgA15kKvxlMf/HonZT0YjnVOusFEwhqcRmuxQDshTeKpSOVsOBT603JgR2SsvwREey8fXbQjtlYeQhsYOpfwryjsuoc5CyzW5+aLB6j4LsWtE4SlJCgyexmeA+MiZEBUAUMJnmLOoRzpPzXIwsl4WWqR+mvu0jIlsUCpyfZD/lt+ZCrWJDo//WgG+j1ADRIoq78CuGHuF5RKQYTYSmrdDQ+pZsrMhlRD+Zm6MKSSW6cQBhcmYTv3vkxCYqNM20LwGXfGSod0q7ymUskL/I5DYuldzaMTgUu6Oqwimb48PMXl7FF6nOS79Ti4By9INDDHmtKSozt1ppTEec1ENpUS8yu4RnbJRlURrlx6cEvk++mDr8Ivwjqk0vYdOSrUt3igcfWOl3iJLEGFLRkpCcydJGMSCjvqR5La9rXZxKyi5X29D5yrvFwREpfjUO+femIbn8QmnsV4RduiySZoIioGC71HyT7y9XXpxjU9RYQrrZcIfklvVbYvsOyNHs8qeOzGaB1wePZkz5FP9APoASyWWsJQagI18CAwEAAQ==";
    public static String sign(String str, String appKey) {
        // The signature is md5 of the unchanged string with the key appended, e.g. a=1 with key k
        // gives a=1&sign= followed by md5 of a=1k; the key itself never appears in the output.
        String sign = md5(str + appKey);
        str += "&sign=" + sign;
        return str;
    }
    public static String sign(String param) {
       // Signs with the fixed key string given here; signForum does the same with its own key.
       return sign(param,"YOUR_SIGN_KEY");
    }

    public static String signForum(String param) {
        return sign(param,"YOUR_FORUM_SIGN_KEY");
    }

    public static String md5(String content) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] str = new char[32]; // 每个字节用16进制表示的话，使用两个字符，所以表示成16进制需要32个字符
        try {
            MessageDigest md = MessageDigest
                    .getInstance("MD5"); // 创建一个提供信息摘要算法的对象，初始化为md5算法对象
            // getBytes() uses the platform default charset, so digests of non-ASCII text depend on
            // it.
            byte[] bytes = content.getBytes();
            md.update(bytes); // 更新摘要
            byte[] tmp = md.digest(); // 完成哈希计算，得到摘要
            for (int i = 0, k = 0; i < tmp.length; i++) {// 从第一个字节开始，对MD5的每一个字节转换成16进制字符的转换
                byte b = tmp[i]; // 取第 i 个字节
                // The mask is applied after promotion to int, so negative bytes still index 0 to
                // 15; e.g. byte -1 (0xFF) gives F and F, lowercased to ff below.
                str[k++] = hexDigits[(b & 0xF0) >> 4]; // 取字节中高 4 位的数字转换
                str[k++] = hexDigits[b & 0xF]; // 取字节中低 4 位的数字转换
            }
        } catch (NoSuchAlgorithmException e) {}
        // If MD5 were unavailable, str stays 32 NUL characters and that is what is returned.
        return new String(str).toLowerCase(); // 换后的结果转换为字符串
    }

    public static String rsaSign(String content) {
        String encrypted = null;
        try {
            byte[] keyBytes  = Base64.decode(PUBLIC_KEY, Base64.NO_WRAP);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            PublicKey publicKey = kf.generatePublic(keySpec);
            // PKCS#1 v1.5 padding is randomized, so the same content encrypts differently on each
            // call, and content too long for one RSA block makes doFinal throw.
            Cipher cipher = Cipher.getInstance(RSA_SIGN);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] data = content.getBytes(StandardCharsets.UTF_8);
            encrypted = Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException | IllegalBlockSizeException | BadPaddingException | NoSuchPaddingException | InvalidKeyException e) {
            e.printStackTrace();
        }
        // Null when any listed crypto exception was caught, so callers get no partial result.
        return encrypted;
    }
}
