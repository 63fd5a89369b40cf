/*
 * Screen presenter for wake-up-word tips whose content is fixed. The constructor stores a string
 * resource in the model for the title, three text lines and three indicator item texts, and the
 * class adds no other behavior.
 */
package app.screens;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.CustomWuwTipsScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavCustomWuwTipsView;
import com.obsatro.navui.viewkit.NavCustomWuwTipsView.CustomWuwTipsAttribute;

public class WakeUpWordTipsScreen extends ScreenBase<NavCustomWuwTipsView, CustomWuwTipsAttribute> implements CustomWuwTipsScreen {
    /**
     * Item texts 1, 2 and 3 receive the good, weak and bad indicator labels, in that order, after
     * the title and the three text lines.
     */
    public WakeUpWordTipsScreen(AppContext screenContext) {
        super(screenContext, NavCustomWuwTipsView.class, CustomWuwTipsAttribute.class);
        Model<CustomWuwTipsAttribute> model3 = this.model3;
        model3.putStringResource(CustomWuwTipsAttribute.TITLE, R.string.navui_wake_up_word_tips_title);
        model3.putStringResource(CustomWuwTipsAttribute.TEXT1, R.string.navui_wake_up_word_tips_label_1);
        model3.putStringResource(CustomWuwTipsAttribute.TEXT2, R.string.navui_wake_up_word_tips_label_2);
        model3.putStringResource(CustomWuwTipsAttribute.TEXT3, R.string.navui_wake_up_word_tips_label_3);
        model3.putStringResource(CustomWuwTipsAttribute.ITEM_TEXT1, R.string.navui_wake_up_word_tips_indicator_good);
        model3.putStringResource(CustomWuwTipsAttribute.ITEM_TEXT2, R.string.navui_wake_up_word_tips_indicator_weak);
        model3.putStringResource(CustomWuwTipsAttribute.ITEM_TEXT3, R.string.navui_wake_up_word_tips_indicator_bad);
    }
}
