// Stand-in for the chart library (not served; see README): holds what it is given, draws nothing.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class BaseDataSet {
  /** The colours. */
  public List<Integer> a;
}
