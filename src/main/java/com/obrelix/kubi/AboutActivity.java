/*
 * Shows the about screen with an up arrow and no toolbar title, filling the version label from the
 * app_version and versionName strings.
 */
package com.obrelix.kubi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import java.util.Objects;

public class AboutActivity extends AppCompatActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar_main));
    Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
    Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

    TextView aboutVersionText = (TextView) findViewById(R.id.about_text_version);
    // MainActivity.resources is set in MainActivity.onCreate and nulled in its onDestroy, so this
    // needs that activity created and not yet destroyed.
    aboutVersionText.setText(String.format(MainActivity.resources.getString(R.string.app_version), MainActivity.resources.getString(R.string.versionName)));
  }

}
