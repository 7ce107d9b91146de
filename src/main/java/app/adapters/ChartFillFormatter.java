/*
 * Gives the y value down to which a line chart's fill is drawn: the right axis minimum of the
 * chart held by the view holder passed in.
 */
package app.adapters;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class ChartFillFormatter implements IFillFormatter {

  public final FlowAdapter.FlowViewHolder holder;

  public ChartFillFormatter(FlowAdapter.FlowViewHolder holder, FlowAdapter flowAdapter) {
    this.holder = holder;
  }

  @Override
  public float getFillLinePosition(ILineDataSet dataSets, LineDataProvider dataProvider) {
    return holder.getChart().getAxisRight().getAxisMinimum();
  }
}
