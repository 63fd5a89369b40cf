/*
 * Collects texts from any number of reporters and shows them in one inflated TextView inside the
 * attached container, joined by newlines in ascending reporter id order. Each getReporter call
 * returns a sink with a fresh id. A sink writes its text into, or removes it from, the shared
 * sorted map and then calls refreshView. The view is created on the first refresh that has both
 * texts and a container. Its cleaner is tracked in the releasable, so an empty map, a new
 * container or destroy removes the view again.
 */
package app.ui.diagnostic;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsatro.gplay.navapp.nds.R;

import app.reporting.TextReporter;
import app.util.CompositeReleasable;

import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.CollectionsKt;

/**
 * Shows the texts of its reporters, ordered by reporter id, in the attached container.
 */
public final class DiagnosticPresenter implements DiagnosticHost {

    /**
     * Keyed by sink id, and values are read in ascending key order, so the text of id 1 is shown
     * above the text of id 3.
     */
    public final TreeMap<Integer, CharSequence> messagesMap = new TreeMap<>();
    public final AtomicInteger idCounter = new AtomicInteger();

    public final CompositeReleasable scheduler = new CompositeReleasable();

    public ViewGroup container;
    public TextView diagnosticView;

    @Override
    public void attachContainer(ViewGroup container) {
        // Runs the tracked cleaner first, so the view leaves the old container before the new one
        // is used.
        scheduler.execute();
        this.container = container;
        refreshView();
    }

    @Override
    public TextReporter getReporter() {
        // incrementAndGet makes the first id 1, and each later call gets the next number.
        return new DiagnosticSink(idCounter.incrementAndGet());
    }

    @Override
    public void destroy() {
        scheduler.execute();
    }

    public final void refreshView() {
        if (messagesMap.isEmpty()) {
            // With no texts left, running the tracked cleaners removes the view and hides the
            // container.
            scheduler.execute();
        } else if (null != container && null == diagnosticView) {
            diagnosticView = (TextView) LayoutInflater
                    .from(container.getContext())
                    .inflate(R.layout.navui_stock_diagnostic_textview, container, true)
                    .findViewById(R.id.navui_stock_diagnostic_textview);
            container.setVisibility(View.VISIBLE);

            scheduler.track(new DiagnosticCleaner(this, container));
        }

        if (null != diagnosticView) {
            final SpannableStringBuilder text = new SpannableStringBuilder();
            // A limit of -1 disables truncation, so texts "A" and "B" become "A\nB".
            CollectionsKt.joinTo(messagesMap.values(), text, "\n", "", "", -1, "...", null);
            diagnosticView.setText(text);
        }
    }

    /**
     * Reporter that posts its text under its own id in the shared diagnostic view.
     * Each new text replaces the previous one of the same reporter; execute() removes it.
     */
    public final class DiagnosticSink implements TextReporter {

        public final int id;

        public DiagnosticSink(final int id) {
            this.id = id;
        }

        @Override
        public void sendText(CharSequence diagnosticText) {
            messagesMap.put(id, diagnosticText);
            refreshView();
        }

        @Override
        public void execute() {
            messagesMap.remove(id);
            refreshView();
        }
    }
}
