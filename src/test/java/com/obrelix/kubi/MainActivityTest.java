/*
 * Robolectric tests of the main screen against the local FlowServer, which @Before starts on the
 * port the app calls. Each test builds MainActivity, then waits in loaded until refreshDateText is
 * no longer empty, which marks that an answer or an error has been handled. reload empties that
 * text first, so the wait covers the next answer. Assertions then read the spinner, the date or
 * error text, the refresh indicator and the card view holders found through card.
 */
package com.obrelix.kubi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.adapters.FlowAdapter;
import app.adapters.RiverSpinnerAdapter;
import app.callbacks.FlowCallback;

import com.github.mikephil.charting.data.Entry;

import flowserver.FlowServer;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * A tall screen lets the three cards be laid out; findViewHolderForAdapterPosition gives null for
 * a row that is not laid out, and card would then return null.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MainActivityTest {

  @Before
  public void startServer() throws IOException {
    // start does nothing while a server is already running, so tests share one server;
    // errorsShowTheirTexts stops it and restarts it in its finally block.
    FlowServer.start();
    // The update time must show in the time_zone zone, whatever the machine's zone.
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
  }

  /** Runs the main looper until the answers have arrived and the screen is laid out again. */
  static void loaded(MainActivity main) throws InterruptedException {
    // The wait uses wall time, not looper time, because the HTTP answers come back on other
    // threads; after 10 s the loop gives up without failing, and the assertions that follow report
    // the problem.
    long end = System.currentTimeMillis() + 10000;
    // The loop stops as soon as the text is not empty, so a caller must empty it first or the loop
    // returns at once on the old text.
    while (main.refreshDateText.getText().length() == 0 && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  static MainActivity start() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    loaded(main);
    return main;
  }

  static void reload(MainActivity main, Runnable action) throws InterruptedException {
    // Without this, loaded would see the previous answer's text and return before the action's
    // answer arrives.
    main.refreshDateText.setText("");
    action.run();
    loaded(main);
  }

  static FlowAdapter.FlowViewHolder card(MainActivity main, int position) {
    RecyclerView list = (RecyclerView) main.findViewById(R.id.recycle_view_flow);
    return (FlowAdapter.FlowViewHolder) list.findViewHolderForAdapterPosition(position);
  }

  @Test
  public void showsTheDefaultRiversFlows() throws Exception {
    MainActivity main = start();
    // The order is that of the server's rivers answer, which lists rivers in the order they first
    // appear in readings.csv.
    assertEquals(Arrays.asList("Soča", "Sava", "Kolpa"), ((RiverSpinnerAdapter) main.riverAdapter).items);
    assertEquals("Soča", main.riverSpinner.getSelectedItem());
    // 09:00 UTC is 10:00 in Ljubljana in December.
    assertEquals("Updated 16.12.2026 10:00", main.refreshDateText.getText().toString());
    assertFalse(main.swipeRefresh.isRefreshing());
    assertEquals(3, ((RecyclerView) main.findViewById(R.id.recycle_view_flow)).getAdapter().getItemCount());
    assertCard(main.getString(R.string.main_location), main.getString(R.string.main_data), card(main, 0));
    assertCard("Log Čezsoški", "12.50 m³/s", card(main, 1));
    assertCard("Solkan", main.getString(R.string.info_data_unavailable), card(main, 2));
    // Each chart gets its row's history in ascending time.
    List<Entry> history = card(main, 0).dataSet.getValues();
    assertEquals(3, history.size());
    // The server sends each history newest first, so strictly rising x values show that the app
    // reorders it before charting.
    assertTrue(history.get(0).getX() < history.get(1).getX() && history.get(1).getX() < history.get(2).getX());
    assertEquals(2, card(main, 1).dataSet.getValues().size());
  }

  private static void assertCard(String location, String data, FlowAdapter.FlowViewHolder card) {
    assertEquals(location, card.location.getText().toString());
    assertEquals(data, card.data.getText().toString());
  }

  @Test
  public void pickingAnotherRiverLoadsItsFlows() throws Exception {
    MainActivity main = start();
    reload(main, () -> main.riverSpinner.setSelection(1));
    assertEquals("Čatež", card(main, 1).location.getText().toString());
  }

  @Test
  public void pullToRefreshAndMenuRefreshReload() throws Exception {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity main = controller.get();
    loaded(main);
    // Robolectric offers no pull gesture here, so the listener is read from the support library's
    // private field and called directly; this line depends on that field's name.
    SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(main.swipeRefresh, "mListener");
    reload(main, listener::onRefresh);
    assertEquals("Updated 16.12.2026 10:00", main.refreshDateText.getText().toString());

    reload(main, () -> {
      shadowOf(main).clickMenuItem(R.id.action_refresh);
      // Checked inside the action because the indicator is already off again once loaded returns,
      // as the assertion after the reload shows.
      assertTrue(main.swipeRefresh.isRefreshing());
    });
    assertEquals("Updated 16.12.2026 10:00", main.refreshDateText.getText().toString());
    assertFalse(main.swipeRefresh.isRefreshing());

    // Leaving the screen while a reload runs: its answer arrives after onDestroy and is dropped.
    OkHttpClient client = (OkHttpClient) main.retrofit.callFactory();
    shadowOf(main).clickMenuItem(R.id.action_refresh);
    controller.destroy();
    // Waiting for the dispatcher to drain and then idling delivers the late answer after
    // onDestroy; the test passes only if handling that answer does not throw.
    while (client.dispatcher().runningCallsCount() > 0) {
      Thread.sleep(10);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void defaultRiverIsSelectedOnTheNextStart() throws Exception {
    MainActivity main = start();
    reload(main, () -> main.riverSpinner.setSelection(2));
    shadowOf(main).clickMenuItem(R.id.action_default);
    // The default menu item stores the selected river under key kubi in the Kubi preferences, and
    // the second start reads it back within the same test.
    assertEquals("Kolpa", main.getSharedPreferences("Kubi", Context.MODE_PRIVATE).getString("kubi", null));
    assertEquals("Kolpa", start().riverSpinner.getSelectedItem());
  }

  @Test
  public void aboutShowsTheVersionAndGoesUpToTheMainScreen() throws Exception {
    MainActivity main = start();
    shadowOf(main).clickMenuItem(R.id.action_about);
    Intent intent = shadowOf(main).getNextStartedActivity();
    AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.about_text_version)).getText().toString());
    // Up navigates to the parent that the manifest names (Robolectric does not carry it out).
    assertTrue(shadowOf(about).clickMenuItem(android.R.id.home));
    assertEquals(MainActivity.class.getName(), about.getSupportParentActivityIntent().getComponent().getClassName());
  }

  @Test
  public void errorsShowTheirTexts() throws Exception {
    MainActivity main = start();
    reload(main, () -> {
      main.swipeRefresh.setRefreshing(true);
      // The server has no river Nil and answers 404, which the screen shows through
      // error_response_failed; the same path also clears the indicator that was set just before.
      MainActivity.loadFlow(main, "Nil");
    });
    assertEquals(main.getString(R.string.error_response_failed, "404"), main.refreshDateText.getText().toString());
    assertFalse(main.swipeRefresh.isRefreshing());

    // An empty but successful answer gives app_error; the callback is called directly and is given
    // a null Call.
    reload(main, () -> new FlowCallback(main).onResponse(null, Response.success(new ArrayList<>())));
    assertEquals(main.getString(R.string.app_error), main.refreshDateText.getText().toString());
    assertFalse(main.swipeRefresh.isRefreshing());

    FlowServer.stop();
    try {
      // With the server stopped, the connection fails both for a reload and for a fresh start,
      // which then has no river list.
      reload(main, () -> MainActivity.loadFlow(main, "Soča"));
      assertEquals(main.getString(R.string.error_no_connection), main.refreshDateText.getText().toString());
      MainActivity offline = start();
      assertEquals(main.getString(R.string.error_no_connection), offline.refreshDateText.getText().toString());
      // With no river list, the refresh and default menu items and a pull do nothing.
      assertTrue(shadowOf(offline).clickMenuItem(R.id.action_refresh));
      assertTrue(shadowOf(offline).clickMenuItem(R.id.action_default));
      offline.swipeRefresh.setRefreshing(true);
      ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(offline.swipeRefresh, "mListener")).onRefresh();
      assertFalse(offline.swipeRefresh.isRefreshing());
    } finally {
      // The finally restarts the shared server even when an assertion fails, so later tests in the
      // run can connect.
      FlowServer.start();
    }
  }

  @Test
  public void spinnerRowsShowTheRiver() throws Exception {
    MainActivity main = start();
    assertEquals("Soča", ((TextView) main.riverAdapter.getView(0, null, main.riverSpinner)).getText().toString());
    assertEquals("Kolpa", ((TextView) main.riverAdapter.getDropDownView(2, null, main.riverSpinner)).getText().toString());
    // Position 3 lies past the three rivers and gives the error_no_data text rather than throwing.
    assertEquals(main.getString(R.string.error_no_data),
        ((TextView) main.riverAdapter.getView(3, null, main.riverSpinner)).getText().toString());
  }
}
