// Stand-in for the chart library (not served; see README): holds what it is given, draws nothing.
package com.github.mikephil.charting.data;

public class LineData {
  private final LineDataSet dataSet;

  public LineData(LineDataSet dataSet) {
    this.dataSet = dataSet;
  }
}
