/*
 * Runs the main screen. On creation it builds a Gson using the app's date format and a Retrofit
 * client for the server address, then requests the river list. The classes in app.callbacks reach
 * this activity's views and state through the static get and set helpers. RiverListCallback fills
 * the spinner and attaches RiverSpinnerListener, and a selection or a swipe calls loadFlow.
 * FlowCallback then stores the returned flows and shows them through flowAdapter. The options menu
 * reloads the current river, saves it as the default for the next start, or opens AboutActivity.
 */
package com.obrelix.kubi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import app.adapters.FlowAdapter;
import app.api.RiverApi;
import app.callbacks.FlowCallback;
import app.callbacks.RefreshListener;
import app.callbacks.RiverListCallback;
import app.callbacks.RiverSpinnerListener;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrelix.kubi.model.FlowData;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {

  public SwipeRefreshLayout swipeRefresh;
  public TextView refreshDateText;
  public Spinner riverSpinner;
  public FlowAdapter flowAdapter;
  public ArrayAdapter<String> riverAdapter;
  public SharedPreferences prefs;
  public Retrofit retrofit;
  /**
   * Replaced by FlowCallback with each response body.
   */
  public ArrayList<FlowData> flowList;
  public Gson gson;
  /**
   * Static so the callbacks and AboutActivity can read strings; set in onCreate and set back to
   * null in onDestroy.
   */
  public static Resources resources;
  public RiverApi api;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_main);
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar_main));
    Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

    resources = getResources();
    prefs = this.getSharedPreferences("Kubi", Context.MODE_PRIVATE);
    refreshDateText = (TextView) findViewById(R.id.text_view_refresh_date);

    swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.main_swipe);

    // Gson instance that parses dates with the app's date format
    // A blank or null pattern skips the date adapters and leaves Gson's default date handling.
    String datePattern = resources.getString(R.string.info_date_format);
    this.gson = new GsonBuilder().setDateFormat(datePattern).create();

    String baseAddress = resources.getString(R.string.server_address);

    // HttpUrl.get throws IllegalArgumentException for a malformed address, and the check below
    // demands a trailing slash: a path of /api/ gives the segments api and an empty one and
    // passes, while /api gives only api and throws.
    HttpUrl baseUrl = HttpUrl.get(baseAddress);
    List<String> pathSegments = baseUrl.pathSegments();
    if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
      throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
    }

    if (gson == null) throw new NullPointerException("gson == null");
    GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);

    if (baseUrl == null) {
      throw new IllegalStateException("Base URL required.");
    }

    OkHttpClient callFactory = new OkHttpClient();

    retrofit = new Retrofit.Builder().callFactory(callFactory).baseUrl(baseUrl)
        .addConverterFactory(converterFactory).build();

    api = retrofit.create(RiverApi.class);

    // The refresh listener and flowAdapter exist before the river list request goes out, since the
    // callbacks that follow from it read both.
    swipeRefresh.setOnRefreshListener(new RefreshListener(this));
    flowAdapter = new FlowAdapter(resources);
    api.getRivers().enqueue(new RiverListCallback(this));
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_refresh:
        // Before the river list has given the spinner a selection there is nothing to reload.
        if (riverSpinner == null || riverSpinner.getSelectedItem() == null) return true;
        // Same request as loadFlow, with the refresh indicator turned on first; FlowCallback turns
        // it off.
        swipeRefresh.setRefreshing(true);
        String riverName = riverSpinner.getSelectedItem().toString();
        api.getFlow(riverName).enqueue(new FlowCallback(this));
        return true;

      case R.id.action_default:
        if (riverSpinner == null || riverSpinner.getSelectedItem() == null) return true;
        // Saves the selected name under kubi, which RiverListCallback reads to preselect a river
        // when the list next loads.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("kubi", riverSpinner.getSelectedItem().toString());
        editor.apply();
        return true;

      case R.id.action_about:
        startActivity(new Intent(getApplicationContext(), AboutActivity.class));
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }

  }

  public final void attachSpinnerListener(Spinner spinner) {
    spinner.setOnItemSelectedListener(new RiverSpinnerListener(this));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.mainmenu, menu);
    return true;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Nulling the static resources is why both response callbacks check isDestroyed before they
    // read it.
    if (gson != null) gson = null;
    if (retrofit != null) retrofit = null;
    if (resources != null) resources = null;
  }

  /**
   * Static accessors through which the callbacks read and replace this activity's fields; each set
   * method returns the value it stored.
   */
  public static ArrayAdapter getRiverAdapter(MainActivity activity) {
    return activity.riverAdapter;
  }

  public static TextView getRefreshDateText(MainActivity activity) {
    return activity.refreshDateText;
  }

  public static ArrayAdapter setRiverAdapter(MainActivity activity, ArrayAdapter riverAdapter) {
    activity.riverAdapter = riverAdapter;
    return activity.riverAdapter;
  }

  public static Spinner setRiverSpinner(MainActivity activity, Spinner riverSpinner) {
    activity.riverSpinner = riverSpinner;
    return activity.riverSpinner;
  }

  public static SwipeRefreshLayout getSwipeRefresh(MainActivity activity) {
    return activity.swipeRefresh;
  }

  public static Spinner getRiverSpinner(MainActivity activity) {
    return activity.riverSpinner;
  }

  /**
   * Asynchronous; the result reaches FlowCallback, which shows the flows or an error.
   */
  public static void loadFlow(MainActivity activity, String riverName) {
    activity.api.getFlow(riverName).enqueue(new FlowCallback(activity));
  }

  public static ArrayList setFlowList(MainActivity activity, ArrayList flowList) {
    activity.flowList = flowList;
    return activity.flowList;
  }

  public static FlowAdapter getFlowAdapter(MainActivity activity) {
    return activity.flowAdapter;
  }

  public static ArrayList getFlowList(MainActivity activity) {
    return activity.flowList;
  }

  public static SharedPreferences getPrefs(MainActivity activity) {
    return activity.prefs;
  }

  public static void initRiverSpinner(MainActivity activity, Spinner riverSpinner) {
    activity.attachSpinnerListener(riverSpinner);
  }

}
