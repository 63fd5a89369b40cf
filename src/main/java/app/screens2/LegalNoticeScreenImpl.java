/*
 * Shows the legal notice. createView builds a NavLegalNoticeView and fills its model with a title
 * and a message in which each web URL becomes a clickable link. In the startup flow it also
 * installs an agree directive in the bottom bar. Clicking agree writes false to
 * "first-route-planning-key" and then either posts a StartupFlowEvent or refreshes the screen. The
 * flowMode read from the "flow-mode" argument chooses that branch, and in the startup flow
 * isActive also opens the app exit dialog.
 */
package app.screens2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.AppExitDialog;
import com.obsatro.navui.appkit.LegalNoticeScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavLegalNoticeView;

import app.context.EventListener;
import app.context.FlowType;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import d.a.a.route.viewstate.ViewState;
import app.context.startup.StartupFlowEvent;
import app.context.events.bus.EventBusHolder;
import app.screen.NavUtils;
import app.screens.AppContext;
import app.screens.ButtonBarDataAdapter;
import route.overview.ButtonModes;
import app.util.DebugFlags;

import java.util.regex.Matcher;

public class LegalNoticeScreenImpl extends BaseUaScreen implements LegalNoticeScreen {
    /**
     * Set from the current menu by createView or onCreateDirectives2. onItemUpdated compares the
     * clicked item to it by identity, so it stays null until one of those has run.
     */
    public MenuItem agreeDirective;
    public EventListener bottomBarFilter;
    public Context context;
    /**
     * Starts as the settings flow. createView replaces it only when the arguments contain
     * "flow-mode".
     */
    public FlowType flowMode = FlowType.SETTINGS_FLOW;
    public Model<NavLegalNoticeView.Attribute> model;
    public NavLegalNoticeView view;

    public LegalNoticeScreenImpl(AppContext appContext) {
        super(appContext);
    }

    @Override
    public void addOption(ViewState viewState) {
        super.addOption(viewState);
        ViewState.State state = ViewState.State.GONE;
        // Assumes the ViewState is a ButtonModes, otherwise the cast throws ClassCastException.
        // Both the back and map buttons are set to GONE after the superclass has added its
        // options.
        ButtonModes buttonModes = (ButtonModes) viewState;
        buttonModes.backButtonMode = state;
        buttonModes.mapButtonMode = state;
    }

    /**
     * A link span for one URL in the notice text. A click starts an ACTION_VIEW intent for the URL
     * from the clicked view's context, and the link is drawn in the theme accent colour without an
     * underline.
     */
    public class UrlClickableSpan extends ClickableSpan {
        public final String url;

        public UrlClickableSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.url)));
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // Reads the outer screen's context field, which is set only in createView, so the span
            // must not be drawn before then.
            textPaint.setColor(LegalNoticeScreenImpl.this.context.getResources().getColor(NavUtils.resolveAttrResourceId(LegalNoticeScreenImpl.this.context, R.attr.navui_colorAccent)));
            textPaint.setUnderlineText(false);
        }
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        boolean debug = DebugFlags.loggingEnabled;
        // Stored first because the span colour and all the string lookups below depend on it.
        this.context = viewGroup.getContext();
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("flow-mode")) {
            this.flowMode = (FlowType) arguments.getSerializable("flow-mode");
        }
        NavLegalNoticeView noticeView = this.host.getTrafficPort().createWidget(NavLegalNoticeView.class, this.context, null);
        this.view = noticeView;
        this.model = noticeView.getModel();
        // Kept in a field so the startup-flow menu built below can be pushed to the bottom bar
        // through the same adapter.
        EventListener buttonBarFilter = new ButtonBarDataAdapter(this.view.getBottomBarFilterModel());
        this.bottomBarFilter = buttonBarFilter;
        registerDirectiveAdapter(buttonBarFilter);
        // The title's string id is resolved through a theme attribute, so it can vary with the
        // theme. The body text is a fixed string resource.
        String title = this.context.getResources().getString(NavUtils.resolveAttrResourceId(this.context, R.attr.mobile_legal_notice_dialog_title));
        String noticeText = this.context.getResources().getString(R.string.mobile_legal_notice_dialog_text);
        SpannableString spannableString = new SpannableString(noticeText);
        Matcher matcher = Patterns.WEB_URL.matcher(noticeText);
        // Each URL match gets its own span. Example: a match covering 10..25 whose character at 24
        // is '.' becomes the span 10..24, and the URL loses its last character.
        while (matcher.find()) {
            String group = matcher.group();
            int start = matcher.start();
            int end = matcher.end();
            // A sentence-ending period is not part of the link
            if (noticeText.charAt(end - 1) == '.') {
                end--;
                group = group.substring(0, group.length() - 1);
            }
            // The span covers the trimmed range, and the trimmed URL is what gets opened.
            spannableString.setSpan(new UrlClickableSpan(group), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // MESSAGE receives the SpannableString itself rather than a plain string, so the link
        // spans reach the view.
        this.model.putString(NavLegalNoticeView.Attribute.TITLE, title);
        this.model.putCharSequence(NavLegalNoticeView.Attribute.MESSAGE, spannableString);
        // Only the startup flow builds the agree menu here. In the settings flow no menu is
        // created in this method.
        if (this.flowMode == FlowType.STARTUP_FLOW) {
            Menu menu = this.host.getDirectiveFactory().create();
            this.host.getOptions().replace(R.xml.mobile_legal_notice_directives, menu);
            this.agreeDirective = menu.getItemAt(R.id.mobile_directive_agree);
            // Gives the filled menu to the bottom bar adapter, then registers this screen so item
            // changes reach onItemUpdated.
            this.bottomBarFilter.onEvent(menu);
            menu.addListener(this);
        }
        return this.view.getView();
    }

    @Override
    public boolean isActive() {
        // The result is always true. In the startup flow the app exit dialog is first started as a
        // dialog-category intent on the task context bus.
        if (this.flowMode == FlowType.STARTUP_FLOW) {
            Intent intent = new Intent(AppExitDialog.class.getSimpleName());
            intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
            getTaskContextBus().startIntent(intent);
        }
        return true;
    }

    @Override
    public void onCreateDirectives2(Menu menu) {
        // Rebuilds the menu from the same directive XML and re-reads the agree item, so
        // agreeDirective always refers to the item in the current menu.
        this.host.getOptions().replace(R.xml.mobile_legal_notice_directives, menu);
        this.agreeDirective = menu.getItemAt(R.id.mobile_directive_agree);
    }

    @Override
    public void onItemUpdated(MenuItem menuItem) {
        if (DebugFlags.loggingEnabled) {
            String message = "onDirectiveClick()" + menuItem;
        }
        // An identity check: only the item object taken from the current menu matches.
        if (menuItem == this.agreeDirective) {
            // The setting is written before the flow branch, so both paths run with it already set
            // to false.
            this.host.getSystemPort().getSettings("com.obsatro.navui.settings").putBoolean("first-route-planning-key", false);
            if (this.flowMode == FlowType.STARTUP_FLOW) {
                // In the startup flow control passes on through the event bus; in any other flow
                // the screen only refreshes itself.
                EventBusHolder.bus.post(new StartupFlowEvent());
            } else {
                refresh();
            }
        }
    }
}
