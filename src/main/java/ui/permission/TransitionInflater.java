package ui.permission;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.InflateException;

import androidx.transition.Transition;

import app.screen.NavUtils;

import java.io.IOException;


import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds a transition from the XML resource a theme attribute points to.
 */
public final class TransitionInflater {
    public final Context context;
    public final androidx.transition.TransitionInflater parser;

    public TransitionInflater(Context context) {
        this.context = context;
        this.parser = new androidx.transition.TransitionInflater(context);
    }

    public Transition inflate(int attr) {
        int resolveAttrResourceId = NavUtils.resolveAttrResourceId(this.context, attr);
        androidx.transition.TransitionInflater inflater = this.parser;
        XmlResourceParser xml = inflater.a_4.getResources().getXml(resolveAttrResourceId);
        Transition transition;
        try {
            // Parse errors become an InflateException; IO errors also carry the parser position.
            transition = inflater.b(xml, Xml.asAttributeSet(xml), null);
        } catch (XmlPullParserException e) {
            throw new InflateException(e.getMessage(), e);
        } catch (IOException e) {
            throw new InflateException(xml.getPositionDescription() + ": " + e.getMessage(), e);
        } finally {
            // The parser is closed on every path, including when inflation throws.
            xml.close();
        }
        transition.O(null);
        return transition;
    }
}
