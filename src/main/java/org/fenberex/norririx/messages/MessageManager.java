package org.fenberex.norririx.messages;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** The profiles' messages; here only the encoding of a profile name into a page URL. */
public class MessageManager {
    /** value as a URL query value, spaces as %20. */
    public static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
