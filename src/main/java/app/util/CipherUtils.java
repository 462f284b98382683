package app.util;

public class CipherUtils {

    public static String encrypt(String phrase, String value) {

        return null;
    }


    public static String decrypt(String phrase, String value) throws Exception {

        return "";
    }
}
