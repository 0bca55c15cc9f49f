/*
 * Holds typed references to the action menu image and the text view of the item_event layout,
 * along with the EventViewModel bound to them. Static factories either inflate that layout or bind
 * an existing root view. The non-deprecated factories pass the default component from
 * DataBindingUtil to the deprecated overloads, which do the work. The view model setter is
 * abstract and supplied by a subclass.
 */
package com.evlelia.backstage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evlelia.backstage.R;
import com.evlelia.backstage.viewmodels.EventViewModel;

public abstract class ItemEventBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actionMenu;

  @NonNull
  public final TextView text;

  /**
   * Exposed through getViewModel and assigned by the subclass's setViewModel.
   */
  @Bindable
  protected EventViewModel mViewModel;

  protected ItemEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView actionMenu, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionMenu = actionMenu;
    this.text = text;
  }

  public abstract void setViewModel(@Nullable EventViewModel viewModel);

  @Nullable
  public EventViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // returned detached.
    return ViewDataBinding.<ItemEventBinding>inflateInternal(inflater, R.layout.item_event, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the root view is returned detached and without parent layout
    // parameters.
    return ViewDataBinding.<ItemEventBinding>inflateInternal(inflater, R.layout.item_event, null, false, component);
  }

  public static ItemEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEventBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an item_event layout.
    return (ItemEventBinding)bind(component, view, R.layout.item_event);
  }
}
