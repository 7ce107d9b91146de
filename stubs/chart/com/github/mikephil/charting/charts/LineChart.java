// Stand-in for the chart library (not served; see README): holds what it is given, draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends View {
  private boolean touchEnabled = true;
  private Description description = new Description();
  private final XAxis xAxis = new XAxis();
  private final YAxis axisLeft = new YAxis();
  private final YAxis axisRight = new YAxis();
  private final Legend legend = new Legend();
  private LineData data;

  public LineChart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setTouchEnabled(boolean enabled) {
    touchEnabled = enabled;
  }

  public void setDescription(Description description) {
    this.description = description;
  }

  public XAxis getXAxis() {
    return xAxis;
  }

  public YAxis getAxisLeft() {
    return axisLeft;
  }

  public YAxis getAxisRight() {
    return axisRight;
  }

  public Legend getLegend() {
    return legend;
  }

  /**
   * Only stores the data; the library's LineChart also recomputes its axis ranges and legend from
   * it.
   */
  public void setData(LineData data) {
    this.data = data;
  }
}
