/*
 * Lets Utils run fragment transactions the same way for an activity and for a fragment, supplying
 * the fragment manager, context, container id and two hooks.
 */
package io.albera.cms.app;

import android.content.Context;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

interface FragmentTransactionPerformer<A extends BaseActivity<A, F>, F extends BaseFragment<A, F>> {

    FragmentManager getFragmentManager();

    Context getContext();

    void onFragmentTransactionReady(FragmentTransaction ft);

    void onFragmentReady(F fragment);

    @IdRes
    int getFragmentContainer();
}
