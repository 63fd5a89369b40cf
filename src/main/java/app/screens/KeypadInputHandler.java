/*
 * Handles key presses from the hierarchical address-search keypad, acting on the keypad mode
 * stored in the screen's model. In the first mode, keys edit the screen's numeric input buffer,
 * and the new text is written back to the model with the initial position reset. In the second
 * mode, the pressed key's stored index moves the view's initial position and the key is recorded
 * as selected. Any other mode throws.
 */
package app.screens;

import com.obsatro.navui.core.ModelTransaction;
import com.obsatro.navui.viewkit.NavHierarchicalAddressSearchView;

import app.search.hierarchical.DialKey;
import app.screen.NavUtils;

import java.util.Objects;

public final class KeypadInputHandler implements NavHierarchicalAddressSearchView.KeyClickListener
{
    public final AddressSearchScreen screen;

    public KeypadInputHandler(final AddressSearchScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public final void onKeySelected(final DialKey keyCode)
    {
        final AddressSearchScreen searchScreen = screen;
        final NavHierarchicalAddressSearchView.KeypadMode mode =
                (NavHierarchicalAddressSearchView.KeypadMode) searchScreen.model3.getEnum(
                        NavHierarchicalAddressSearchView.Attribute.KEYPAD_MODE);
        // With no mode in the model, the key press is ignored and nothing changes.
        if (mode == null)
        {
            return;
        }

        switch (mode.ordinal())
        {
            case 0:
                // edit the typed numeric input
                if (keyCode == DialKey.KEY_CANCEL)
                {
                    // Cancel works as backspace and does nothing on an empty buffer. For example,
                    // "12-" becomes "12".
                    if (!NavUtils.isNullOrEmptyText(searchScreen.numericInput.toString()))
                    {
                        searchScreen.numericInput.deleteCharAt(searchScreen.numericInput.length() - 1);
                    }
                }
                else if (keyCode == DialKey.KEY_HYPHEN)
                {
                    searchScreen.numericInput.append("-");
                }
                else
                {
                    // Keys with no digit, other than cancel and hyphen, leave the buffer unchanged
                    // but still trigger the model update below.
                    final DialKey.Digit digit = keyCode.digit;
                    if (digit != null)
                    {
                        searchScreen.numericInput.append(digit.value);
                    }
                }

                // Both values go into one transaction. Each edit republishes the whole buffer and
                // moves the list back to position 0.
                try (ModelTransaction<NavHierarchicalAddressSearchView.Attribute> transaction = searchScreen.model3.startTransaction())
                {
                    transaction.putString(NavHierarchicalAddressSearchView.Attribute.USER_NUMERIC_INPUT, searchScreen.numericInput.toString());
                    transaction.putInt(NavHierarchicalAddressSearchView.Attribute.INITIAL_POSITION, 0);
                }

                break;

            case 1:
                // jump to the position stored for the pressed key
                if (searchScreen.availableKeyCounts != null)
                {
                    // Throws NullPointerException if the search state is not set yet, even though
                    // the key map exists.
                    Objects.requireNonNull(searchScreen.searchState);
                    final Integer cursorIndex = searchScreen.availableKeyCounts.get(keyCode);
                    // Every key shown in this mode must have an entry in availableKeyCounts; a
                    // missing key is treated as an error, not ignored.
                    if (cursorIndex == null)
                    {
                        throw new IllegalArgumentException("The keypadMap does not contains the key");
                    }
                    // Marks a result as pending before the view jumps to the key's index.
                    searchScreen.pendingResult = true;
                    searchScreen.view.setInitialPosition(cursorIndex.intValue());
                    searchScreen.model3.putEnum(NavHierarchicalAddressSearchView.Attribute.SELECTED_KEY, keyCode);
                }
                break;

            default:
                throw new IllegalArgumentException("Unsupported keypad mode: " + mode);
        }
    }
}
