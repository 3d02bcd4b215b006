/*
 * Decodes Base64 text into UTF-8 strings for the other screens, and gives them a helper that ends
 * the process with a NullPointerException.
 */
package net.caldevel.der.com;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;

import com.google.firebase.a_2;

import java.io.UnsupportedEncodingException;

public class DecoderActivity extends AppCompatActivity {

    /**
     * Base64.DEFAULT accepts line breaks in the input, and empty input yields an empty string.
     * Malformed padding makes Base64.decode throw IllegalArgumentException, which is not caught
     * here.
     */
    public static String decodeBase64(String coded){
        byte[] valueDecoded= new byte[0];
        String s = "";
        valueDecoded = Base64.decode(coded, Base64.DEFAULT);
        try {
            // Naming the charset as text forces the checked exception. UTF-8 is always supported
            // on Android, so the empty-string fallback is not reached in practice.
            s = new String(valueDecoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            s = "";
        }
        return s;
    }

    // Deliberately throws a NullPointerException
    public static void failFast(){
        ((String) null).getBytes();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a_2.d();
    }
}
