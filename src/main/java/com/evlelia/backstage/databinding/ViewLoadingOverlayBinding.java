/*
 * Gives typed access to the view_loading_overlay layout: a RelativeLayout called loadingBar and a
 * ContentLoadingProgressBar called loadingBarContent. It declares no binding variables, so it has
 * no model setter or getter, and the views are reached only through the two fields. Each static
 * inflate and bind overload resolves to the base class's inflateInternal or bind with this layout
 * id.
 */
package com.evlelia.backstage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evlelia.backstage.R;

public abstract class ViewLoadingOverlayBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout loadingBar;

  @NonNull
  public final ContentLoadingProgressBar loadingBarContent;

  /**
   * The views arrive already resolved from the inflated tree, and this constructor only stores
   * them.
   */
  protected ViewLoadingOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout loadingBar, ContentLoadingProgressBar loadingBarContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingBar = loadingBar;
    this.loadingBarContent = loadingBarContent;
  }

  @NonNull
  public static ViewLoadingOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLoadingOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewLoadingOverlayBinding>inflateInternal(inflater, R.layout.view_loading_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static ViewLoadingOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLoadingOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns the overlay unattached; adding its root to a container is left to the caller.
    return ViewDataBinding.<ViewLoadingOverlayBinding>inflateInternal(inflater, R.layout.view_loading_overlay, null, false, component);
  }

  public static ViewLoadingOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLoadingOverlayBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id selecting this binding type for the view.
    return (ViewLoadingOverlayBinding)bind(component, view, R.layout.view_loading_overlay);
  }
}
