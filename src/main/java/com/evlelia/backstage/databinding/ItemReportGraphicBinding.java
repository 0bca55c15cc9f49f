/*
 * Gives typed access to the views of the item_report_graphic layout, a LineChart called graph and
 * a TextView called graphTitle, and holds a ReportViewModel for binding. Every static inflate and
 * bind method ends in the base class's inflateInternal or bind with that layout id. The result is
 * a concrete subclass that fills the view fields through the protected constructor. Overloads
 * without a component argument pass the default binding component.
 */
package com.evlelia.backstage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.evlelia.backstage.R;
import com.evlelia.backstage.viewmodels.ReportViewModel;

public abstract class ItemReportGraphicBinding extends ViewDataBinding {
  @NonNull
  public final LineChart graph;

  @NonNull
  public final TextView graphTitle;

  /**
   * Marked Bindable, which gives it the BR.viewModel id that setVariable in the concrete subclass
   * matches.
   */
  @Bindable
  protected ReportViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass registers; the two views
   * arrive already resolved from the inflated tree.
   */
  protected ItemReportGraphicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LineChart graph, TextView graphTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.graph = graph;
    this.graphTitle = graphTitle;
  }

  public abstract void setViewModel(@Nullable ReportViewModel viewModel);

  @Nullable
  public ReportViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemReportGraphicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReportGraphicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemReportGraphicBinding>inflateInternal(inflater, R.layout.item_report_graphic, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReportGraphicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReportGraphicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the view is inflated detached, and adding binding.getRoot() to a container is
    // left to the caller.
    return ViewDataBinding.<ItemReportGraphicBinding>inflateInternal(inflater, R.layout.item_report_graphic, null, false, component);
  }

  public static ItemReportGraphicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReportGraphicBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemReportGraphicBinding)bind(component, view, R.layout.item_report_graphic);
  }
}
