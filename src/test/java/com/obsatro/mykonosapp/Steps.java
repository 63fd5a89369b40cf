package com.obsatro.mykonosapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Scroller;
import android.widget.TextView;

import com.obsatro.navui.sigviewkit.SigHorizontalScrollView;

import org.junit.Assert;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import app.lifecycle.AppLifecycleManager;
import app.lifecycle.LifecycleThread;
import d.a.a.task.state.AppLifecycleEvent;
import d.a.a.task.state.Task;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The user's waiting and finding on the screen, shared by the tests that launch the app. An
 * exception on the main looper ends the app on a device: here it fails the test.
 */
public final class Steps {
    private Steps() {
    }

    /**
     * Waits up to 30 s for the condition, the device's clock going on as the user waits (the
     * search's typing pause, deferred list reloads); the looper's due tasks run a bounded number at a
     * time, so a popup's nudge (it reposts itself with no delay until its end time) ends.
     */
    public static void waitFor(final BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            DeviceServices.idle(100);
            Thread.sleep(100);
        }
    }

    /**
     * Runs the main looper's tasks one by one while the device's clock goes on 16 ms a task, as it
     * does while the screen draws, until the condition holds (up to 3,000 tasks): an animation
     * that posts itself again each frame (the map popup's nudge) ends once its time is up.
     */
    public static void runFrames(final BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
            if (i % 50 == 0) {
                Thread.sleep(10);
            }
        }
    }

    /**
     * Runs frames as runFrames does and draws the screen at each, as the device's display does: a
     * scroll view's smooth scroll goes on only while it is drawn (its Scroller is read in
     * computeScroll). Each frame is drawn at its time, as the window's draw sets it: a view's
     * animation (the main menu's fade-in) goes on with it, or under NATIVE graphics it stays at its
     * first frame's alpha 0, which draws none of the views inside it (nor scrolls them).
     */
    public static void drawFrames(final View decor, final BooleanSupplier done) throws InterruptedException {
        final Canvas screen = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            decor.draw(screen);
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** The text view in the view that shows the label, or null. */
    public static View labelled(final View view, final String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View found = labelled(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view with the id, or null: a list's header may hold hidden copies of its screen's views. */
    public static View shown(final View view, final int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the row or button that shows the label, as a finger does through the window, and runs the
     * tap's click, which the view posts to the looper. A row beyond the shown part of its list is
     * brought in first: the finger drags the list towards it until it shows the row whole.
     */
    public static void click(final View decor, final String label) throws InterruptedException {
        final Rect box = new Rect();
        final int[] at = new int[2];
        // The screen's view shows the row or button a while after the screen becomes current.
        waitFor(() -> labelled(decor, label) != null && labelled(decor, label).isShown() && labelled(decor, label).getHeight() > 0);
        View item;
        // Found again after each drag: the screen may have been rebuilt meanwhile.
        for (int i = 0; true; i++) {
            item = labelled(decor, label);
            while (!item.isClickable()) {
                item = (View) item.getParent();
            }
            View list = item;
            while (list.getParent() instanceof View && !list.canScrollVertically(1) && !list.canScrollVertically(-1)) {
                list = (View) list.getParent();
            }
            if (i == 30 || shownWhole(item) || !list.getGlobalVisibleRect(box)) {
                break;
            }
            item.getLocationInWindow(at);
            final int y = box.centerY();
            final int toY = at[1] + item.getHeight() > box.bottom ? y - box.height() / 2 : y + box.height() / 2;
            final long time = SystemClock.uptimeMillis();
            decor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, box.centerX(), y, 0));
            for (int step = 1; step <= 10; step++) {
                decor.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 50, MotionEvent.ACTION_MOVE, box.centerX(), y + (toY - y) * step / 10, 0));
            }
            decor.dispatchTouchEvent(MotionEvent.obtain(time, time + 600, MotionEvent.ACTION_UP, box.centerX(), toY, 0));
            // The list flings on while the screen draws; a tap on it then would only stop it.
            drawFrames(decor, () -> SystemClock.uptimeMillis() > time + 1500);
        }
        Assert.assertTrue("Not pressable: " + label, MapRegionsTest.press(item));
        DeviceServices.idle(100);
    }

    /**
     * Taps the view with the id once the window shows it whole and enabled, as a finger does, and
     * runs the tap's click.
     */
    public static void tap(final View decor, final int id) throws InterruptedException {
        waitFor(() -> MapRegionsTest.pressable(shown(decor, id)));
        Assert.assertTrue("Not pressable: " + decor.getResources().getResourceName(id), MapRegionsTest.press(shown(decor, id)));
        DeviceServices.idle(100);
    }

    /**
     * Taps the action menu's option that shows the label, as a user does: the menu's row (the main
     * menu, a sub menu) shows one option whole and the next in part at its end. An option past the
     * row's end is reached by swiping the row on, page by page, and a tap on an option shown in
     * part brings it in (the row scrolls to it) before it is tapped.
     */
    public static void clickOption(final View decor, final String label) throws InterruptedException {
        waitFor(() -> labelled(decor, label) != null);
        final View shown = labelled(decor, label);
        drawFrames(decor, () -> !decor.isLayoutRequested());
        View item = shown;
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        View row = item;
        while (!(row instanceof SigHorizontalScrollView)) {
            row = (View) row.getParent();
        }
        final Scroller scroller = ((SigHorizontalScrollView) row).scroller;
        final Rect part = new Rect();
        final Rect menu = new Rect();
        for (int i = 0; i < 10 && !item.getGlobalVisibleRect(part) && row.getGlobalVisibleRect(menu); i++) {
            // A finger swipes the row from its end towards its start; it settles on a page.
            final long time = SystemClock.uptimeMillis();
            decor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, menu.right - 8, menu.centerY(), 0));
            for (int step = 1; step <= 10; step++) {
                decor.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 50, MotionEvent.ACTION_MOVE, menu.right - 8 - (menu.width() - 16) * step / 10, menu.centerY(), 0));
            }
            decor.dispatchTouchEvent(MotionEvent.obtain(time, time + 600, MotionEvent.ACTION_UP, menu.left + 8, menu.centerY(), 0));
            final long lifted = SystemClock.uptimeMillis();
            drawFrames(decor, () -> SystemClock.uptimeMillis() > lifted + 1000 && scroller.isFinished() && !decor.isLayoutRequested());
        }
        if (!shownWhole(shown)) {
            // A finger on the option's shown part.
            Assert.assertTrue(item.isShown() && item.getGlobalVisibleRect(part));
            final long now = SystemClock.uptimeMillis();
            decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, part.exactCenterX(), part.exactCenterY(), 0));
            Assert.assertTrue(decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, part.exactCenterX(), part.exactCenterY(), 0)));
            drawFrames(decor, () -> shownWhole(shown) && scroller.isFinished() && !decor.isLayoutRequested());
        }
        click(decor, label);
    }

    /**
     * Types the text into the field as a keyboard does: a finger taps the field through the window
     * (the device's input dispatcher first puts the window in touch mode), the keyboard comes up
     * while the tap's frames run, and it selects all and commits the text to the input connection
     * of the view that then has the window's focus (the end of its chain of focused children: the
     * app's views answer isFocused for their own use).
     */
    public static void type(final View field, final String text) throws InterruptedException {
        field.getViewRootImpl().touchModeChanged(true);
        runFrames(field::isInTouchMode);
        Assert.assertTrue(MapRegionsTest.press(field));
        final long tapped = SystemClock.uptimeMillis();
        runFrames(() -> SystemClock.uptimeMillis() > tapped + 500);
        View focused = field.getRootView();
        while (focused instanceof ViewGroup && ((ViewGroup) focused).getFocusedChild() != null) {
            focused = ((ViewGroup) focused).getFocusedChild();
        }
        final InputConnection input = focused.onCreateInputConnection(new EditorInfo());
        Assert.assertNotNull("No field has the focus: " + focused, input);
        input.performContextMenuAction(android.R.id.selectAll);
        input.commitText(text, 1);
    }

    /** The device's back key, as the system sends it: down and up through the window. */
    public static void back(final View decor) {
        final long now = SystemClock.uptimeMillis();
        decor.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        decor.dispatchKeyEvent(new KeyEvent(now, now + 100, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    /** Whether the start-up phase has gone past the hook (or has ended). */
    public static boolean isPast(final AppLifecycleManager lifecycle, final String hook) {
        if (lifecycle.currentPhase != AppLifecycleEvent.APPLICATION_START_UP) {
            return true;
        }
        final LifecycleThread phase = (LifecycleThread) lifecycle.currentLifecycle;
        final List<String> hooks = new ArrayList<>();
        for (Task each : phase.hooks) {
            hooks.add(each.getName());
        }
        return hooks.indexOf(phase.currentHookName) > hooks.indexOf(hook);
    }

    /**
     * Whether the user sees the whole view, where a finger reaches it: shown, with a size, its global
     * visible rect all of it and inside the window.
     */
    public static boolean shownWhole(final View view) {
        final Rect visible = new Rect();
        final View window = view.getRootView();
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(visible)
                && visible.width() == view.getWidth() && visible.height() == view.getHeight()
                && new Rect(0, 0, window.getWidth(), window.getHeight()).contains(visible);
    }
}
