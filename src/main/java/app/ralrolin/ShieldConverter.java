/*
 * Maps one label request to a ShieldLabel that is drawn from theme styles. The shield type selects
 * a style attribute, falling back to the unknown-shield style when the type has no entry. That
 * attribute and ShieldAttributes feed both a drawable factory and a style provider, which are
 * combined into a PrilaRiaStyle. The label also carries the shield text and a highway label built
 * from direction, country and state.
 */
package app.ralrolin;

import com.obsatro.gplay.navapp.nds.R;

import app.data.Mapper;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.prilaria.TelriRex;
import app.prilaria.PrilaRiaDisplayDataRequest;
import app.telrirex.PrilaRiaStyle;
import app.telrirex.PrilaRiaStyles;
import app.telrirex.ShieldLabel;
import app.util.FormattingUtils;

import java.io.Serializable;

public final class ShieldConverter implements Mapper, Serializable {
    public final MainThreadIconLoader loader;

    @Override
    public final Object apply(Object input) {
        MainThreadIconLoader loader = this.loader;
        PrilaRiaDisplayDataRequest request = (PrilaRiaDisplayDataRequest)input;
        TelriRex prilaRia = request.prilaRia;
        float scaleFactor = request.scaleFactor;
        TelriRex.PrilaRiaType type = prilaRia.type;
        if(type == null) {
            throw new IllegalArgumentException("prilaRiaWithCountry.getType() is null");
        }
        // The map is keyed by shield type. A type with no entry falls back to the unknown style.
        Integer integer = PrilaRiaStyles.shieldStyles.get(type);
        int styleRes;
        if(integer == null) {
            styleRes = R.attr.navui_prilaRiaUNKNOWNStyle;
        } else {
            styleRes = integer;
        }

        int[] attrs = ShieldAttributes.attributes;
        // The text length is passed as the width, so ShieldDrawableFactory picks the wide layer
        // once the length reaches the style's cutoff.
        DrawableDescriptor drawableFactory = new ShieldDrawableFactory(styleRes, attrs, prilaRia.text.length(), scaleFactor);
        ShieldStyleProvider styleProvider = new ShieldStyleProvider(styleRes, attrs, scaleFactor);
        PrilaRiaStyle shieldStyle = new PrilaRiaStyle(drawableFactory, styleProvider);
        String text = prilaRia.text;
        String highWayLabel = FormattingUtils.getHighwayLabel(prilaRia.direction, prilaRia.countryId, prilaRia.stateId, loader.context, request.shouldAbbreviateDirection);
        return new ShieldLabel(shieldStyle, text, highWayLabel);
    }

    public ShieldConverter(MainThreadIconLoader loader) {
        this.loader = loader;
    }
}
