/*
 * Backs the login flow: username and password parameters bound to the login request, a password
 * recovery request, and a splash flag that clears itself after a delay. initialize loads the saved
 * credentials off the main thread, then on the main thread passes them to the credentials
 * listener. It also launches the login at once when silent login is enabled and a password was
 * stored. The listener must be set before the loaded values arrive, or it receives nothing.
 */
package com.evlelia.backstage.viewmodels;

import android.app.Application;

import com.evlelia.backstage.activities.AppUtils;
import com.evlelia.backstage.http.HttpClient;
import com.evlelia.backstage.models.User;
import com.evlelia.backstage.settings.AppSettings;

import io.albera.cms.http.ApiRequest;
import io.albera.cms.http.requests.Parameter;
import io.albera.cms.lifecycle.RLiveData;
import io.albera.cms.threads.Threads;
import io.albera.cms.viewmodels.AppViewModel;

public final class LoginViewModel extends AppViewModel {

    public interface CredentialsListener {
        void onCredentialsLoaded(String username, String password);
    }

    /**
     * These parameters are passed into the login request, so the values set here are what the
     * request sends when it is launched.
     */
    private final Parameter<String> username = new Parameter.Text();
    private final Parameter<String> password = new Parameter.Text();
    private Parameter<String> email = new Parameter.Text();

    private ApiRequest<User> loginRequest;
    private ApiRequest<User> recoverPasswordRequest;

    private CredentialsListener listener;

    private RLiveData<Boolean> splashVisible;

    public LoginViewModel(Application application) {
        super(application);
    }

    public void initialize() {
        Threads.executeAsync(() -> {
            AppSettings settings = AppSettings.from(getApplication());
            username.setValue(settings.getUsername());
            // The saved password is restored only when silent login is enabled; otherwise the
            // field starts as null.
            password.setValue(settings.isSilentLoginEnabled() ? settings.getPassword() : null);
            // Switches back to the main thread before notifying the listener and launching the
            // request.
            Threads.executeOnMainThread(() -> {
                if (listener != null) {
                    listener.onCredentialsLoaded(username.getValue(), password.getValue());
                }
                // Automatic login needs both the setting and a stored password. With a null
                // password the user has to submit manually.
                if (settings.isSilentLoginEnabled() && password.getValue() != null) {
                    getLoginRequest().launch();
                }
            });
        });
    }

    public void setCredentialsListener(CredentialsListener listener) {
        this.listener = listener;
    }

    public Parameter<String> getUsername() {
        return username;
    }

    public Parameter<String> getPassword() {
        return password;
    }

    public void setUsername(CharSequence value) {
        // Converts the text field's CharSequence to a String, and null stays null.
        username.setValue(value != null ? value.toString() : null);
    }

    public void setPassword(CharSequence value) {
        password.setValue(value != null ? value.toString() : null);
    }

    public ApiRequest<User> getLoginRequest() {
        if (loginRequest == null) {
            // Created without auto-launch, so nothing is sent until launch is called, either from
            // initialize or by the caller.
            loginRequest = HttpClient.from(getApplication()).home().login(username, password);
            requestCreated(loginRequest);
        }
        return loginRequest;
    }

    public ApiRequest<User> getRecoverPasswordRequest(String email) {
        if (this.email == null) {
            this.email = new Parameter.Text();
        }
        // The email parameter is updated on every call while the request is reused, so a later
        // launch sends the latest address.
        this.email.setValue(email);
        if (recoverPasswordRequest == null) {
            recoverPasswordRequest = HttpClient.from(getApplication()).home()
                    .sendRecoverPasswordEmail(this.email, AppUtils.getLanguageLocale(getApplication()));
        }
        return recoverPasswordRequest;
    }

    public String getRecoverPasswordEmail() {
        return email != null ? email.getValue() : null;
    }

    public RLiveData<Boolean> getSplashVisible() {
        if (splashVisible == null) {
            splashVisible = new RLiveData<Boolean>() {

                @Override
                protected void onActive() {
                    super.onActive();
                    // Becomes visible only on the first activation; a value set by an earlier
                    // activation is kept.
                    if (getValue() == null)
                        setValue(true);
                    // Each activation schedules a hide after 2000L. The flag is cleared only if it
                    // is still true and there are active observers, so a hide that fires while
                    // nothing is observing leaves it true until the next activation schedules
                    // another.
                    Threads.executeAfterDelay(2000L, this::onDelayCompleted);
                }

                private void onDelayCompleted() {
                    if (getValue() != null && getValue() && hasActiveObservers())
                        setValue(false);
                }

            };
        }
        return splashVisible;
    }

}
