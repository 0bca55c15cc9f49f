/*
 * Supplies the logged-in user as LiveData for subclasses. initialize sets this up once: it uses a
 * User passed to the activity when there is one, and otherwise reads stored credentials and issues
 * a login request. getUser returns null until initialize has run.
 */
package com.evlelia.backstage.viewmodels;

import android.app.Application;
import android.util.Pair;

import com.evlelia.backstage.activities.AppActivity;
import com.evlelia.backstage.http.HttpClient;
import com.evlelia.backstage.models.User;
import com.evlelia.backstage.settings.AppSettings;

import io.albera.cms.http.ApiRequest;
import io.albera.cms.lifecycle.LiveDataUtils;
import io.albera.cms.lifecycle.RLiveData;
import io.albera.cms.viewmodels.AppViewModel;

abstract class LoggedViewModel extends AppViewModel {

    private RLiveData<User> user;

    LoggedViewModel(Application application) {
        super(application);
    }

    public boolean initialize(AppActivity activity) {
        // Guards against setting up twice: it returns true when this call created the user source
        // and false when one already existed.
        if (user == null) {
            User u = activity.getParameter(User.class);
            if (u != null) {
                user = LiveDataUtils.from(u);
            } else {
                // Reads the username and password from settings, then switchMaps the pair into a
                // login request whose data becomes the user. That request is auto-launched and
                // registered with the base view model.
                user = LiveDataUtils.from(() -> {
                    AppSettings settings = AppSettings.from(getApplication());
                    return Pair.create(settings.getUsername(), settings.getPassword());
                })
                        .switchMap(pair -> {
                            ApiRequest<User> request = HttpClient.from(getApplication())
                                    .home()
                                    .login(pair.first, pair.second)
                                    .withAutoLaunch();
                            requestCreated(request);
                            return request.getData();
                        });
            }
            return true;
        }
        return false;
    }

    public final RLiveData<User> getUser() {
        return user;
    }

}
