/*
 * Edits the maximum number of search results, accepted only as a whole number from 1 to 100.
 * populateView creates the SearchSettings, fills the title, hint and save texts, seeds the input
 * with the stored count or the settings default, and registers the save listener and text watcher,
 * which execute removes again. The watcher flags the field as a warning and disables save while
 * the text is out of range. Save parses the text once more, and stores the count and closes the
 * screen only when it is in range.
 */
package app.screens;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchMaxResultCountScreen;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.viewkit.NavSearchMaxResultCountView;

import app.navview.ViewWrapper;
import app.navigation.guidance.SearchSettings;
import app.text.ClickListener;
import app.text.TextWatcher2;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.util.DebugFlags;

/**
 * This screen sets the maximum search results
 */
public final class SearchMaxResultScreen extends ScreenBase implements SearchMaxResultCountScreen {

    public final ClickListener saveClickListener;
    public final TextWatcher2 textWatcher;
    public final AppContext appContext;
    /**
     * Created in populateView; the save listener writes through it, so it relies on populateView
     * having run first.
     */
    public SearchSettings settings;

    public SearchMaxResultScreen(AppContext appContext) {
        super(appContext, NavSearchMaxResultCountView.class, NavSearchMaxResultCountView.Attributes.class);
        this.appContext = appContext;

        this.saveClickListener = new ClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence s = model3.getCharSequence(NavSearchMaxResultCountView.Attributes.SEARCH_MAX_RESULT_COUNT_TEXT);
                // A missing text reaches the parser as null, whose string form is not a number, so
                // it yields -1 and fails the range check; "25" is saved, while "250" is rejected.
                int count = parseMaxResultCount((s != null) ? s.toString() : null);
                boolean validValue = (count >= 1) && (count <= 100);
                if (validValue) {
                    // Stored under the same key that populateView reads, so reopening the screen
                    // shows the saved count.
                    settings.systemSettings.putInt("com.obsatro.navui.setting.search_max_result_count", count);
                    close();
                }
            }
        };

        this.textWatcher = new TextWatcher2() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit; clearing the field parses to -1, so save stays disabled
                // until an in-range number is typed.
                int maxResultCount = parseMaxResultCount(s);
                boolean validValue = (maxResultCount >= 1) && (maxResultCount <= 100);
                if (!validValue) {
                    model3.putEnum(NavSearchMaxResultCountView.Attributes.SEARCH_MAX_RESULT_COUNT_INPUT_MODE, NavInputField.ValidationState.WARN);
                    model3.putBoolean(NavSearchMaxResultCountView.Attributes.SAVE_ENABLED, false);
                } else {
                    model3.putEnum(NavSearchMaxResultCountView.Attributes.SEARCH_MAX_RESULT_COUNT_INPUT_MODE, NavInputField.ValidationState.NORMAL);
                    model3.putBoolean(NavSearchMaxResultCountView.Attributes.SAVE_ENABLED, true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        };
    }

    @Override
    public void populateView(Context displayContext, ViewWrapper navViewResult) {
        settings = new SearchSettings(appContext.getSystemPort().getDefaultSettings(), displayContext);

        model3.putStringDescriptor(NavSearchMaxResultCountView.Attributes.TITLE, new ResourceStringDescriptor(R.string.navui_settings_max_search_results_title));
        model3.putStringDescriptor(NavSearchMaxResultCountView.Attributes.SEARCH_MAX_RESULT_COUNT_HINT, new ResourceStringDescriptor(R.string.navui_settings_max_search_results_hint));
        model3.putStringDescriptor(NavSearchMaxResultCountView.Attributes.SAVE_TEXT, new ResourceStringDescriptor(R.string.navui_settings_max_search_results_save_text));

        model3.putCharSequence(NavSearchMaxResultCountView.Attributes.SEARCH_MAX_RESULT_COUNT_TEXT, String.valueOf(
                settings.systemSettings.getIntOrDefault("com.obsatro.navui.setting.search_max_result_count", settings.maxResultCount)));

        model3.addModelCallback(NavSearchMaxResultCountView.Attributes.SAVE_CLICK_LISTENER, saveClickListener);
        model3.addModelCallback(NavSearchMaxResultCountView.Attributes.SEARCH_MAX_RESULT_COUNT_TEXT_WATCHER, textWatcher);

        // Save starts enabled before any edit, and from the first text change the watcher decides
        // its state.
        model3.putBoolean(NavSearchMaxResultCountView.Attributes.SAVE_ENABLED, true);
    }

    public final int parseMaxResultCount(CharSequence s) {
        // -1 is returned for any text Integer.parseInt rejects, such as "", "abc", "1.5" or a
        // number too large for an int, and it lies outside 1 to 100, so both callers treat it as
        // invalid.
        int maxResultCount = -1;
        try {
            maxResultCount = Integer.parseInt(String.valueOf(s));
        } catch (NumberFormatException e) {
            if (DebugFlags.loggingEnabled) {
                String message = s + " is not a valid number";
            }
        }
        return maxResultCount;
    }

    @Override
    public void execute() {
        // Removed before super.execute, undoing exactly the two registrations made in
        // populateView.
        model3.removeModelCallback(NavSearchMaxResultCountView.Attributes.SAVE_CLICK_LISTENER, saveClickListener);
        model3.removeModelCallback(NavSearchMaxResultCountView.Attributes.SEARCH_MAX_RESULT_COUNT_TEXT_WATCHER, textWatcher);
        super.execute();
    }
}
