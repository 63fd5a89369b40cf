/*
 * Model listener that renders a road shield from the view's model onto two labels. The shield
 * label gets the style's background drawable, text, size, padding and color. The direction label
 * gets the shield's icon string and is hidden when that string is empty. Nothing changes when the
 * model holds no shield.
 */
package app.navui.binding;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMohawkPrilaRiaView;
import com.obsatro.navui.viewkit.NavMohawkPrilaRiaView;

import app.navview.Visibility2;
import app.telrirex.PrilaRiaStyle;
import app.telrirex.ShieldLabel;
import app.screen.NavUtils;
import app.text.ScriptLocale;

import java.util.Objects;

public final class MohawkPrilaRiaBinder implements Model.Listener {
    public final SigMohawkPrilaRiaView view;

    public MohawkPrilaRiaBinder(SigMohawkPrilaRiaView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        ShieldLabel label = (ShieldLabel) view.model.getObject(NavMohawkPrilaRiaView.PrilaRiaViewKey.ROAD_SHIELD);
        if (label != null) {
            // The background drawable is built afresh from the style on each change.
            Drawable drawable = label.style.textSource.createDrawable(view.context);
            view.prilaRiaLabel.getView().setBackground(drawable);
            PrilaRiaStyle.TextAttributes textStyle = label.style.provider.getTextAttributes(view.context);
            String text = label.text;
            Float defaultFontSize = view.model.getFloat(NavMohawkPrilaRiaView.PrilaRiaViewKey.DEFAULT_FONT_SIZE);
            // A missing default font size throws before either label is updated, though the
            // background has already been set.
            Objects.requireNonNull(defaultFontSize, "Default font size is not set");
            Model<NavLabel.Attribute> labelModel = view.prilaRiaLabel.getModel();
            NavLabel.Attribute textKey = NavLabel.Attribute.TEXT;
            labelModel.putString(textKey, text);
            // Text size, padding and color stay as they are when the style provides no text
            // attributes.
            if (textStyle != null) {
                int chineseTextSize = textStyle.chineseTextSize;
                // A dedicated text size only applies to Chinese text
                if (chineseTextSize != -1 && ScriptLocale.detectScript(text) == ScriptLocale.CHINESE) {
                    // -1 means the style has no dedicated Chinese size.
                    view.prilaRiaLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, chineseTextSize);
                } else {
                    // Example: a Latin-script shield, or a style with chineseTextSize -1, falls
                    // back to the model's default font size in pixels.
                    view.prilaRiaLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultFontSize);
                }
            }
            if (textStyle != null) {
                view.prilaRiaLabel.getView().setPaddingRelative(textStyle.paddingStart, textStyle.paddingTop,
                        textStyle.paddingEnd, textStyle.paddingBottom);
                view.prilaRiaLabel.setTextColor(textStyle.textColor);
            }
            String subText = label.icon;
            view.directionLabel.getModel().putString(textKey, subText);
            // A null or empty icon string hides the direction label with GONE.
            view.directionLabel.getModel()
                    .putObject(NavLabel.Attribute.VISIBILITY, NavUtils.isNullOrEmptyText(subText) ? Visibility2.GONE : Visibility2.VISIBLE);
        }
    }
}
