/*
 * Abstract binding for the item_function layout, holding its container, divider and three text
 * views plus the FunctionViewModel they show. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.item_function, which create the concrete
 * binding; overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.evlelia.backstage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evlelia.backstage.R;
import com.evlelia.backstage.viewmodels.FunctionViewModel;

public abstract class ItemFunctionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textEnclosure;

  @NonNull
  public final TextView textTime;

  @Bindable
  protected FunctionViewModel mViewModel;

  /**
   * The views arrive already located in the inflated hierarchy and are only stored;
   * _localFieldCount tells the base class how many observable fields to track.
   */
  protected ItemFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, View divider, TextView text, TextView textEnclosure,
      TextView textTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.divider = divider;
    this.text = text;
    this.textEnclosure = textEnclosure;
    this.textTime = textTime;
  }

  public abstract void setViewModel(@Nullable FunctionViewModel ViewModel);

  /**
   * Returns what setViewModel last stored, or null before the first call.
   */
  @Nullable
  public FunctionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFunctionBinding>inflateInternal(inflater, R.layout.item_function, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is inflated detached and without parent layout parameters.
    return ViewDataBinding.<ItemFunctionBinding>inflateInternal(inflater, R.layout.item_function, null, false, component);
  }

  public static ItemFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFunctionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_function, the layout id bind looks the
    // binding up by.
    return (ItemFunctionBinding)bind(component, view, R.layout.item_function);
  }
}
