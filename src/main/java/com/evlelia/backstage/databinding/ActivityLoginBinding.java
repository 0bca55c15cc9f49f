/*
 * Gives callers a typed handle on activity_login. Each static inflate or bind entry ends in
 * ViewDataBinding with R.layout.activity_login, and the result is cast to this type. The overloads
 * without a component fill in DataBindingUtil's default component and forward to the Object-typed
 * overloads, so all paths share one call per shape. The view fields are fixed in the constructor,
 * while mViewModel changes only through the subclass's setViewModel.
 */
package com.evlelia.backstage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evlelia.backstage.R;
import com.evlelia.backstage.viewmodels.LoginViewModel;

/**
 * Holds the views of activity_login and the bindable LoginViewModel. The concrete subclass binds
 * the fields, the splash switch and the sign-in click to the view model.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout containerFooter;
    @NonNull
    public final TextView forgotPasswordText;
    @NonNull
    public final RelativeLayout loginContainer;
    @NonNull
    public final TextInputEditText password;
    @NonNull
    public final TextInputLayout passwordLayout;
    @NonNull
    public final Button signInButton;
    @NonNull
    public final RelativeLayout splashContainer;
    @NonNull
    public final AppCompatTextView titleWelcome;
    @NonNull
    public final TextInputEditText username;
    @NonNull
    public final TextInputLayout usernameLayout;

    /**
     * Stays null until setViewModel is called, so getViewModel can return null.
     */
    @Bindable
    protected LoginViewModel mViewModel;

    /**
     * _localFieldCount goes straight to ViewDataBinding and sizes the observed-field slots the
     * subclass uses. Each view argument comes from the binding's mapped view array and is stored
     * as given, so the fields never change afterwards.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout containerFooter, TextView forgotPasswordText, RelativeLayout loginContainer, TextInputEditText password, TextInputLayout passwordLayout, Button signInButton, RelativeLayout splashContainer, AppCompatTextView titleWelcome, TextInputEditText username, TextInputLayout usernameLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerFooter = containerFooter;
        this.forgotPasswordText = forgotPasswordText;
        this.loginContainer = loginContainer;
        this.password = password;
        this.passwordLayout = passwordLayout;
        this.signInButton = signInButton;
        this.splashContainer = splashContainer;
        this.titleWelcome = titleWelcome;
        this.username = username;
        this.usernameLayout = usernameLayout;
    }

    /**
     * The concrete subclass implements this, and it decides whether the new value marks bindings
     * dirty. getViewModel only reads back what the last call stored.
     */
    public abstract void setViewModel(@Nullable LoginViewModel viewModel);

    @Nullable
    public LoginViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * attachToRoot decides whether the inflated tree is added to root. With attachToRoot false,
     * root only supplies layout params for the new root view.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate paths for this layout end here, so this layout id must be the layout whose
        // views the constructor expects.
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed on this path, so the inflated view is returned detached and its root
        // layout params are not resolved against any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        // Use this for a view already inflated from activity_login, for example one that
        // setContentView created.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast depends on the view having been inflated from activity_login, because the
        // inherited bind looks the binding up by the layout id.
        return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
    }
}
