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
    // Reloads whichever river the spinner shows, so the spinner must already have been set up by
    // RiverListCallback.
    String riverName = MainActivity.getRiverSpinner(activity).getSelectedItem().toString();
    MainActivity.loadFlow(activity, riverName);
  }
}
