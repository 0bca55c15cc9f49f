package io.albera.cms.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fragment and intent helpers shared by BaseActivity and BaseFragment.
 */
final class Utils {

    /**
     * Gives each fragment put in a container a tag of its own, so back-stack entries can name it.
     */
    private static final AtomicInteger tagCount = new AtomicInteger();

    private Utils() {
    }

    /**
     * The fragment goes into the container in place of the one shown there. FRAGMENT_REMOVE_ALL
     * first pops the whole back stack. FRAGMENT_KEEP_ALL adds a back-stack entry named with the
     * tag of the fragment it covers, so back shows that one again. FRAGMENT_REMOVE_CURRENT pops
     * the top entry first and puts its name on the new entry, or works as FRAGMENT_REMOVE_ALL
     * when the stack is empty. Pops are queued, not run at once, so this may be called from a
     * fragment's lifecycle callbacks. Each pair is a shared element: a view and the transition
     * name it takes in the new fragment; views without a transition name of their own are
     * skipped.
     */
    static <A extends BaseActivity<A, F>, F extends BaseFragment<A, F>> void applyFragmentTransaction(
            FragmentTransactionPerformer<A, F> performer, F fragment, int mode, Pair... animations) {
        FragmentManager fm = performer.getFragmentManager();
        int container = performer.getFragmentContainer();
        int count = fm.getBackStackEntryCount();

        String backStackName = null;
        boolean addToBackStack = false;
        if (mode == BaseActivity.FRAGMENT_KEEP_ALL) {
            Fragment current = fm.findFragmentById(container);
            backStackName = current != null ? current.getTag() : null;
            addToBackStack = true;
        } else if (mode == BaseActivity.FRAGMENT_REMOVE_CURRENT && count > 0) {
            backStackName = fm.getBackStackEntryAt(count - 1).getName();
            addToBackStack = true;
            fm.popBackStack();
        } else if (count > 0) {
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(container, fragment, fragment.getClass().getName() + "#" + tagCount.incrementAndGet());
        if (addToBackStack) {
            ft.addToBackStack(backStackName);
        }

        if (animations != null) {
            for (Pair animation : animations) {
                View view = (View) animation.first;
                if (view != null && ViewCompat.getTransitionName(view) != null) {
                    ft.addSharedElement(view, (String) animation.second);
                }
            }
        }

        performer.onFragmentTransactionReady(ft);
        performer.onFragmentReady(fragment);
        ft.commit();
    }

    /**
     * Pops back-stack entries until the newest fragment of fragmentClass is shown, or also pops
     * the entry that added it when inclusive. Returns false, popping nothing, when no such
     * fragment is shown or covered, or when inclusive meets the fragment no entry added.
     */
    static <A extends BaseActivity<A, F>, F extends BaseFragment<A, F>, T extends F> boolean popFragmentUntil(
            BaseActivity<A, F> activity, Class<T> fragmentClass, boolean inclusive) {
        FragmentManager fm = activity.getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();

        // Level count is the fragment shown; level i below it is the one entry i covers, which
        // entry i - 1 added (level 0 was put there without an entry).
        for (int level = count; level >= 0; level--) {
            Fragment fragment = level == count
                    ? fm.findFragmentById(activity.getFragmentContainer())
                    : findCovered(fm, fm.getBackStackEntryAt(level));
            if (fragment == null || !fragmentClass.equals(fragment.getClass())) {
                continue;
            }

            int firstToPop = inclusive ? level - 1 : level;
            if (firstToPop < 0) {
                return false;
            }
            if (firstToPop < count) {
                fm.popBackStack(fm.getBackStackEntryAt(firstToPop).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            return true;
        }
        return false;
    }

    /**
     * The fragment under the one shown, which back shows again: the one the top back-stack entry
     * covers. Null with an empty stack.
     */
    static BaseFragment<?, ?> getLastFragmentOnStack(FragmentManager fm) {
        int count = fm.getBackStackEntryCount();
        if (count == 0) {
            return null;
        }
        Fragment fragment = findCovered(fm, fm.getBackStackEntryAt(count - 1));
        return fragment instanceof BaseFragment ? (BaseFragment<?, ?>) fragment : null;
    }

    /**
     * Shared-element options for starting an activity from the views' transition names. Null
     * views, and views without a transition name, are skipped; null when none is left.
     */
    static Bundle getTransitionOptions(BaseActivity<?, ?> activity, View[] views) {
        if (views == null) {
            return null;
        }

        List<androidx.core.util.Pair<View, String>> pairs = new ArrayList<>();
        for (View view : views) {
            if (view != null && ViewCompat.getTransitionName(view) != null) {
                pairs.add(androidx.core.util.Pair.create(view, ViewCompat.getTransitionName(view)));
            }
        }
        if (pairs.isEmpty()) {
            return null;
        }

        @SuppressWarnings("unchecked")
        androidx.core.util.Pair<View, String>[] array = pairs.toArray(new androidx.core.util.Pair[0]);
        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, array).toBundle();
    }

    /**
     * Each param goes under its runtime class name, the key BaseActivity.getParameter reads.
     */
    static void setIntentParameters(Intent intent, Serializable... params) {
        if (params == null) {
            return;
        }

        for (Serializable param : params) {
            intent.putExtra(param.getClass().getName(), param);
        }
    }

    /**
     * A covered fragment stays known to the manager until its entry is popped.
     */
    private static Fragment findCovered(FragmentManager fm, FragmentManager.BackStackEntry entry) {
        String tag = entry.getName();
        return tag != null ? fm.findFragmentByTag(tag) : null;
    }
}
