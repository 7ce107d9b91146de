package com.obrelix.kubi;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import flowserver.FlowServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as its host would (the README's start command; not part of the test run): the
 * flow server stand-in, the splash screen and, a second later, the main screen. Prints what the
 * main screen shows and saves it as target/main-screen.png. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h800dp")
public class Launch {

  @Test
  public void launch() throws Exception {
    FlowServer.start();
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    MainActivity main = Robolectric
        .buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    MainActivityTest.loaded(main);

    System.out.println("River: " + main.riverSpinner.getSelectedItem());
    System.out.println(main.refreshDateText.getText());
    RecyclerView cards = (RecyclerView) main.findViewById(R.id.recycle_view_flow);
    for (int i = 0; i < cards.getChildCount(); i++) {
      View card = cards.getChildAt(i);
      System.out.println("  " + ((TextView) card.findViewById(R.id.river_location)).getText()
          + ": " + ((TextView) card.findViewById(R.id.river_data)).getText());
    }

    View screen = main.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    FlowServer.stop();
  }
}
