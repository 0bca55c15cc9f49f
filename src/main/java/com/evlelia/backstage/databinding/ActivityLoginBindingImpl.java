/*
 * Connects the login screen's views to a LoginViewModel. The username and password fields show the
 * view model's values, text typed into them goes back through setUsername and setPassword, and the
 * sign-in button launches the view model's login request. A splashVisible flag switches between a
 * splash container and the login form. Changes are recorded as bits in mDirtyFlags, both by
 * setViewModel and by the onChange handlers that run for the observed username, splashVisible and
 * password objects. executeBindings takes those bits and updates only the views that depend on
 * them. An included loading-overlay binding is carried along and is invalidated, checked and
 * executed together with this one.
 */
package com.evlelia.backstage.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evlelia.backstage.generated.callback.OnClickListener;
import com.evlelia.backstage.generated.callback.OnTextChanged;

public class ActivityLoginBindingImpl extends ActivityLoginBinding implements OnTextChanged.Listener,OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve binding slots. Slot 0 is the root, and its include of view_loading_overlay fills
        // slot 6 with its own binding object rather than a plain view.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"view_loading_overlay"},
            new int[] {6},
            new int[] {com.evlelia.backstage.R.layout.view_loading_overlay});
        // Views that have an id but no binding expression are found by id and placed in slots 7 to
        // 11, after the bound views in slots 0 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.evlelia.backstage.R.id.title_welcome, 7);
        sViewsWithIds.put(com.evlelia.backstage.R.id.usernameLayout, 8);
        sViewsWithIds.put(com.evlelia.backstage.R.id.passwordLayout, 9);
        sViewsWithIds.put(com.evlelia.backstage.R.id.forgot_password_text, 10);
        sViewsWithIds.put(com.evlelia.backstage.R.id.container_footer, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Binding of the included loading overlay. Invalidation, pending checks, the lifecycle owner
     * and execution are all passed on to it.
     */
    @NonNull
    private final com.evlelia.backstage.databinding.ViewLoadingOverlayBinding mboundView01;
    /**
     * The ids 1, 2 and 3 given to these callbacks come back as sourceId in the _internalCallback
     * methods. They tell the username watcher, the password watcher and the sign-in click apart.
     */
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback10;
    /**
     * Bits are 0x1 username object, 0x2 splashVisible, 0x4 password object, 0x8 view model, 0x10
     * username value, 0x20 password value and 0x40 full refresh. The constructor ends in
     * invalidateAll, which replaces the starting -1 with 0x40.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed fields, matching registration slots 0 to 2 in
        // executeBindings. Each cast takes the slot that mapBindings filled for that view, for
        // example slot 2 for the username field and slot 3 for the password field.
        super(bindingComponent, root, 3
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.widget.Button) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            );
        // Each bound view has its tag cleared once mapBindings has located it.
        this.loginContainer.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.evlelia.backstage.databinding.ViewLoadingOverlayBinding) bindings[6];
        // Registers the overlay binding as a child of this one.
        setContainedBinding(this.mboundView01);
        this.password.setTag(null);
        this.signInButton.setTag(null);
        this.splashContainer.setTag(null);
        this.username.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new OnTextChanged(this, 2);
        mCallback12 = new OnClickListener(this, 3);
        mCallback10 = new OnTextChanged(this, 1);
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x40. Every mask in executeBindings includes that bit, so the
     * next pass reads and sets everything again. The overlay is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    /**
     * Bindings are pending if this binding has dirty bits or the included overlay has pending
     * bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only the viewModel id is accepted. Any other id changes nothing and returns false, telling
     * the caller the variable is not part of this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.evlelia.backstage.BR.viewModel == variableId) {
            setViewModel((com.evlelia.backstage.viewmodels.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x8, which is part of the username (0x59), splash (0x4a) and password (0x6c) masks.
     * Swapping the view model therefore rereads all three sources and re-registers their observers
     * on the next pass.
     */
    @Override
    public void setViewModel(@Nullable com.evlelia.backstage.viewmodels.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.evlelia.backstage.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot given to updateRegistration or updateLiveDataRegistration in
     * executeBindings: 0 username, 1 splashVisible, 2 password. Returning false means the change
     * needs no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUsername((io.albera.cms.http.requests.Parameter<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSplashVisible((io.albera.cms.lifecycle.RLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelPassword((io.albera.cms.http.requests.Parameter<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * _all marks the whole username object as changed (0x1). A change to its value property alone
     * sets 0x10. Both bits fall in mask 0x59, so only the username text is set again.
     */
    private boolean onChangeViewModelUsername(io.albera.cms.http.requests.Parameter<java.lang.String> ViewModelUsername, int fieldId) {
        if (fieldId == com.evlelia.backstage.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == com.evlelia.backstage.BR.value) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * splashVisible is registered as LiveData, and this handler acts only on the _all field id.
     */
    private boolean onChangeViewModelSplashVisible(io.albera.cms.lifecycle.RLiveData<java.lang.Boolean> ViewModelSplashVisible, int fieldId) {
        if (fieldId == com.evlelia.backstage.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same scheme as username: _all gives 0x4 and value gives 0x20, both inside mask 0x6c, so only
     * the password text is refreshed.
     */
    private boolean onChangeViewModelPassword(io.albera.cms.http.requests.Parameter<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == com.evlelia.backstage.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == com.evlelia.backstage.BR.value) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * The bits are copied and cleared under the lock. A change that arrives while views are being
     * updated then sets fresh bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evlelia.backstage.viewmodels.LoginViewModel viewModel = mViewModel;
        java.lang.String viewModelUsernameValue = null;
        boolean viewModelSplashVisibleValueUnboxed = false;
        io.albera.cms.http.requests.Parameter<java.lang.String> viewModelUsername = null;
        io.albera.cms.lifecycle.RLiveData<java.lang.Boolean> viewModelSplashVisible = null;
        io.albera.cms.http.requests.Parameter<java.lang.String> viewModelPassword = null;
        java.lang.Boolean viewModelSplashVisibleValue = null;
        int viewModelSplashVisibleViewVISIBLEViewGONE = 0;
        java.lang.String viewModelPasswordValue = null;
        int viewModelSplashVisibleViewGONEViewVISIBLE = 0;

        // 0x7f covers the bits 0x1 to 0x40, so the reads below are skipped when no
        // view-model-related bit is set.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x59 is 0x40, 0x10, 0x8 and 0x1: a full refresh, a new view model, or a change to
            // the username object or its value.
            if ((dirtyFlags & 0x59L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.username
                        viewModelUsername = viewModel.getUsername();
                    }
                    // Points observer slot 0 at the current username object, or clears it when the
                    // object is null. After a view-model swap, updates from the old object no
                    // longer reach this binding.
                    updateRegistration(0, viewModelUsername);


                    if (viewModelUsername != null) {
                        // read ViewModel.username.value
                        viewModelUsernameValue = viewModelUsername.getValue();
                    }
            }
            // 0x4a is 0x40, 0x8 and 0x2: a full refresh, a new view model, or a splashVisible
            // change.
            if ((dirtyFlags & 0x4aL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.splashVisible
                        viewModelSplashVisible = viewModel.getSplashVisible();
                    }
                    // LiveData is observed through the lifecycle owner set with setLifecycleOwner.
                    // Without an owner the splash flag is read once here but later changes are not
                    // delivered.
                    updateLiveDataRegistration(1, viewModelSplashVisible);


                    // If splashVisible is null or holds null, safeUnbox gives false. The login
                    // form is then shown and the splash container hidden.
                    if (viewModelSplashVisible != null) {
                        // read ViewModel.splashVisible.value
                        viewModelSplashVisibleValue = viewModelSplashVisible.getValue();
                    }


                    // read safeUnbox(ViewModel.splashVisible.value)
                    viewModelSplashVisibleValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSplashVisibleValue);
                if((dirtyFlags & 0x4aL) != 0) {
                    if(viewModelSplashVisibleValueUnboxed) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read safeUnbox(ViewModel.splashVisible.value) ? View.VISIBLE : View.GONE
                    viewModelSplashVisibleViewVISIBLEViewGONE = ((viewModelSplashVisibleValueUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read safeUnbox(ViewModel.splashVisible.value) ? View.GONE : View.VISIBLE
                    viewModelSplashVisibleViewGONEViewVISIBLE = ((viewModelSplashVisibleValueUnboxed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x6c is 0x40, 0x20, 0x8 and 0x4: a full refresh, a new view model, or a change to
            // the password object or its value.
            if ((dirtyFlags & 0x6cL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.password
                        viewModelPassword = viewModel.getPassword();
                    }
                    updateRegistration(2, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read ViewModel.password.value
                        viewModelPasswordValue = viewModelPassword.getValue();
                    }
            }
        }
        // Both containers change together. True gives splash VISIBLE and login GONE, false gives
        // the reverse, so one of the two is shown at a time.
        if ((dirtyFlags & 0x4aL) != 0) {

            this.loginContainer.setVisibility(viewModelSplashVisibleViewGONEViewVISIBLE);
            this.splashContainer.setVisibility(viewModelSplashVisibleViewVISIBLEViewGONE);
        }
        // Example: typing a password updates its value, which sets 0x20. 0x20 matches 0x6c but not
        // 0x59, so the password text is set again here and the username field is left alone.
        // TextViewBindingAdapter.setText does nothing when the text is unchanged, so echoing the
        // typed value back does not loop.
        if ((dirtyFlags & 0x6cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.password, viewModelPasswordValue);
        }
        // Listeners are attached only on a full refresh (0x40). A view-model swap alone keeps the
        // same watchers and click listener, which read mViewModel each time they fire.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.password, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, this.mCallback11, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            this.signInButton.setOnClickListener(mCallback12);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.username, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, this.mCallback10, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
        // Username text uses the same mask as its reads above, so a username change never touches
        // the password field.
        if ((dirtyFlags & 0x59L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.username, viewModelUsernameValue);
        }
        // Runs the overlay's own pending bindings in the same pass.
        executeBindingsOn(mboundView01);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // sourceId 2 is the password watcher and 1 the username watcher. The current text goes to
        // the matching setter, and the start, before and count arguments are ignored. With no view
        // model set, typing changes only the field itself.
        if (sourceId == 2) {
        // Callback #2
        com.evlelia.backstage.viewmodels.LoginViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.setPassword(callbackArg_0);
        }
        }
        else if (sourceId == 1) {
        // Callback #1
        com.evlelia.backstage.viewmodels.LoginViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.setUsername(callbackArg_0);
        }
        }
    }
    /**
     * The sign-in click reads loginRequest when the click happens, not when the view model was
     * set, so a request assigned later is still launched.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Callback #3
        com.evlelia.backstage.viewmodels.LoginViewModel viewModel = mViewModel;
        io.albera.cms.http.ApiRequest<com.evlelia.backstage.models.User> viewModelLoginRequest = null;
        if (viewModel != null) {
            // read ViewModel.loginRequest
            viewModelLoginRequest = viewModel.getLoginRequest();
        }

        // If the view model is null or its loginRequest is null, the click does nothing.
        if (viewModel != null) {
            // if viewModelLoginRequest != null
            boolean viewModelLoginRequestJavaLangObjectNull = false;




            viewModelLoginRequestJavaLangObjectNull = (viewModelLoginRequest) != (null);
            if (viewModelLoginRequestJavaLangObjectNull) {



                viewModelLoginRequest.launch();
            }
        }
    }
}
