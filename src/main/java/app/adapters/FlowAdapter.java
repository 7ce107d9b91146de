/*
 * Binds FlowData items to RecyclerView cards, each with a location, a data line and a chart of the
 * flow history. Each view holder sets up its chart once when created: no touch, no description, no
 * legend, no left or right axis, x axis at the bottom. It also keeps one LineDataSet that is
 * dashed, filled with the chart_fill colour and given a ChartFillFormatter. On each bind the
 * item's history goes into that data set, is sorted by x with ChartEntryComparator and is set on
 * the chart.
 */
package app.adapters;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.obrelix.kubi.R;
import com.obrelix.kubi.model.FlowData;

import java.util.ArrayList;
import java.util.Collections;

public class FlowAdapter extends RecyclerView.Adapter<FlowAdapter.FlowViewHolder> {

  /**
   * Non-static inner class, so its constructor reads the enclosing adapter's resources field;
   * holders are made only in onCreateViewHolder.
   */
  public class FlowViewHolder extends RecyclerView.ViewHolder {
    public final TextView location;
    public final TextView data;
    public final LineChart chart;
    public final LineDataSet dataSet;

    public FlowViewHolder(View itemView) {
      super(itemView);
      location = (TextView) itemView.findViewById(R.id.river_location);
      data = (TextView) itemView.findViewById(R.id.river_data);
      chart = (LineChart) itemView.findViewById(R.id.chart_view_card);
      chart.setTouchEnabled(false);
      final Description description = new Description();
      description.setEnabled(false);
      chart.setDescription(description);

      XAxis xAxis = chart.getXAxis();
      xAxis.f = -1;
      xAxis.t = false;
      xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
      xAxis.k = Utils.convertDpToPixel(0.2f);
      xAxis.v = false;

      chart.getAxisLeft().setEnabled(false);
      chart.getAxisRight().setEnabled(false);

      chart.getLegend().setEnabled(false);

      dataSet = new LineDataSet(null, "");
      dataSet.o = false;
      dataSet.enableDashedLine(10f, 5f, 0f);
      // Replace the data set's colours with the single fill colour
      BaseDataSet colorDataSet = dataSet;
      int color = resources.getColor(R.color.chart_fill);
      // A null colour list is created first so the clear and add below can run.
      if (colorDataSet.a == null) {
        colorDataSet.a = new ArrayList<>();
      }
      colorDataSet.a.clear();
      colorDataSet.a.add(Integer.valueOf(color));
      dataSet.b(0.2f);
      dataSet.P = false;
      dataSet.n = false;
      dataSet.G = true;
      // The formatter keeps this holder, so the fill reaches down to the right axis minimum of
      // this holder's own chart.
      dataSet.setFillFormatter(new ChartFillFormatter(this, FlowAdapter.this));
    }

    private TextView getLocation() {
      return location;
    }

    private TextView getData() {
      return data;
    }

    LineChart getChart() {
      return chart;
    }

    private LineDataSet getDataSet() {
      return dataSet;
    }

  }

  /**
   * Must be assigned before the adapter is counted or bound; FlowCallback sets it to the
   * activity's flow list.
   */
  public ArrayList<FlowData> flows;
  public final Resources resources;

  public FlowAdapter(Resources resources) {
    this.resources = resources;
  }

  @Override
  public FlowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View newView = LayoutInflater
        .from(parent.getContext())
        .inflate(R.layout.flow_card, parent, false);
    return new FlowViewHolder(newView);
  }

  @Override
  public void onBindViewHolder(FlowViewHolder holder, int position) {
    // The first card shows the fixed main_location and main_data strings instead of its item's
    // text, though its chart still comes from flows.get(0).
    if (position == 0) {
      holder.getLocation().setText(R.string.main_location);
      holder.getData().setText(R.string.main_data);
    } else {
      holder.getLocation().setText(flows.get(position).getFlowLocation());
      // A flow value of exactly 0 is shown as unavailable instead of being formatted.
      if (flows.get(position).getFlowData() != 0) {
        holder.getData().setText(resources.getString(R.string.info_data_description,
            flows.get(position).getFlowData()));
      } else {
        holder.getData().setText(R.string.info_data_unavailable);
      }
    }

    holder.getDataSet().setValues(flows
        .get(position)
        .getFlowDataHistory());
    // A line chart wants its entries in ascending x.
    Collections.sort(holder.getDataSet().getValues(), new ChartEntryComparator(this));
    // A fresh LineData around the sorted data set gives the chart the bound item's history.
    holder.getChart().setData(new LineData(holder.getDataSet()));
  }

  @Override
  public int getItemCount() {
    return flows.size();
  }

}
