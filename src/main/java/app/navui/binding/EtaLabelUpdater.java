/*
 * A model listener that keeps the context popup's ETA label in step with the ETA_LABEL_QUANTITY
 * value. On each change it decides whether there is any ETA to show and sets the label's
 * visibility from that. When there is an ETA, it also writes a styled text that joins the resolved
 * value and unit.
 */
package app.navui.binding;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMapContextPopupView;
import com.obsatro.navui.viewkit.NavMapContextPopupView;

import app.text.quantity.QuantityDescriptor;
import app.navview.Visibility2;
import app.screen.NavUtils;

public final class EtaLabelUpdater implements Model.Listener {

    public EtaLabelUpdater(@NonNull final SigMapContextPopupView contextPopup) {
        this.contextPopup = contextPopup;
    }

    @NonNull
    public final SigMapContextPopupView contextPopup;

    @Override
    public final void onChanged() {
        final SigMapContextPopupView contextPopup = this.contextPopup;
        final QuantityDescriptor etaInfo = (QuantityDescriptor) contextPopup.model.getObject(NavMapContextPopupView
                .MapContextPopupKey.ETA_LABEL_QUANTITY);
        // A missing descriptor and one that QuantityDescriptor.isEmpty reports as empty for this
        // context both count as no ETA.
        final boolean hasEtaInfo = null != etaInfo && !QuantityDescriptor.isEmpty(etaInfo, contextPopup.context);

        contextPopup.etaLabelModel.putEnum(NavLabel.Attribute.VISIBILITY, hasEtaInfo ? Visibility2
                .VISIBLE : Visibility2.GONE);
        // Visibility is written on every change but the text only when there is ETA data, so a
        // hidden label keeps its last text until a new value arrives.
        if (hasEtaInfo) {
            final Model<NavLabel.Attribute> etaLabelModel = contextPopup.etaLabelModel;
            final NavLabel.Attribute text = NavLabel.Attribute.TEXT;
            // Value and unit are resolved separately against the popup's context so that each can
            // carry its own colour span.
            final String value = etaInfo.value.resolve(contextPopup.context);
            final String unit = etaInfo.unit.resolve(contextPopup.context);
            // Value and unit take different themed colours and are joined by one space, e.g. "12"
            // and "min" give "12 min".
            final CharSequence charSequence = new SpannableStringBuilder()
                    .append(value, new ForegroundColorSpan
                            (NavUtils.getThemeColor(contextPopup.context, R.attr.navui_color42)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    .append(' ')
                    .append(unit, new ForegroundColorSpan
                            (NavUtils.getThemeColor(contextPopup.context, R.attr.navui_color45)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            etaLabelModel.putCharSequence(text, charSequence);
        }
    }
}
