/*
 * Abstract binding for item_report_category_access, exposing the containerGraphs
 * LinearLayoutCompat and a ReportViewModel slot. The inflate overloads pass
 * R.layout.item_report_category_access to ViewDataBinding.inflateInternal, and bind looks a
 * binding up by the same layout id; overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.evlelia.backstage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evlelia.backstage.R;
import com.evlelia.backstage.viewmodels.ReportViewModel;

public abstract class ItemReportCategoryAccessBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat containerGraphs;

  @Bindable
  protected ReportViewModel mViewModel;

  protected ItemReportCategoryAccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayoutCompat containerGraphs) {
    // containerGraphs is the only view exposed, stored as located by the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.containerGraphs = containerGraphs;
  }

  public abstract void setViewModel(@Nullable ReportViewModel ViewModel);

  @Nullable
  public ReportViewModel getViewModel() {
    // Returns what setViewModel last stored, or null before that.
    return mViewModel;
  }

  @NonNull
  public static ItemReportCategoryAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReportCategoryAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemReportCategoryAccessBinding>inflateInternal(inflater, R.layout.item_report_category_access, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReportCategoryAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReportCategoryAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached.
    return ViewDataBinding.<ItemReportCategoryAccessBinding>inflateInternal(inflater, R.layout.item_report_category_access, null, false, component);
  }

  public static ItemReportCategoryAccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReportCategoryAccessBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from this layout id.
    return (ItemReportCategoryAccessBinding)bind(component, view, R.layout.item_report_category_access);
  }
}
