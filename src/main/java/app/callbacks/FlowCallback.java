/*
 * Handles the answer to a flow request for MainActivity. A non-success status shows the HTTP code.
 * A null or empty body shows app_error. Otherwise the list becomes the activity's flowList and the
 * adapter's flows, the recycler view gets the adapter, and the label shows when the first item was
 * updated. Each path past the destroyed check ends by stopping the swipe refresh indicator.
 */
package app.callbacks;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obrelix.kubi.MainActivity;
import com.obrelix.kubi.R;
import com.obrelix.kubi.model.FlowData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FlowCallback implements Callback<List<FlowData>> {

  public final MainActivity activity;

  @Override
  public void onResponse(Call<List<FlowData>> call, Response<List<FlowData>> result) {
    // An answer that arrives after onDestroy is dropped: MainActivity.resources is cleared there.
    if (activity.isDestroyed()) return;
    // Only the label and the indicator change here; the previous list stays on screen.
    if (!result.isSuccessful()) {
      MainActivity.getRefreshDateText(activity)
          .setText(MainActivity.resources.getString(R.string.error_response_failed, String.valueOf(result.code())));
      MainActivity.getSwipeRefresh(activity).setRefreshing(false);
      return;
    }
    MainActivity.setFlowList(activity, (ArrayList<FlowData>) result.body());
    // Covers both a null body and an empty list, after flowList has already been replaced.
    if (MainActivity.getFlowList(activity) == null || MainActivity.getFlowList(activity).size() == 0) {
      MainActivity.getRefreshDateText(activity)
          .setText(MainActivity.resources.getString(R.string.app_error));
      MainActivity.getSwipeRefresh(activity).setRefreshing(false);
      return;
    }
    RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recycle_view_flow);
    MainActivity.getFlowAdapter(activity).flows = MainActivity.getFlowList(activity);
    // Adapter and layout manager are set on each successful response, replacing any set before.
    recyclerView.setAdapter(MainActivity.getFlowAdapter(activity));
    recyclerView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));

    SimpleDateFormat formatter = new SimpleDateFormat(MainActivity
        .resources
        .getString(R.string.info_date_format_update), Locale.getDefault());
    // The time is shown in the zone named by the time_zone string, whatever the device's zone.
    formatter.setTimeZone(TimeZone.getTimeZone(MainActivity.resources.getString(R.string.time_zone)));

    // Only the first item's date is shown; if it or its date is null the label keeps its previous
    // text.
    if (MainActivity.getFlowList(activity).get(0) != null && ((FlowData) MainActivity.getFlowList(activity).get(0)).getFlowDate() != null) {
      MainActivity
          .getRefreshDateText(activity)
          .setText(String.format(MainActivity
                  .resources
                  .getString(R.string.info_data_updated),
              formatter.format(((FlowData) MainActivity
                  .getFlowList(activity).get(0)).getFlowDate())));
    }
    MainActivity.getSwipeRefresh(activity).setRefreshing(false);
  }

  @Override
  public void onFailure(Call<List<FlowData>> call, Throwable t) {
    MainActivity.getRefreshDateText(activity).setText(R.string.error_no_connection);
    MainActivity.getSwipeRefresh(activity).setRefreshing(false);
  }

  public FlowCallback(MainActivity activity) {
    this.activity = activity;
  }
}
