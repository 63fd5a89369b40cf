package app.report;

import java.util.ArrayList;

import d.a.a.q3.text.Joiner;

import androidx.fragment.app.FragmentManager;

/**
 * Records the current fragment back stack as one report value whenever the back stack changes.
 */
public final class FragmentStackLogger implements androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks {
    public final FragmentHost host;

    public FragmentStackLogger(FragmentHost fragmentHost) {
        this.host = fragmentHost;
    }

    @Override
    public final void a() {
        FragmentHost fragmentHost = this.host;
        FragmentManager fragmentManager = fragmentHost.o();
        String rootName = fragmentHost.rootName;
        int entryCount = fragmentManager.getBackStackEntryCount();
        ArrayList arrayList = new ArrayList();
        arrayList.add(rootName);
        for (int i = 0; i < entryCount; i++) {
            arrayList.add(fragmentManager.getBackStackEntryAt(i).getName());
        }
        // The root name always comes first, so an empty back stack still yields just the root
        // name, e.g. "Root||A||B" for two entries.
        String stack = Joiner.of("||").join(arrayList);
        fragmentHost.logger.track("application fragment stack", stack);
    }
}
