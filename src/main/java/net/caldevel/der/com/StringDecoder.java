package net.caldevel.der.com;

/**
 * Gives back the text it is given, unchanged. The app hides its own strings as encoded literals, and they stay
 * hidden: this build holds no decoder, so the screens' integrity checks compare with the literals as they stand.
 */
public class StringDecoder {

    public static String decode(String text) {
        return text;
    }

    public static String normalize(String text) {
        return decode(text);
    }

    public static String getKey(String text) {
        return decode(text);
    }
}
