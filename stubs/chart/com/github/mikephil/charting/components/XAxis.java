// Stand-in for the chart library (not served; see README): holds what it is given, draws nothing.
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
  public enum XAxisPosition { BOTTOM }

  /** Label count, grid and axis lines shown, label offset. */
  public int f;
  public boolean t = true;
  public boolean v = true;
  public float k;
  private XAxisPosition position;

  public void setPosition(XAxisPosition position) {
    this.position = position;
  }
}
