// Stand-in for the chart library (not served; see README): holds what it is given, draws nothing.
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
  public enum XAxisPosition { BOTTOM }

  /** Held under the names that FlowAdapter sets; the stand-in draws none of them. */
  public int f;
  public boolean t = true;
  public boolean v = true;
  public float k;
  private XAxisPosition position;

  public void setPosition(XAxisPosition position) {
    this.position = position;
  }
}
