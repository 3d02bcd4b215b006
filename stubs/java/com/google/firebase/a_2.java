// Stand-in for an obfuscated Firebase class; the service is not rebuilt, so d() does nothing.
package com.google.firebase;

public class a_2 {

    public static void d() {
    }
}
