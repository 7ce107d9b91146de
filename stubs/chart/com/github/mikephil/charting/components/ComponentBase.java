// Stand-in for the chart library (not served; see README): holds what it is given, draws nothing.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
  private boolean enabled = true;

  /** Whether the component is shown. */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
