/*
 * Restores the screen for a NavigationTask's target container. It finds the first and last back
 * stack fragments in that container, copies transitions between them, pops back to the first, then
 * removes any fragments still in that container.
 */
package app.navigation.fragments;

import androidx.fragment.app.Fragment;

import app.data.Result2;
import app.data.ValueConsumer;
import d.a.a.q0.functional.Lists;
import app.ui.search.AppUtilsKt;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class BackStackRestoreConsumer implements ValueConsumer {

    public final NavigationTask navigator;

    public BackStackRestoreConsumer(NavigationTask navigator) {
        this.navigator = navigator;
    }

    @Override
    public void accept(Object data) {
        androidx.fragment.app.FragmentManager fragmentManager = (androidx.fragment.app.FragmentManager) data;
        // Flushes queued transactions so the back stack and fragment list read below are current.
        fragmentManager.executePendingTransactions();
        // Maps each back stack entry, oldest first, to the fragment tagged with its name. An entry
        // without such a fragment gives null, which both searches below skip.
        List fragments = Lists.map(
                Lists.toList(() -> new BackStackIterator(fragmentManager)),
                new FragmentByNameFunction(fragmentManager));
        Result2 subScreenFragment = AppUtilsKt
                .findFirstMatching(fragments, new TargetIdPredicate(navigator));
        // last back stack fragment with the target id
        List reversed = Lists.toList(fragments);
        Collections.reverse(reversed);
        Iterator iterator = reversed.iterator();
        Result2 lastMatching;
        while (true) {
            if (!iterator.hasNext()) {
                lastMatching = Result2.failure(new NoSuchElementException("No matching elements found!"));
                break;
            }
            Object candidate = iterator.next();
            if (candidate != null && ((Fragment) candidate).getId() == navigator.targetId) {
                lastMatching = Result2.ofNullable(candidate);
                break;
            }
        }
        // Example: back stack fragments tagged a, b, c sit in containers 5, 7, 7 and targetId is
        // 7. The first match is b and the last is c, so b's transitions are copied onto c, and
        // then b and everything above it are popped.
        subScreenFragment.ifBothPresent(lastMatching, new TransitionPairConsumer(navigator));
        subScreenFragment.ifPresent(new FragmentReplaceConsumer(fragmentManager));
        // remove the remaining fragments with the target id
        List unchained = Lists.filter(fragmentManager.getFragments(), new TargetFragmentPredicate(navigator));
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : (List<Fragment>) unchained) {
            transaction.remove(fragment);
        }
        transaction.commit();
    }
}
