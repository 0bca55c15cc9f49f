/*
 * Exposes a home module's icon and text resource ids. Each is mapped lazily from the item and
 * cached, so repeated getter calls return the same LiveData.
 */
package com.evlelia.backstage.viewmodels;

import com.evlelia.backstage.models.HomeModule;

import io.albera.cms.lifecycle.RLiveData;
import io.albera.cms.viewmodels.ItemViewModel;

public final class HomeActionViewModel extends ItemViewModel<HomeModule> {

    private RLiveData<Integer> icon;
    private RLiveData<Integer> text;

    public RLiveData<Integer> getIcon() {
        if (icon == null) {
            icon = getItem().map(HomeModule::getIconRes);
        }
        return icon;
    }

    public RLiveData<Integer> getText() {
        if (text == null) {
            text = getItem().map(HomeModule::getTextRes);
        }
        return text;
    }

}
