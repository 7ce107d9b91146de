// Stand-in for the chart library (not served; see README): holds what it is given, draws nothing.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public final class Utils {
  /** Converts dp to pixels. */
  public static float a(float dp) {
    return dp * Resources.getSystem().getDisplayMetrics().density;
  }
}
