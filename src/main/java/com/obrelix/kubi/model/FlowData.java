package com.obrelix.kubi.model;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One station of the flow/{riverName} answer, as Gson reads it.
 */
public class FlowData {
  private String location;
  /** The latest flow in m³/s; 0 when the station has no reading. */
  private float flow;
  private Date date;
  /** The history as [x, flow] pairs. */
  private float[][] history;

  public String getFlowLocation() {
    return location;
  }

  public float getFlowData() {
    return flow;
  }

  public Date getFlowDate() {
    return date;
  }

  public List<Entry> getFlowDataHistory() {
    List<Entry> entries = new ArrayList<>();
    for (float[] point : history) {
      entries.add(new Entry(point[0], point[1]));
    }
    return entries;
  }
}
