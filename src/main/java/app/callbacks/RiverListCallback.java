/*
 * Handles the river list answer for MainActivity. A non-success status shows its HTTP code. A
 * non-null body builds a RiverSpinnerAdapter, attaches RiverSpinnerListener to the spinner and
 * preselects the saved default river.
 */
package app.callbacks;

import android.widget.Spinner;

import app.adapters.RiverSpinnerAdapter;

import com.obrelix.kubi.MainActivity;
import com.obrelix.kubi.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class RiverListCallback implements Callback<List<String>> {

  public final MainActivity activity;

  @Override
  public void onResponse(Call<List<String>> call, Response<List<String>> result) {
    // An answer that arrives after onDestroy is dropped: MainActivity.resources is cleared there.
    if (activity.isDestroyed()) return;
    // Unlike FlowCallback, this leaves the refresh indicator alone.
    if (!result.isSuccessful()){
      MainActivity.getRefreshDateText(activity)
          .setText(MainActivity.resources.getString(R.string.error_response_failed, String.valueOf(result.code())));
      return;
    }
    List<String> riverList = result.body();
    if (riverList != null) {
      MainActivity.setRiverAdapter(activity, new RiverSpinnerAdapter(activity
              .getApplicationContext(),
          riverList));
      MainActivity.setRiverSpinner(activity, (Spinner) activity.findViewById(R.id.river_spinner));
      // The listener is attached before the adapter and selection are set, so the selection the
      // spinner reports reaches RiverSpinnerListener, which loads that river's flow.
      MainActivity.initRiverSpinner(activity, MainActivity.getRiverSpinner(activity));
      MainActivity.getRiverSpinner(activity).setAdapter(MainActivity.getRiverAdapter(activity));
      String kubi = MainActivity.getPrefs(activity).getString("kubi", "Soča");
      // indexOf gives -1 when the saved name is not in the list.
      int index = riverList.indexOf(kubi);
      MainActivity.getRiverSpinner(activity).setSelection(index);
    }
  }

  @Override
  public void onFailure(Call<List<String>> call, Throwable t) {
    MainActivity.getRefreshDateText(activity).setText(R.string.error_no_connection);
  }

  public RiverListCallback(MainActivity activity) {
    this.activity = activity;
  }
}
