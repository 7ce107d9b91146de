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

import com.google.gson.DefaultDateTypeAdapter;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.TypeAdapters;
import com.obrelix.kubi.model.FlowData;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.BuiltInConverters;
import retrofit2.Platform;
import retrofit2.Retrofit;
import retrofit2.Utils;
import retrofit2.converter.gson.GsonConverterFactory;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Main screen: loads the river list, then the selected river's flows, and stores a default river.
 * The callbacks reach its state through the static accessors below.
 */
public class MainActivity extends AppCompatActivity {

  public SwipeRefreshLayout swipeRefresh;
  public TextView refreshDateText;
  public Spinner riverSpinner;
  public FlowAdapter flowAdapter;
  public ArrayAdapter<String> riverAdapter;
  public SharedPreferences prefs;
  public Retrofit retrofit;
  public ArrayList<FlowData> flowList;
  public Gson gson;
  /**
   * Static so that callbacks and other screens can read it; it is set in onCreate and cleared in
   * onDestroy.
   */
  public static Resources resources;
  public RiverApi api;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_main);
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar_main));
    Objects.requireNonNull(i()).d(false);

    resources = getResources();
    // This preferences file holds the default river under the key "kubi".
    prefs = this.getSharedPreferences("Kubi", Context.MODE_PRIVATE);
    refreshDateText = (TextView) findViewById(R.id.text_view_refresh_date);

    swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.main_swipe);

    // Gson instance that parses dates with the app's date format
    Excluder excluder = Excluder.a;
    LongSerializationPolicy longSerializationPolicy = LongSerializationPolicy.DEFAULT;
    FieldNamingPolicy fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
    HashMap instanceCreators = new HashMap<>();
    List factories = new ArrayList<>();
    List hierarchyFactories = new ArrayList<>();
    // A blank or null pattern skips the date adapters and leaves Gson's default date handling.
    String datePattern = resources.getString(R.string.info_date_format);
    // The extra capacity of 3 is for the three date adapters added below.
    List factoriesToBeAdded = new ArrayList<>(factories.size() + hierarchyFactories.size() + 3);
    factoriesToBeAdded.addAll(factories);
    // Both factory lists are empty here, so only the date adapters end up registered.
    Collections.reverse(factoriesToBeAdded);
    ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
    Collections.reverse(reversedHierarchyFactories);
    factoriesToBeAdded.addAll(reversedHierarchyFactories);
    if (datePattern != null && !"".equals(datePattern.trim())) {
      DefaultDateTypeAdapter dateAdapter = new DefaultDateTypeAdapter(Date.class, datePattern);
      DefaultDateTypeAdapter timestampAdapter = new DefaultDateTypeAdapter(Timestamp.class, datePattern);
      DefaultDateTypeAdapter sqlDateAdapter = new DefaultDateTypeAdapter(java.sql.Date.class, datePattern);
      factoriesToBeAdded.add(TypeAdapters.a(Date.class, dateAdapter));
      factoriesToBeAdded.add(TypeAdapters.a(Timestamp.class, timestampAdapter));
      factoriesToBeAdded.add(TypeAdapters.a(java.sql.Date.class, sqlDateAdapter));
    }
    this.gson = new Gson(excluder, fieldNamingPolicy, instanceCreators, false, false, false, true, false,
        false, false, longSerializationPolicy, factoriesToBeAdded);

    Platform platform = Platform.a;

    List converterFactories = new ArrayList<>();
    List callAdapterFactories = new ArrayList<>();

    // The server address must parse as an absolute URL whose path ends in '/', otherwise startup
    // throws below.
    String baseAddress = resources.getString(R.string.server_address);

    Utils.checkNotNull(baseAddress, "baseUrl == null");
    HttpUrl baseUrl = HttpUrl.b(baseAddress);
    Utils.checkNotNull(baseUrl, "baseUrl == null");
    List<String> pathSegments = baseUrl.g;
    // The last segment is empty only when the path ends with a slash. Without it, relative
    // endpoints would replace the last path segment when resolved, so such a URL is rejected.
    if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
      throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
    }

    if (gson == null) throw new NullPointerException("gson == null");
    GsonConverterFactory converterFactory = new GsonConverterFactory(gson);
    Utils.checkNotNull(converterFactory, "factory == null");
    converterFactories.add(converterFactory);

    if (baseUrl == null) {
      throw new IllegalStateException("Base URL required.");
    }

    OkHttpClient callFactory = new OkHttpClient();

    Executor callbackExecutor = platform.a();

    // Make a defensive copy of the adapters and add the default Call adapter.
    List callAdapterFactories1 = new ArrayList<>(callAdapterFactories);
    callAdapterFactories1.addAll(platform.defaultCallAdapterFactories(callbackExecutor));

    // Make a defensive copy of the converters.
    List converterFactories1 = new ArrayList<>(
        1 + converterFactories.size() + platform.c());

    // Add the built-in converter factory first.
    converterFactories1.add(new BuiltInConverters());
    // Gson comes after the built-in converters and before the platform converters, so it handles
    // every body the built-in ones don't.
    converterFactories1.addAll(converterFactories);
    converterFactories1.addAll(platform.b());

    retrofit = new Retrofit(callFactory, baseUrl,
        Collections.unmodifiableList(converterFactories1), Collections.unmodifiableList(callAdapterFactories1),
        callbackExecutor, false);

    api = retrofit.create(RiverApi.class);

    // The refresh listener reads riverSpinner, which exists only after the river list has arrived.
    swipeRefresh.setOnRefreshListener(new RefreshListener(this));
    flowAdapter = new FlowAdapter(resources);
    // The river list response builds the spinner, and its first selection starts the first flow
    // load.
    api.getRivers().enqueue(new RiverListCallback(this));
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_refresh:
        // Manual refresh shows the indicator; FlowCallback clears it.
        swipeRefresh.setRefreshing(true);
        String riverName = riverSpinner.getSelectedItem().toString();
        api.getFlow(riverName).enqueue(new FlowCallback(this));
        return true;

      case R.id.action_default:
        SharedPreferences.Editor editor = prefs.edit();
        // Stored as the default that is preselected the next time the river list loads.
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
    // resources is static and outlives this instance, so it is cleared here with the other
    // references.
    if (gson != null) gson = null;
    if (retrofit != null) retrofit = null;
    if (resources != null) resources = null;
  }

  /**
   * Static accessors and setters used by the classes in app.callbacks; the setters return the
   * value just stored.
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
   * Starts an asynchronous request; FlowCallback fills the list and stops the refresh indicator.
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

  /**
   * Only attaches the selection listener; the caller sets the adapter separately.
   */
  public static void initRiverSpinner(MainActivity activity, Spinner riverSpinner) {
    activity.attachSpinnerListener(riverSpinner);
  }

}
