package app.text;

import android.text.TextWatcher;

import com.obsatro.navui.core.Model;

/**
 * Defines the callback signature for receiving text edit notifications from a model; the input
 * field hands each of its text watcher calls on to the callbacks registered under its key.
 */
public interface TextWatcher2 extends Model.Callback, TextWatcher {
}
