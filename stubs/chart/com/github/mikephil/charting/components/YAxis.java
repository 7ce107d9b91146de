// Stand-in for the chart library (not served; see README): holds what it is given, draws nothing.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
  private float axisMinimum;

  public float getAxisMinimum() {
    return axisMinimum;
  }
}
