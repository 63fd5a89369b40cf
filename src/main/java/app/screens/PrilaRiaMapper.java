/*
 * Mapper that casts each input to TelriRex and wraps it in a PrilaRiaDisplayDataRequest with the
 * fixed values false and 1.0f and the style given at construction. Any other input type fails the
 * cast with ClassCastException.
 */
package app.screens;

import com.obsatro.navui.controlport.NavPrilaRiaLabel;

import app.data.Mapper;
import app.prilaria.TelriRex;
import app.prilaria.PrilaRiaDisplayDataRequest;

import java.io.Serializable;

public final class PrilaRiaMapper implements Mapper, Serializable {

    public final NavPrilaRiaLabel.SizeCalculator style;
    public PrilaRiaMapper(NavPrilaRiaLabel.SizeCalculator style) {
        this.style = style;
    }

    @Override
    public final Object apply(Object input) {
        NavPrilaRiaLabel.SizeCalculator currentStyle = this.style;

        return new PrilaRiaDisplayDataRequest((TelriRex)input, false, 1.0f, currentStyle);
    }
}
