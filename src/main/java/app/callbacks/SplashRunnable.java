/*
 * Leaves the splash screen for MainActivity and finishes the splash activity, so going back does
 * not return to it.
 */
package app.callbacks;

import android.content.Intent;

import com.obrelix.kubi.MainActivity;
import com.obrelix.kubi.SplashActivity;

public class SplashRunnable implements Runnable {

  public final SplashActivity activity;

  public SplashRunnable(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
    activity.finish();
  }
}
