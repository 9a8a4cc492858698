// Stand-in for the Danale camera SDK (not served by any registry): dp to pixel conversion.
package com.danale.util;

import android.content.Context;

public class DensityConverter {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
