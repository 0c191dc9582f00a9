/*
 * Static helpers that swap whatever fragment sits in a container view for a new one and commit the
 * change, optionally recording it on the back stack. The activity overload uses the activity's
 * top-level fragment manager, while both delegate overloads use the delegate's child fragment
 * manager, so their container must lie inside that delegate's own view.
 */
package com.zenrolix.kangwu.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.zenrolix.kangwu.delegates.KangwuDelegate;

public class FragmentSwitcher {

    public static void replaceFragment(FragmentActivity activity, int containerId, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commit() only schedules the transaction to run later on the main thread, and it throws
        // IllegalStateException if the host has already saved its state.
        transaction.commit();
    }

    /**
     * A KangwuDelegate argument selects this overload over the Fragment one because it is the more
     * specific type; both bodies behave the same.
     */
    public static void replaceFragment(KangwuDelegate delegate, int containerId, KangwuDelegate switchToDeledate, boolean addToBackStack) {
        FragmentTransaction transaction = delegate.getChildFragmentManager().beginTransaction();
        transaction.replace(containerId, switchToDeledate);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public static void replaceFragment(KangwuDelegate delegate, int containerId, Fragment switchToDeledate, boolean addToBackStack) {
        FragmentTransaction transaction = delegate.getChildFragmentManager().beginTransaction();
        transaction.replace(containerId, switchToDeledate);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
