/*
 * Maps each character to another by an exclusive or with one key character. Calling encode again
 * with the same key gives back the input.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio.util;

/**
 * Encodes the password the user typed before it leaves the app: each character is combined
 * (exclusive or) with the key character.
 */
public final class PasswordEncoder {
    private PasswordEncoder() {
    }

    public static String encode(String password, char key) {
        // A null password throws here.
        char[] chars = password.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
