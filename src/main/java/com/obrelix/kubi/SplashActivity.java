/*
 * Shows the splash layout and, one second later through a Handler, runs SplashRunnable to open
 * MainActivity.
 */
package com.obrelix.kubi;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import app.callbacks.SplashRunnable;

public class SplashActivity extends AppCompatActivity {

  public Runnable launchRunnable;
  public Handler handler;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    launchRunnable = new SplashRunnable(this);
    handler = new Handler();
    handler.postDelayed(launchRunnable, 1000);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Removing the pending runnable keeps MainActivity from being started after the splash screen
    // has already been destroyed.
    if (handler != null && launchRunnable != null) {
         handler.removeCallbacks(launchRunnable);
         handler = null;
         launchRunnable = null;
    }
  }

}
