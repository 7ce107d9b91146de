/*
 * Robolectric tests of the splash delay: MainActivity must start after one second of main-looper
 * time and the splash must then be finishing, and destroying the splash first must start nothing.
 */
package com.obrelix.kubi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

  @Test
  public void opensMainScreenAfterOneSecond() {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    // Idling 900 ms and then 100 more pins the delay to more than 900 ms and at most one second.
    ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
    assertNull(shadowOf(splash).getNextStartedActivity());
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    assertEquals(MainActivity.class.getName(),
        shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    assertTrue(splash.isFinishing());
  }

  @Test
  public void destroyedSoonerStartsNothing() {
    ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
    splash.pause().stop().destroy();
    // Two seconds covers the delay with room to spare, so a start left pending after destroy would
    // have fired by now.
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    assertNull(shadowOf(splash.get()).getNextStartedActivity());
  }
}
