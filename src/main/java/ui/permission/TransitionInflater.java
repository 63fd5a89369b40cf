package ui.permission;

import android.content.Context;

import androidx.transition.Transition;

import app.screen.NavUtils;

/**
 * Builds a transition from the XML resource a theme attribute points to.
 */
public final class TransitionInflater {
    public final Context context;
    public final androidx.transition.TransitionInflater parser;

    public TransitionInflater(Context context) {
        this.context = context;
        this.parser = androidx.transition.TransitionInflater.from(context);
    }

    public Transition inflate(int attr) {
        int resolveAttrResourceId = NavUtils.resolveAttrResourceId(this.context, attr);
        // Parses the XML and closes the parser on every path; parse and IO errors become an
        // InflateException.
        return this.parser.inflateTransition(resolveAttrResourceId);
    }
}
