package app.util;

import android.text.TextUtils;

import app.screen.NavUtils;

import d.c.a.a.GeneratedOutlineSupport;

public final class AddressFormatter extends TemplatedString {
    public AddressFormatter(String text) {
        super(text, "", "");
    }

    @Override
    public String format(String text, String valueBefore, String valueAfter) {
        // Null or empty text is returned unchanged without markup.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // Wraps the address in say-as markup padded by spaces on both sides.
        return GeneratedOutlineSupport.K(" ").append(NavUtils.sayAs("address", text)).append(" ").toString();
    }

    @Override
    public String normalize(String value) {
        // A "/" becomes ", " so "Main St/Springfield" becomes "Main St, Springfield".
        return value.trim().replace("/", ", ");
    }
}
