// Stand-in for the chart library (not served; see README): holds what it is given, draws nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IFillFormatter;

import java.util.List;

public class LineDataSet extends BaseDataSet {
  private List<Entry> values;
  private final String label;
  private IFillFormatter fillFormatter;
  private float[] dash;
  private float lineWidth = 1f;
  /** Held under the names that FlowAdapter sets; the stand-in draws none of them. */
  public boolean o = true;
  public boolean P = true;
  public boolean n = true;
  public boolean G;

  public LineDataSet(List<Entry> values, String label) {
    this.values = values;
    this.label = label;
  }

  public void enableDashedLine(float lineLength, float spaceLength, float phase) {
    dash = new float[] {lineLength, spaceLength, phase};
  }

  /** Line width. */
  public void b(float width) {
    lineWidth = width;
  }

  public void setFillFormatter(IFillFormatter formatter) {
    fillFormatter = formatter;
  }

  public void setValues(List<Entry> values) {
    this.values = values;
  }

  public List<Entry> getValues() {
    return values;
  }
}
