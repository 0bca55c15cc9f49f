/*
 * Abstract binding for item_report_general_access, exposing its title, refresh button, icon,
 * label, access text and total text views with a ReportViewModel slot. The inflate overloads route
 * to ViewDataBinding.inflateInternal with R.layout.item_report_general_access, and bind looks a
 * binding up by the same id; overloads without a component supply
 * DataBindingUtil.getDefaultComponent().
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
import com.evlelia.backstage.viewmodels.ReportViewModel;

public abstract class ItemReportGeneralAccessBinding extends ViewDataBinding {
  @NonNull
  public final ImageView generalAccessIcon;

  @NonNull
  public final TextView generalAccessLabel;

  @NonNull
  public final TextView generalAccessText;

  @NonNull
  public final TextView generalAccessTitle;

  @NonNull
  public final TextView generalTotalText;

  @NonNull
  public final ImageView refreshButton;

  @Bindable
  protected ReportViewModel mViewModel;

  protected ItemReportGeneralAccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView generalAccessIcon, TextView generalAccessLabel,
      TextView generalAccessText, TextView generalAccessTitle, TextView generalTotalText,
      ImageView refreshButton) {
    // Parameter order (icon, label, text, title, total, refresh) must match the caller's
    // arguments; four are TextViews, so a swap would compile yet attach the wrong view to a field.
    super(_bindingComponent, _root, _localFieldCount);
    this.generalAccessIcon = generalAccessIcon;
    this.generalAccessLabel = generalAccessLabel;
    this.generalAccessText = generalAccessText;
    this.generalAccessTitle = generalAccessTitle;
    this.generalTotalText = generalTotalText;
    this.refreshButton = refreshButton;
  }

  public abstract void setViewModel(@Nullable ReportViewModel ViewModel);

  @Nullable
  public ReportViewModel getViewModel() {
    // Returns what setViewModel last stored, or null before the first call.
    return mViewModel;
  }

  @NonNull
  public static ItemReportGeneralAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters; the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReportGeneralAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemReportGeneralAccessBinding>inflateInternal(inflater, R.layout.item_report_general_access, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReportGeneralAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReportGeneralAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated detached, with no parent layout parameters.
    return ViewDataBinding.<ItemReportGeneralAccessBinding>inflateInternal(inflater, R.layout.item_report_general_access, null, false, component);
  }

  public static ItemReportGeneralAccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReportGeneralAccessBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout id.
    return (ItemReportGeneralAccessBinding)bind(component, view, R.layout.item_report_general_access);
  }
}
