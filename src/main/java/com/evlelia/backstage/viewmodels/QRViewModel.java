package com.evlelia.backstage.viewmodels;

import android.app.Application;

import com.evlelia.backstage.R;
import com.evlelia.backstage.settings.AppSettings;
import com.evlelia.backstage.ui.models.RutHolder;
import com.evlelia.backstage.ui.models.RutState;

import io.albera.cms.lifecycle.RLiveData;
import io.albera.cms.lifecycle.RMutableLiveData;
import io.albera.cms.viewmodels.AppViewModel;

/**
 * State of the QR screens: the auto-focus, torch and split toggles, and the RUT held for the next
 * ticket. Auto-focus and split start from AppSettings; the split choice is saved back there, where
 * TicketsHelper reads it. The torch always starts off.
 */
public final class QRViewModel extends AppViewModel {

    private final RMutableLiveData<Boolean> autoFocusEnabled = new RMutableLiveData<>();
    private final RMutableLiveData<Boolean> flashEnabled = new RMutableLiveData<>();
    private final RMutableLiveData<Boolean> splitEnabled = new RMutableLiveData<>();
    private final RMutableLiveData<RutHolder> rut = new RMutableLiveData<>();

    private RLiveData<String> rutText;
    private RLiveData<Boolean> rutVisible;
    private RLiveData<Integer> rutIcon;
    private RLiveData<Boolean> rutIconVisible;

    public QRViewModel(Application application) {
        super(application);
        AppSettings settings = AppSettings.from(application);
        autoFocusEnabled.setValue(settings.isAutoFocusEnabled());
        flashEnabled.setValue(false);
        splitEnabled.setValue(settings.isSplitEnabled());
    }

    public RLiveData<Boolean> getAutoFocusEnabled() {
        return autoFocusEnabled;
    }

    public RLiveData<Boolean> getFlashEnabled() {
        return flashEnabled;
    }

    public RLiveData<Boolean> getSplitEnabled() {
        return splitEnabled;
    }

    /**
     * The scanner reports the applied state back to the fragment, which stores it in the settings.
     */
    public void toggleAutoFocus() {
        autoFocusEnabled.setValue(!Boolean.TRUE.equals(autoFocusEnabled.getValue()));
    }

    public void toggleFlash() {
        flashEnabled.setValue(!Boolean.TRUE.equals(flashEnabled.getValue()));
    }

    /**
     * Saved at once, so the next ticket check already reads the new choice.
     */
    public void toggleSplit() {
        boolean enabled = !Boolean.TRUE.equals(splitEnabled.getValue());
        splitEnabled.setValue(enabled);
        AppSettings.from(getApplication()).setSplitEnabled(enabled).save();
    }

    /**
     * The RUT held for the next ticket, or null when none is held.
     */
    public RLiveData<RutHolder> getRut() {
        return rut;
    }

    /**
     * Holds the RUT as pending until it is checked. A null RUT clears the held one.
     */
    public void setRut(String rut) {
        this.rut.setValue(rut == null ? null : new RutHolder(rut, RutState.PENDING));
    }

    /**
     * A null state keeps the RUT shown with no state icon.
     */
    public void setRut(String rut, RutState state) {
        this.rut.setValue(new RutHolder(rut, state));
    }

    public RLiveData<String> getRutText() {
        if (rutText == null) {
            rutText = rut.customMap(holder -> holder == null ? null : holder.rut);
        }
        return rutText;
    }

    public RLiveData<Boolean> getRutVisible() {
        if (rutVisible == null) {
            rutVisible = rut.customMap(holder -> holder != null && holder.rut != null);
        }
        return rutVisible;
    }

    /**
     * A RUT allowed or granted shows the validated icon and one still waiting for its check the
     * pending icon. Any other state, or none, has no icon (0).
     */
    public RLiveData<Integer> getRutIcon() {
        if (rutIcon == null) {
            rutIcon = rut.customMap(holder -> {
                if (holder == null || holder.state == null)
                    return 0;
                switch (holder.state) {
                    case ALLOWED:
                    case GRANTED:
                        return R.drawable.ic_validated;
                    case WAITING:
                    case PENDING:
                        return R.drawable.ic_pending;
                    default:
                        return 0;
                }
            });
        }
        return rutIcon;
    }

    public RLiveData<Boolean> getRutIconVisible() {
        if (rutIconVisible == null) {
            rutIconVisible = getRutIcon().customMap(icon -> icon != null && icon != 0);
        }
        return rutIconVisible;
    }

}
