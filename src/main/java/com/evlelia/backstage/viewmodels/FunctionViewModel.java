/*
 * Formats one Function for display as combined date and time, date alone, time alone, and
 * enclosure name. Each is mapped lazily from the item and cached in its field. The three date
 * strings come from the same getDate value through different Formatter methods, so they stay
 * consistent when the item changes.
 */
package com.evlelia.backstage.viewmodels;

import com.evlelia.backstage.models.Function;
import com.evlelia.backstage.ui.Formatter;

import io.albera.cms.lifecycle.RLiveData;
import io.albera.cms.viewmodels.ItemViewModel;

public final class FunctionViewModel extends ItemViewModel<Function> {

    private RLiveData<String> functionDateTime;
    private RLiveData<String> enclosure;
    private RLiveData<String> functionDate;
    private RLiveData<String> functionTime;

    public RLiveData<String> getFunctionDateTime() {
        if (functionDateTime == null) {
            functionDateTime = getItem().map(item -> Formatter.dateTime(item.getDate()));
        }
        return functionDateTime;
    }

    public RLiveData<String> getEnclosure() {
        if (enclosure == null) {
            enclosure = getItem().map(Function::getEnclosure);
        }
        return enclosure;
    }

    public RLiveData<String> getFunctionDate() {
        if (functionDate == null) {
            functionDate = getItem().map(item -> Formatter.date(item.getDate()));
        }
        return functionDate;
    }

    public RLiveData<String> getFunctionTime() {
        if (functionTime == null) {
            functionTime = getItem().map(item -> Formatter.time(item.getDate()));
        }
        return functionTime;
    }

}
