/*
 * Shows a contextual menu's button only when the model holds button text, copying that text into
 * the button's own model. Otherwise the whole button container is hidden.
 */
package app.ui.binding;

import android.view.View;

import app.screen.NavUtils;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavContextualMenu;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockContextualMenu;

public final class ContextualMenuButtonTextBinder implements Model.Listener
{

    public final StockContextualMenu menu;

    @Override
    public final void onChanged()
    {
        String buttonText = menu.getModel().getString(NavContextualMenu.MenuProperty.BUTTON_TEXT);

        if (NavUtils.hasText(buttonText)) {
            menu.button.getModel().putCharSequence(NavButton.ButtonProperty.TEXT, buttonText);
            menu.buttonContainer.setVisibility(View.VISIBLE);
        } else {
            // The button's model keeps its previous text here; only the container is hidden, and a
            // later non-empty value overwrites the old text.
            menu.buttonContainer.setVisibility(View.GONE);
        }
    }

    public ContextualMenuButtonTextBinder(StockContextualMenu menu)
    {
        this.menu = menu;
    }
}
