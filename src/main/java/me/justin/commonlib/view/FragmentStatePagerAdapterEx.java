/*
 * Pages of Fragments for a ViewPager. instantiateItem and destroyItem queue their adds and removes
 * on one shared FragmentTransaction, and finishUpdate commits it. fragments holds the live page at
 * each position, and savedStates holds the state of each page that was removed. saveState and
 * restoreState carry both lists across recreation in a Bundle. notifyDataSetChanged clears the
 * saved states and raises dataChanging while the pager rebuilds, so pages removed during that
 * rebuild save nothing.
 */
package me.justin.commonlib.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A pager adapter of fragments that, like FragmentStatePagerAdapter, keeps only the pages near
 * the current one alive and saves the state of the others. Unlike it, a page rebuilt because the
 * data changed (notifyDataSetChanged, for example with getItemPosition returning POSITION_NONE)
 * starts fresh instead of being handed the saved state of the page that used to sit at its
 * position.
 */
public abstract class FragmentStatePagerAdapterEx extends PagerAdapter {
    /**
     * Bundle key of the saved-state array. Fragment entries instead use KEY_FRAGMENT_PREFIX plus
     * the position, for example "f3" for position 3, and restoreState parses that number back out.
     */
    private static final String KEY_STATES = "states";
    private static final String KEY_FRAGMENT_PREFIX = "f";

    private final FragmentManager fragmentManager;
    /**
     * Opened by the first add or remove of an update, and set back to null once finishUpdate
     * commits it.
     */
    private FragmentTransaction currentTransaction;
    /**
     * Indexed by position, with null where a page has no saved state. It is padded with nulls to
     * reach a position.
     */
    private final ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private Fragment currentPrimaryItem;
    /**
     * True only while super.notifyDataSetChanged runs. destroyItem reads it to skip saving state.
     */
    private boolean dataChanging;

    public FragmentStatePagerAdapterEx(FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * The fragment for the page at position.
     */
    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(ViewGroup container) {
        // Fragments are added by container id, so a pager without an id cannot host them.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page already live at this position is returned as it is, without a new getItem call.
        if (position < fragments.size()) {
            Fragment existing = fragments.get(position);
            if (existing != null) {
                return existing;
            }
        }
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        Fragment fragment = getItem(position);
        // State saved when this position's page was destroyed earlier is applied before the
        // fragment is added. Right after notifyDataSetChanged the list is empty, so the page
        // starts fresh.
        if (position < savedStates.size()) {
            Fragment.SavedState state = savedStates.get(position);
            if (state != null) {
                fragment.setInitialSavedState(state);
            }
        }
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        // New pages start with the menu and user-visible hint off. setPrimaryItem turns both on
        // for the current page only.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragments.set(position, fragment);
        currentTransaction.add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        while (savedStates.size() <= position) {
            savedStates.add(null);
        }
        // A page dropped because the data changed leaves no state behind.
        savedStates.set(position, !dataChanging && fragment.isAdded()
                ? fragmentManager.saveFragmentInstanceState(fragment) : null);
        // The slot is cleared only if it still holds this fragment, so a newer fragment already
        // placed at the same position is kept.
        if (position < fragments.size() && fragments.get(position) == fragment) {
            fragments.set(position, null);
        }
        currentTransaction.remove(fragment);
        if (fragment == currentPrimaryItem) {
            currentPrimaryItem = null;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // Runs the queued adds and removes before returning, and does so even after the host
            // has saved its state.
            currentTransaction.commitNowAllowingStateLoss();
            currentTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    /**
     * Saved page states belong to the old data, so they are dropped before the pager rebuilds.
     */
    @Override
    public void notifyDataSetChanged() {
        // Cleared before the rebuild so that instantiateItem finds no stale state. The finally
        // block resets the flag even if the rebuild throws.
        savedStates.clear();
        dataChanging = true;
        try {
            super.notifyDataSetChanged();
        } finally {
            dataChanging = false;
        }
    }

    @Override
    public Parcelable saveState() {
        Bundle state = null;
        // A Bundle is made only when there is something to save. With no states and no added
        // fragments the result is null, which restoreState ignores.
        if (!savedStates.isEmpty()) {
            state = new Bundle();
            Fragment.SavedState[] states = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(states);
            state.putParcelableArray(KEY_STATES, states);
        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                fragmentManager.putFragment(state, KEY_FRAGMENT_PREFIX + i, fragment);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state == null) {
            return;
        }
        Bundle bundle = (Bundle) state;
        bundle.setClassLoader(loader);
        savedStates.clear();
        fragments.clear();
        Parcelable[] states = bundle.getParcelableArray(KEY_STATES);
        if (states != null) {
            for (Parcelable saved : states) {
                savedStates.add((Fragment.SavedState) saved);
            }
        }
        for (String key : bundle.keySet()) {
            // Only keys starting with "f" are fragment entries, and "states" does not match.
            // Example: "f2" gives index 2, and the list is padded with nulls up to it.
            if (key.startsWith(KEY_FRAGMENT_PREFIX)) {
                int index = Integer.parseInt(key.substring(KEY_FRAGMENT_PREFIX.length()));
                Fragment fragment = fragmentManager.getFragment(bundle, key);
                if (fragment != null) {
                    while (fragments.size() <= index) {
                        fragments.add(null);
                    }
                    // Restored pages start with the menu hidden until setPrimaryItem shows it for
                    // the current page.
                    fragment.setMenuVisibility(false);
                    fragments.set(index, fragment);
                }
            }
        }
    }
}
