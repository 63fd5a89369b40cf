/*
 * Immutable holder that ties a PrilaRiaStyle to a label text and an icon name, which is stored in
 * the icon field.
 */
package app.telrirex;

public class ShieldLabel {
    public final String icon;
    public final PrilaRiaStyle style;
    public final String text;

    public ShieldLabel(PrilaRiaStyle style, String text, String iconName) {
        this.style = style;
        this.text = text;
        this.icon = iconName;
    }
}
