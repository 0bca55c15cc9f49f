/*
 * Exposes the ten views of the item_detailed_function layout and the DetailedFunctionViewModel
 * they show. Static factories create the binding either by inflating the layout or by attaching it
 * to an existing root view. The public factories substitute the default component from
 * DataBindingUtil and delegate to deprecated overloads that take the component explicitly.
 * setViewModel and the view updates live in the concrete subclass.
 */
package com.evlelia.backstage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evlelia.backstage.R;
import com.evlelia.backstage.viewmodels.DetailedFunctionViewModel;

public abstract class ItemDetailedFunctionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView enclosureText;

  @NonNull
  public final ImageView imageIcon;

  /**
   * The percent container, progress bar and percent text are captured by id only and are never
   * written by the subclass's executeBindings, so their state is left to code holding the binding.
   */
  @NonNull
  public final ConstraintLayout percentContainer;

  @NonNull
  public final ProgressBar percentProgress;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected DetailedFunctionViewModel mViewModel;

  /**
   * The parameters follow the alphabetical order of the field names, not the order of the layout;
   * the subclass passes each one from its own slot in the bindings array.
   */
  protected ItemDetailedFunctionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout contentContainer, TextView dateText, TextView detailsText,
      View divider, TextView enclosureText, ImageView imageIcon, ConstraintLayout percentContainer,
      ProgressBar percentProgress, TextView percentText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
    this.dateText = dateText;
    this.detailsText = detailsText;
    this.divider = divider;
    this.enclosureText = enclosureText;
    this.imageIcon = imageIcon;
    this.percentContainer = percentContainer;
    this.percentProgress = percentProgress;
    this.percentText = percentText;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable DetailedFunctionViewModel viewModel);

  @Nullable
  public DetailedFunctionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemDetailedFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDetailedFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // returned detached.
    return ViewDataBinding.<ItemDetailedFunctionBinding>inflateInternal(inflater, R.layout.item_detailed_function, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDetailedFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDetailedFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the root view comes back detached and without parent layout
    // parameters.
    return ViewDataBinding.<ItemDetailedFunctionBinding>inflateInternal(inflater, R.layout.item_detailed_function, null, false, component);
  }

  public static ItemDetailedFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDetailedFunctionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an item_detailed_function layout.
    return (ItemDetailedFunctionBinding)bind(component, view, R.layout.item_detailed_function);
  }
}
