/*
 * Whenever the list's data set changes, starts a delayed ChangeBounds transition on the list's
 * root view, so the next layout pass animates child size and position changes.
 */
package app.navui.binding;

import android.database.DataSetObserver;

import androidx.transition.ChangeBounds;

import com.obsatro.navui.sigviewkit.SigListView;

public class ListDataObserver extends DataSetObserver {

    public final SigListView view;

    public ListDataObserver(SigListView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        androidx.transition.TransitionManager.beginDelayedTransition(this.view.rootView, new ChangeBounds());
    }
}
