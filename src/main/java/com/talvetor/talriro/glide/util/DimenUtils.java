package com.talvetor.talriro.glide.util;

import android.content.Context;

public class DimenUtils {
    /** dp to px, e.g. 48 dp at density 2.0 gives 96 px. */
    public static int toPx(Context context, int dp) {
        // Math.round rounds half up: 3 dp at density 1.5 gives 4.5, so 5 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
