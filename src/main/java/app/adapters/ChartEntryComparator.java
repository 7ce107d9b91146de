package app.adapters;

import com.github.mikephil.charting.data.Entry;

import java.util.Comparator;

/**
 * Orders chart entries by the float value returned by getX(); the adapter argument is not used.
 */
public class ChartEntryComparator implements Comparator {

  public ChartEntryComparator(FlowAdapter flowAdapter) { }

  @Override
  public int compare(Object o1, Object o2) {
    Entry entry1 = (Entry) o1;
    Entry entry2 = (Entry) o2;

    return Float.compare(entry1.getX(), entry2.getX());
  }

}
