/*
 * Concrete LoggedViewModel that adds nothing beyond the inherited user loading.
 */
package com.evlelia.backstage.viewmodels;

import android.app.Application;

public final class HomeViewModel extends LoggedViewModel {

    public HomeViewModel(Application application) {
        super(application);
    }

}
