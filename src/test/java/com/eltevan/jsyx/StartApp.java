package com.eltevan.jsyx;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.eltevan.jsyx.ui.ActMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/**
 * The start (README: Start): the server stand-in, then the launcher activity ActIntro as a phone's launcher starts it,
 * the splash hands over to ActMain; prints the texts the screen shows and saves target/start.png.
 * Run with: mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(ShopRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The tab fills only after the home reply, so the test waits below before reading
        // anything.
        final ActMain main = Screens.launch();
        assertTrue("the home tab never filled", Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A non-empty mHomeItems is the sign that the home reply came in and was stored.
                return !SphShopApplication.getInstance().mHomeItems.isEmpty();
            }
        }));
        // Lays out again so the rows made from the reply are measured before the texts are read
        // and the screen is drawn.
        Screens.layout(main);
        View root = main.getWindow().getDecorView();
        System.out.println("== ActMain shows:");
        for (String text : Screens.texts(root)) System.out.println("  " + text);
        // The size comes from the laid-out root, 720 x 1280. NATIVE graphics mode makes draw()
        // write real pixels.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, the module directory under Maven. PNG
        // ignores the quality value of 100.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/start.png");
    }
}
