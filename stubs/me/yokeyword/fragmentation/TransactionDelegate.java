/*
 * Stand-in for Fragmentation's transaction handling (me.yokeyword.fragmentation): page stack
 * operations done as real transactions on the support FragmentManager. A started page is added on
 * top of the current one in the same container, the current one is hidden and a back-stack entry
 * named by the new page's tag is recorded; a root page is added without a back-stack entry, so the
 * back stack holds exactly the pages that can be popped.
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

final class TransactionDelegate {
    static final String ARG_ROOT = "fragmentation_arg_root";
    static final String ARG_REQUEST_CODE = "fragmentation_arg_request_code";
    static final String ARG_FROM = "fragmentation_arg_from";
    static final String ARG_RESULT_CODE = "fragmentation_arg_result_code";
    static final String ARG_RESULT_DATA = "fragmentation_arg_result_data";

    private TransactionDelegate() {
    }

    static Bundle args(Fragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            fragment.setArguments(args);
        }
        return args;
    }

    static String tag(Fragment fragment) {
        return fragment.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(fragment));
    }

    /** Runs the queued transactions now; inside a running transaction they run when it ends. */
    static boolean execute(FragmentManager fm) {
        try {
            fm.executePendingTransactions();
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment root) {
        Fragment to = (Fragment) root;
        args(to).putBoolean(ARG_ROOT, true);
        fm.beginTransaction().add(containerId, to, tag(to)).commitAllowingStateLoss();
        execute(fm);
    }

    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... roots) {
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < roots.length; i++) {
            Fragment to = (Fragment) roots[i];
            args(to).putBoolean(ARG_ROOT, true);
            transaction.add(containerId, to, tag(to));
            if (i != showPosition) {
                transaction.hide(to);
            }
        }
        transaction.commitAllowingStateLoss();
        execute(fm);
    }

    static void showHide(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        FragmentTransaction transaction = fm.beginTransaction().show((Fragment) show);
        if (hide != null && hide != show) {
            transaction.hide((Fragment) hide);
        }
        transaction.commitAllowingStateLoss();
        execute(fm);
    }

    static void start(Fragment from, ISupportFragment to, int requestCode) {
        FragmentManager fm = from.getFragmentManager();
        Fragment toFragment = (Fragment) to;
        if (requestCode != -1) {
            Bundle args = args(toFragment);
            args.putInt(ARG_REQUEST_CODE, requestCode);
            fm.putFragment(args, ARG_FROM, from);
        }
        String tag = tag(toFragment);
        fm.beginTransaction()
                .add(from.getId(), toFragment, tag)
                .hide(from)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
        execute(fm);
    }

    /** Replaces from by to: a root is swapped for a new root, a started page is popped first. */
    static void startWithPop(Fragment from, ISupportFragment to) {
        FragmentManager fm = from.getFragmentManager();
        Fragment toFragment = (Fragment) to;
        String tag = tag(toFragment);
        if (from.getArguments() != null && from.getArguments().getBoolean(ARG_ROOT)) {
            args(toFragment).putBoolean(ARG_ROOT, true);
            fm.beginTransaction().remove(from).add(from.getId(), toFragment, tag).commitAllowingStateLoss();
        } else {
            Fragment below = findBelow(fm, from);
            fm.popBackStack();
            FragmentTransaction transaction = fm.beginTransaction().add(from.getId(), toFragment, tag);
            if (below != null) {
                transaction.hide(below);
            }
            transaction.addToBackStack(tag).commitAllowingStateLoss();
        }
        execute(fm);
    }

    /**
     * Pops the top page of fm. A page started for a result hands its result (RESULT_CANCELED and no
     * data unless it set one) to the page that started it, once it is gone.
     */
    static boolean pop(FragmentManager fm) {
        int count = fm.getBackStackEntryCount();
        if (count == 0) {
            return false;
        }
        Fragment top = fm.findFragmentByTag(fm.getBackStackEntryAt(count - 1).getName());
        Fragment from = null;
        int requestCode = 0;
        int resultCode = ISupportFragment.RESULT_CANCELED;
        Bundle data = null;
        Bundle args = top == null ? null : top.getArguments();
        if (args != null && args.containsKey(ARG_REQUEST_CODE)) {
            requestCode = args.getInt(ARG_REQUEST_CODE);
            resultCode = args.getInt(ARG_RESULT_CODE, ISupportFragment.RESULT_CANCELED);
            data = args.getBundle(ARG_RESULT_DATA);
            from = fm.getFragment(args, ARG_FROM);
        }
        fm.popBackStack();
        boolean done = execute(fm);
        if (from instanceof ISupportFragment) {
            final ISupportFragment target = (ISupportFragment) from;
            final int request = requestCode;
            final int result = resultCode;
            final Bundle resultData = data;
            if (done) {
                target.onFragmentResult(request, result, resultData);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        target.onFragmentResult(request, result, resultData);
                    }
                });
            }
        }
        return true;
    }

    /** The page on top of fm: the last added page that is not hidden. */
    static Fragment getTopFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    /** Back press to the page on top: its own top child first, then the page, then its child stack. */
    static boolean dispatchBackPressed(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return false;
        }
        FragmentManager childManager = fragment.getChildFragmentManager();
        if (dispatchBackPressed(getTopFragment(childManager))) {
            return true;
        }
        if (((ISupportFragment) fragment).onBackPressedSupport()) {
            return true;
        }
        return pop(childManager);
    }

    private static Fragment findBelow(FragmentManager fm, Fragment fragment) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.indexOf(fragment) - 1; i >= 0; i--) {
            Fragment below = fragments.get(i);
            if (below.getId() == fragment.getId() && below.isHidden()) {
                return below;
            }
        }
        return null;
    }
}
