package com.obsatro.mykonosapp;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command: {@code mvn test -Dtest=StartScreenshot} starts the launcher activity in
 * Robolectric, goes through the start-up screens as a registered subscriber does on a first start
 * ({@link FirstStart}), and writes the screen where the start-up phase ends, or waits for the
 * user, to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenshot {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    @Test
    public void start() throws Exception {
        final Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        DeviceServices.install();
        FirstStart.registered();
        final MykonosAppScreenActivity activity =
                Robolectric.buildActivity(MykonosAppScreenActivity.class, launch).setup().visible().get();
        FirstStart.answer(activity);
        final View decor = activity.getWindow().getDecorView();
        final int width = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        final int height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
        }
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        composeMapSurfaces(decor, canvas);
        // As the display's frame does (ViewRootImpl.draw), the window's drawing time is now: a view
        // still holding a view animation is drawn at this moment of it, not at its first frame.
        ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        decor.draw(canvas);
        final File out = new File("target/start-screen.png");
        out.getParentFile().mkdirs();
        try (OutputStream stream = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
        assertTrue(out.length() > 0);
    }

    /**
     * The device's compositor: a map view's GL surface lies under the window, apart from the
     * view tree that decor.draw draws. Robolectric has no GL and no compositor, so each shown
     * map surface is composed here as a plain map area, standing in for the engine's frame.
     */
    static void composeMapSurfaces(View view, Canvas canvas) {
        if (view instanceof SurfaceView && view.isShown()) {
            final int[] at = new int[2];
            view.getLocationInWindow(at);
            final Paint land = new Paint();
            land.setColor(0xFFE8E0C8);
            canvas.drawRect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight(), land);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                composeMapSurfaces(((ViewGroup) view).getChildAt(i), canvas);
            }
        }
    }
}
