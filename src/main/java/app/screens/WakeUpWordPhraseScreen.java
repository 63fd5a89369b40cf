/*
 * Screen for entering the wake-up-word phrase. The constructor sets the button texts and input
 * options, reads the maximum phrase length from a styled attribute, routes the button bar
 * properties through a filtered view of the same model to a directive adapter, and seeds the field
 * with the controller's current pronunciation. restoreState connects the phrase controller to
 * three model callbacks, and onDestroy disconnects them. onStart acquires the keyboard input mode
 * and attaches the soft input to the view; onResume2 restores the earlier mode and blanks the
 * typed text.
 */
package app.screens;

import android.content.res.TypedArray;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.MivaRaScreenToPop;
import com.obsatro.navui.appkit.WakeUpWordPhraseEntryScreen;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavWuwInputView;

import app.context.MivaRaChecker;
import app.context.ScreenPopHelper;
import app.model.ViewManipulator;
import app.reporting.ScreenActions;
import d.a.a.route.menu.MenuItem;

/**
 * Screen used to define Wake Up Word phrase
 */
public class WakeUpWordPhraseScreen extends ScreenBase<NavWuwInputView, NavWuwInputView.WuwInputProperty>
        implements WakeUpWordPhraseEntryScreen, MivaRaScreenToPop {

    public final WakeUpWordInputController phraseListener;
    public final ViewManipulator softInput;
    /** The window's soft input mode before acquireInput, restored by releaseInput. */
    public ViewManipulator.ViewMode previousInputMode;

    public WakeUpWordPhraseScreen(AppContext appContext) {
        super(appContext, NavWuwInputView.class, NavWuwInputView.WuwInputProperty.class);

        model3.putStringResource(NavWuwInputView.WuwInputProperty.HEAR_IT_BUTTON_TEXT, R.string.navui_wake_up_word_hear_it);
        model3.putStringResource(NavWuwInputView.WuwInputProperty.TIPS_BUTTON_TEXT, R.string.navui_wake_up_word_tips);
        model3.putEnum(NavWuwInputView.WuwInputProperty.INPUT_MODE, NavInputField.ValidationState.NORMAL);
        model3.putBoolean(NavWuwInputView.WuwInputProperty.INPUT_TEXT_SELECTED, true);
        model3.putEnum(NavWuwInputView.WuwInputProperty.INPUT_ACTION, NavInputField.InputAction.WUW_PHRASE);
        TypedArray a = appContext.getSystemPort().getContext().obtainStyledAttributes(StyleableAttrs.attrSingle1);
        // An attribute the theme does not define yields 0 as the maximum length.
        model3.putInt(NavWuwInputView.WuwInputProperty.MAX_TEXT_LENGTH,
                      a.getInteger(0, 0));
        // The TypedArray is recycled right after its single read, as Android requires for arrays
        // obtained from obtainStyledAttributes.
        a.recycle();

        FilterModel<NavButtonBarView.ButtonBarProperty, NavWuwInputView.WuwInputProperty> buttonBarModel =
                new FilterModel<>(model3, NavButtonBarView.ButtonBarProperty.class);
        // Each button bar property is mapped onto the matching screen property, so the adapter
        // works on this screen's model through the button bar's own keys.
        buttonBarModel.addFilter(NavButtonBarView.ButtonBarProperty.CLICK_LISTENER, NavWuwInputView.WuwInputProperty.CLICK_LISTENER);
        buttonBarModel.addFilter(NavButtonBarView.ButtonBarProperty.FILTERED_DIRECTIVE_LIST, NavWuwInputView.WuwInputProperty.FILTERED_DIRECTIVE_LIST);
        buttonBarModel.addFilter(NavButtonBarView.ButtonBarProperty.FOCUS_MODE, NavWuwInputView.WuwInputProperty.FOCUS_MODE);

        ButtonBarDataAdapter buttonBarController = new ButtonBarDataAdapter(buttonBarModel);
        registerDirectiveAdapter(buttonBarController);

        phraseListener = new WakeUpWordInputController(appContext, this);
        softInput = appContext.getSystemPort().getService(ScreenActions.class);
        // The field starts with the controller's current pronunciation, and onResume2 later
        // replaces it with an empty string.
        model3.putCharSequence(NavWuwInputView.WuwInputProperty.INPUT_STRING, phraseListener.getPronunciation());
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // One controller object fills all three slots: action listener, listener and text watcher;
        // onDestroy removes the same three before calling super.
        model3.addModelCallback(NavWuwInputView.WuwInputProperty.ACTION_LISTENER, phraseListener);
        model3.addModelCallback(NavWuwInputView.WuwInputProperty.LISTENER, phraseListener);
        model3.addModelCallback(NavWuwInputView.WuwInputProperty.TEXT_WATCHER, phraseListener);
    }

    @Override
    public void onResume2() {
        releaseInput();
        model3.putCharSequence(NavWuwInputView.WuwInputProperty.INPUT_STRING, "");
    }

    @Override
    public void onItemUpdated(MenuItem directive) {
        // Only the keyboard directive re-attaches soft input to the view; other directives are
        // ignored here.
        if (directive.getId() == R.id.navui_directive_keyboard_id) {
            softInput.attachView(requireView().getView());
        }
    }

    @Override
    public void onDestroy() {
        model3.removeModelCallback(NavWuwInputView.WuwInputProperty.ACTION_LISTENER, phraseListener);
        model3.removeModelCallback(NavWuwInputView.WuwInputProperty.LISTENER, phraseListener);
        model3.removeModelCallback(NavWuwInputView.WuwInputProperty.TEXT_WATCHER, phraseListener);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        acquireInput();
        softInput.attachView(requireView().getView());
    }

    /** The window resizes for the keyboard while the phrase is typed. */
    public final void acquireInput() {
        // changeMode returns the mode in force before the switch, which releaseInput later puts
        // back.
        previousInputMode = softInput.changeMode(ViewManipulator.ViewMode.RESIZE);
    }

    public final void releaseInput() {
        // The null check makes repeated calls harmless: a second release, or one without a prior
        // acquire, changes nothing.
        if (previousInputMode != null) {
            softInput.changeMode(previousInputMode);
            previousInputMode = null;
        }
    }

    @Override
    public void popToRoot() {
        ScreenPopHelper.popScreen(this);
    }

    @Override
    public boolean canPopTo(Class anotherScreenClass) {
        return MivaRaChecker.isMivaRaScreen(this, anotherScreenClass);
    }
}
