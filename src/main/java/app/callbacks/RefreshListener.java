package app.callbacks;

import android.support.v4.widget.SwipeRefreshLayout;

import com.obrelix.kubi.MainActivity;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  public final MainActivity activity;

  public RefreshListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    // Reloads whichever river the spinner shows; until RiverListCallback has set the spinner up with
    // a selection, a pull only stops the indicator.
    if (MainActivity.getRiverSpinner(activity) == null
        || MainActivity.getRiverSpinner(activity).getSelectedItem() == null) {
      MainActivity.getSwipeRefresh(activity).setRefreshing(false);
      return;
    }
    String riverName = MainActivity.getRiverSpinner(activity).getSelectedItem().toString();
    MainActivity.loadFlow(activity, riverName);
  }
}
