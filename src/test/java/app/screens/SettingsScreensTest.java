package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.obsatro.mykonosapp.Steps.back;
import static com.obsatro.mykonosapp.Steps.click;
import static com.obsatro.mykonosapp.Steps.clickOption;
import static com.obsatro.mykonosapp.Steps.drawFrames;
import static com.obsatro.mykonosapp.Steps.labelled;
import static com.obsatro.mykonosapp.Steps.shownWhole;
import static com.obsatro.mykonosapp.Steps.tap;
import static com.obsatro.mykonosapp.Steps.waitFor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.mykonosapp.DeviceServices;
import com.obsatro.mykonosapp.FirstStart;
import com.obsatro.mykonosapp.MykonosAppScreenActivity;
import com.obsatro.navui.sigviewkit.SigActionMenuItemView;
import com.obsatro.navui.stockcontrolport.StockBadgedImage;
import com.obsatro.navui.sigviewkit.SigHorizontalScrollView;
import com.obsatro.navui.viewkit.NavActionMenuItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.reporting.ScreenHost;
import app.screens2.HomeScreen2;
import app.screens2.MapScreen;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    /** Runs a registered subscriber's first start through its start-up screens to the home screen. */
    private static MapScreen start(final Activity activity) throws InterruptedException {
        assertTrue(FirstStart.answer((MykonosAppScreenActivity) activity) instanceof HomeScreen2);
        return (MapScreen) ((MykonosAppScreenActivity) activity).appContext;
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }


    @Test
    public void mainMenuSettingsEntryShowsTheSettingsList() throws InterruptedException {
        final MykonosAppScreenActivity activity = settings();
        final MapScreen app = (MapScreen) activity.appContext;
        final ViewGroup list = activity.findViewById(R.id.navui_settingsLinearView);
        assertTrue(list.isShown());
        // One row for each entry of the tree's root, each below the one before and labelled.
        assertEquals(app.getSettingManager().findScreenById(R.id.navui_settings).getSettings().size(),
                list.getChildCount());
        View above = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            final View row = list.getChildAt(i);
            if (row.getVisibility() == View.VISIBLE) {
                assertTrue(above == null || row.getTop() >= above.getBottom());
                above = row;
            }
        }
        assertNotNull(labelled(list, activity.getString(R.string.navui_settings_audio_stream_type_title)));
        assertNotNull(labelled(list, activity.getString(R.string.navui_settings_voice_instruction_mute_title)));
        assertNotNull(labelled(list, activity.getString(R.string.navui_appearance_theme_colour_title)));
        // The title names the screen.
        assertNotNull(labelled(activity.findViewById(R.id.navui_settingView), activity.getString(R.string.navui_main_menu_settings)));
        // Only a toggle entry shows a switch: not a link to another screen.
        assertTrue(row(list, activity.getString(R.string.navui_settings_voice_instruction_mute_title)).findViewById(R.id.navui_toggleButton).isShown());
        assertFalse(row(list, activity.getString(R.string.navui_appearance_theme_colour_title)).findViewById(R.id.navui_toggleButton).isShown());
        assertFalse(row(list, activity.getString(R.string.mobile_about_headerlabel)).findViewById(R.id.navui_toggleButton).isShown());
    }

    /** The list's row that shows the label. */
    private static View row(final ViewGroup list, final String label) {
        View row = labelled(list, label);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void reportABugAsksForTheUsersAgreementInADialog() throws InterruptedException {
        final MykonosAppScreenActivity activity = settings();
        final View decor = activity.getWindow().getDecorView();
        // Bug reporting, turned on among the experimental features, adds its entry to the list.
        click(decor, activity.getString(R.string.navui_settings_experimental_features_title));
        waitFor(() -> labelled(decor, activity.getString(R.string.navui_settings_report_a_bug_enabled_title)) != null);
        click(decor, activity.getString(R.string.navui_settings_report_a_bug_enabled_title));
        idle();
        back(decor);
        waitFor(() -> current(activity) instanceof SettingsSearchScreen
                && labelled(decor, activity.getString(R.string.navui_settings_report_a_bug_title)) != null);
        click(decor, activity.getString(R.string.navui_settings_report_a_bug_title));
        waitFor(() -> activity.findViewById(R.id.navui_notificationDialogMessage) != null);
        final TextView message = activity.findViewById(R.id.navui_notificationDialogMessage);
        assertTrue(message.isShown());
        assertEquals(activity.getString(R.string.navui_report_a_bug_privacy_agreement_dialog_message), message.getText().toString());
    }

    @Test
    public void backLeavesASettingsScreenAndTheSettingsList() throws InterruptedException {
        final MykonosAppScreenActivity activity = settings();
        final View decor = activity.getWindow().getDecorView();
        click(decor, activity.getString(R.string.navui_appearance_theme_colour_title));
        waitFor(() -> current(activity) instanceof ThemeColorScreen);
        // The device's back key on the theme screen goes back to the list it was opened from.
        back(activity.getWindow().getDecorView());
        waitFor(() -> current(activity) instanceof SettingsSearchScreen);
        assertTrue(current(activity) instanceof SettingsSearchScreen);
        // The back button along the top leaves the list for the main menu.
        tap(decor, R.id.navui_chromeBackButton);
        waitFor(() -> current(activity) instanceof MainMenuScreen2);
        assertTrue(current(activity) instanceof MainMenuScreen2);
    }

    @Test
    public void aTappedToggleRowStoresItsValue() throws InterruptedException {
        final MykonosAppScreenActivity activity = settings();
        View row = labelled(activity.getWindow().getDecorView(),
                activity.getString(R.string.navui_settings_voice_instruction_mute_title));
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        // A finger's tap on the row, away from its switch.
        final long time = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSharedPreferences("com.obsatro.navui.settings", Context.MODE_PRIVATE)
                .getBoolean("com.obsatro.navui.setting.VoiceInstructionMute", false));
    }

    @Test
    public void aChosenThemeIsStoredAndVehicleTypeListsTheRegisteredChoices() throws InterruptedException {
        final MykonosAppScreenActivity activity = settings();
        final View decor = activity.getWindow().getDecorView();
        click(decor, activity.getString(R.string.navui_appearance_theme_colour_title));
        waitFor(() -> current(activity) instanceof ThemeColorScreen);
        // The theme that the user picks by finger is the one the settings keep: the second theme,
        // shown in part at the row's end, is brought in by a first touch and picked by the next.
        // The screen rebuilt for it goes on listing the themes, the picked one shown and marked.
        final android.content.SharedPreferences stored = activity.getSharedPreferences("com.obsatro.navui.settings", Context.MODE_PRIVATE);
        final String plum = activity.getString(R.string.navui_theme_name_pride_plum);
        final String label = activity.getString(R.string.navui_theme_pride_plum);
        drawFrames(decor, () -> themeItem(decor, label) != null && themeItem(decor, label).getGlobalVisibleRect(new Rect())
                && !decor.isLayoutRequested());
        touch(themeItem(decor, label));
        drawFrames(decor, () -> shownWhole(labelled(decor, label)) && !decor.isLayoutRequested());
        final View picked = themeItem(decor, label);
        touch(picked);
        drawFrames(decor, () -> plum.equals(stored.getString("com.obsatro.navui.setting.themeid", null))
                && themeItem(decor, label) != picked && themeMarked(decor, label) && shownWhole(labelled(decor, label)) && !decor.isLayoutRequested());
        assertEquals(plum, stored.getString("com.obsatro.navui.setting.themeid", null));
        assertTrue(themeItem(decor, label) != picked && themeMarked(decor, label) && shownWhole(labelled(decor, label)));
        // The rebuilt list keeps its scroll: the first theme, shown in part at the row's start, is
        // brought in by a touch and picked by the next, stored and marked in place of the other.
        final String violet = activity.getString(R.string.navui_theme_name_vibrant_violet);
        final String shown = activity.getString(R.string.navui_theme_vibrant_violet);
        touch(themeItem(decor, shown));
        drawFrames(decor, () -> shownWhole(labelled(decor, shown)) && !decor.isLayoutRequested());
        touch(themeItem(decor, shown));
        drawFrames(decor, () -> violet.equals(stored.getString("com.obsatro.navui.setting.themeid", null))
                && themeMarked(decor, shown) && !themeMarked(decor, label) && !decor.isLayoutRequested());
        assertEquals(violet, stored.getString("com.obsatro.navui.setting.themeid", null));
        assertTrue(themeMarked(decor, shown) && !themeMarked(decor, label));
        while (!(current(activity) instanceof SettingsSearchScreen)) {
            final Object left = current(activity);
            back(activity.getWindow().getDecorView());
            waitFor(() -> current(activity) != left);
        }
        // The vehicle types come from the engine's vehicle profiles: its built-in profile is a car.
        click(decor, activity.getString(R.string.navui_vehicle_type_title));
        final String car = activity.getString(R.string.navui_vehicle_type_car);
        waitFor(() -> labelled(decor, car) != null);
        // Its rows are laid out on screen in the list, as tall as their labels.
        final View row = labelled(decor.findViewById(R.id.navui_siglistview), car);
        assertTrue(row.isShown());
        assertTrue(row.getHeight() > 0);
        assertTrue(row.getGlobalVisibleRect(new Rect()));
        back(activity.getWindow().getDecorView());
        waitFor(() -> current(activity) instanceof SettingsSearchScreen);
        assertTrue(current(activity) instanceof SettingsSearchScreen);
    }

    @Test
    public void searchResultCountSaveReturnsToTheSettingsList() throws InterruptedException {
        final MykonosAppScreenActivity activity = settings();
        final View decor = activity.getWindow().getDecorView();
        click(decor, activity.getString(R.string.navui_settings_max_search_results_title));
        waitFor(() -> current(activity) instanceof SearchMaxResultScreen);
        click(decor, activity.getString(R.string.navui_settings_max_search_results_save_text));
        waitFor(() -> current(activity) instanceof SettingsSearchScreen);
        assertTrue(current(activity) instanceof SettingsSearchScreen);
    }

    @Test
    public void customisingTheMainMenuListsItsItemsAndDoneKeepsTheirOrder() throws InterruptedException {
        final MykonosAppScreenActivity activity = settings();
        final View decor = activity.getWindow().getDecorView();
        click(decor, activity.getString(R.string.navui_settings_start_menu_customisation_title));
        // Back to the main menu, which shows it is being customised.
        back(activity.getWindow().getDecorView());
        final String editing = activity.getString(R.string.navui_menu_reorder_edit_title);
        waitFor(() -> labelled(decor, editing) != null && itemView(decor) != null);
        assertTrue(current(activity) instanceof MainMenuScreen2);
        assertNotNull(labelled(decor, editing));
        // It lists its items: the row shows the first whole and the second in part at its end. A
        // finger's touch on the second brings it in, a second touch selects it, and it shows the
        // buttons that move it.
        final ViewGroup items = decor.findViewById(R.id.navui_actionMenuPrimaryItemContainer);
        final View first = items.getChildAt(0);
        final SigActionMenuItemView second = (SigActionMenuItemView) items.getChildAt(1);
        final View third = items.getChildAt(2);
        final SigHorizontalScrollView row = decor.findViewById(R.id.navui_actionMenuHorizontalScrollView);
        drawFrames(decor, () -> shownWhole(first) && !decor.isLayoutRequested());
        touch(second);
        drawFrames(decor, () -> shownWhole(second) && row.scroller.isFinished() && !decor.isLayoutRequested());
        touch(second);
        // Pressed once the menu has laid it out, as a user sees it: a size, inside the window.
        drawFrames(decor, () -> second.increasePriorityButton != null && shownWhole(second.increasePriorityButton.getView())
                && !decor.isLayoutRequested());
        // Its up button moves it to the top, where it can go up no further, once the menu has
        // moved under it and settled.
        touch(second.increasePriorityButton.getView());
        drawFrames(decor, () -> !second.increasePriorityButton.getView().isEnabled() && !decor.isLayoutRequested());
        assertFalse(second.increasePriorityButton.getView().isEnabled());
        // Done ends the customising and keeps the items' order.
        touch(decor.findViewById(R.id.navui_mainMenuEditingDoneButton));
        final Context context = activity;
        final String menu = context.getString(R.string.navui_mainMenuId);
        final android.content.SharedPreferences stored = context.getSharedPreferences("com.obsatro.navui.settings", Context.MODE_PRIVATE);
        waitFor(() -> labelled(decor, activity.getString(R.string.navui_main_menu_title)) != null);
        assertTrue(stored.getInt("MenuOrderLength:" + menu, 0) > 0);
        assertEquals(second.getModel().getString(NavActionMenuItemView.ItemField.ID),
                stored.getString("MenuOrder:" + menu + " Position:0", null));
        assertTrue(current(activity) instanceof MainMenuScreen2);
        // The row holds every item in the new order, and shows each whole inside the window in turn:
        // a touch on the next, shown in part at the row's end, brings it in.
        final View[] order = {second, first, third};
        for (int i = 0; i < order.length; i++) {
            final View item = order[i];
            assertEquals(i, items.indexOfChild(item));
            if (i > 0) {
                touch(item);
            }
            drawFrames(decor, () -> shownWhole(item) && row.scroller.isFinished() && !decor.isLayoutRequested());
            assertTrue(shownWhole(item));
        }
    }

    /**
     * A finger's touch at the middle of what the view shows, through the window: the window is in
     * touch mode from the touch on, as the device's input puts it.
     */
    private static void touch(final View view) {
        final Rect at = new Rect();
        final View window = view.getRootView();
        assertTrue(view.isShown() && view.getGlobalVisibleRect(at) && new Rect(0, 0, window.getWidth(), window.getHeight()).contains(at));
        ReflectionHelpers.callInstanceMethod(window.getViewRootImpl(), "ensureTouchMode", ClassParameter.from(boolean.class, true));
        final long time = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
    }

    @Test
    public void aboutShowsTheAppsVersion() throws InterruptedException {
        final MykonosAppScreenActivity activity = settings();
        final View decor = activity.getWindow().getDecorView();
        click(decor, activity.getString(R.string.mobile_about_headerlabel));
        waitFor(() -> labelled(decor, activity.getString(R.string.mobile_about_appversionlabel)) != null);
        // The version that the manifest gives, with its version code as the build number.
        final android.content.pm.PackageInfo manifest;
        try {
            manifest = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        assertNotNull(labelled(decor, manifest.versionName + " (" + manifest.versionCode + ")"));
    }

    /** A registered first start's home screen, then the main menu's settings entry: the settings list. */
    private static MykonosAppScreenActivity settings() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        start(activity);
        final View decor = activity.getWindow().getDecorView();
        tap(decor, R.id.navui_mainMenu);
        waitFor(() -> current(activity) instanceof MainMenuScreen2);
        clickOption(decor, activity.getString(R.string.navui_main_menu_settings));
        waitFor(() -> current(activity) instanceof SettingsSearchScreen);
        assertTrue(current(activity) instanceof SettingsSearchScreen);
        return activity;
    }

    private static Object current(final MykonosAppScreenActivity activity) {
        return ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class).getCurrentScreen();
    }

    /** The theme's item in the action menu (the view around its icon and label), or null. */
    private static View themeItem(final View decor, final String label) {
        final View shown = labelled(decor, label);
        return shown == null ? null : (View) shown.getParent().getParent();
    }

    /** Whether the theme's item shows its mark (the badge on its icon). */
    private static boolean themeMarked(final View decor, final String label) {
        final View shown = labelled(decor, label);
        final StockBadgedImage icon = shown == null ? null : ((View) shown.getParent()).findViewById(R.id.navui_actionMenuItemIcon);
        return icon != null && icon.badgeView != null && icon.badgeView.getView().isShown();
    }

    private static SigActionMenuItemView itemView(final View view) {
        if (view instanceof SigActionMenuItemView) {
            return (SigActionMenuItemView) view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final SigActionMenuItemView found = itemView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
