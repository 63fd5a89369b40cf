/*
 * Reports the current fragment stack each time the back stack changes: the host's root action name
 * comes first, then every back stack entry name from bottom to top, joined with "||" and tracked
 * under "application fragment stack".
 */
package app.report;

import java.util.ArrayList;

import d.a.a.q3.text.Joiner;

import androidx.fragment.app.FragmentManager;

import app.navigation.fragments.ScreenNavigator;

public final class FragmentStackLogger implements androidx.fragment.app.FragmentManager.OnBackStackChangedListener {
    public final ScreenNavigator host;

    public FragmentStackLogger(ScreenNavigator fragmentHost) {
        this.host = fragmentHost;
    }

    @Override
    public final void onBackStackChanged() {
        ScreenNavigator fragmentHost = this.host;
        FragmentManager fragmentManager = fragmentHost.getFragmentManager();
        String rootName = fragmentHost.rootAction;
        int entryCount = fragmentManager.getBackStackEntryCount();
        ArrayList arrayList = new ArrayList();
        // The root name is added first so that the string reads from the bottom up; for example,
        // root "home" with entries "a" and "b" gives "home||a||b".
        arrayList.add(rootName);
        for (int i = 0; i < entryCount; i++) {
            arrayList.add(fragmentManager.getBackStackEntryAt(i).getName());
        }
        String stack = Joiner.of("||").join(arrayList);
        fragmentHost.host.getProfileStore().getReportSink().track("application fragment stack", stack);
    }
}
