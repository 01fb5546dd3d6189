/*
 * Drives the app from its launcher entry through each screen it opens on its own, then reports
 * where it stopped. Each newly started activity intent is followed in turn until none arrives
 * within ten seconds. The last screen's visible texts are then gathered depth-first, and its decor
 * view is drawn into a bitmap that is written out as a PNG.
 */
package com.quabebex.myofer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabebex.myofer.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): launches SplashActivity as the launcher
 * would, against the stand-in server, lets the app's own chain run, then prints the screen it reached
 * with its texts and saves a PNG of it to target/app-screen.png. Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void run() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), SplashActivity.class);
        Activity screen = launch(SplashActivity.class, launcher).get();
        // The loop ends only when ten seconds pass with no new activity started. Each followed
        // intent replaces screen, so the last one reached is the one reported.
        for (Intent next; (next = awaitNextActivity(10000)) != null; ) {
            System.out.println("opened " + next.getComponent().getShortClassName());
            screen = follow(next).get();
        }
        // Runs pending main-looper work so the last screen's layout and data are in place before
        // its views are read and drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("reached " + screen.getClass().getName());
        System.out.println("texts on screen: " + texts);

        // A view that was never laid out has zero width or height, and a bitmap cannot be
        // zero-sized, so each side is kept at one pixel or more.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The PNG goes into the directory named by the buildDir system property, or into target
        // when that property is unset.
        File png = new File(System.getProperty("buildDir", "target"), "app-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not visible is skipped together with its whole subtree, so texts that sit
        // only inside it never reach the list.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
