/*
 * Reacts to a river picked in the spinner by turning on the refresh indicator and requesting its
 * flow, which FlowCallback later shows; clearing the selection does nothing.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.obrelix.kubi.MainActivity;

public class RiverSpinnerListener implements AdapterView.OnItemSelectedListener {
  public final MainActivity activity;

  public RiverSpinnerListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    MainActivity.getSwipeRefresh(activity).setRefreshing(true);
    MainActivity.loadFlow(activity, parent.getItemAtPosition(position).toString());
  }
  @Override
  public void onNothingSelected(AdapterView<?> parent) {}
}
