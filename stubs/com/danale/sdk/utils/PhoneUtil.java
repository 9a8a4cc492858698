// Stand-in for the Danale camera SDK (not served by any registry): language of the phone.
package com.danale.sdk.utils;

import java.util.Locale;

public class PhoneUtil {

    public static String getCurrentLangue() {
        return Locale.getDefault().getLanguage();
    }
}
