/*
 * Gives typed access to the two TextViews of the item_report_producer_retrieval layout,
 * producerText and producerMaxText, and holds a ReportViewModel. Every static inflate and bind
 * overload resolves to the base class's inflateInternal or bind with that layout id, and the ones
 * without a component argument substitute the default binding component. The concrete subclass
 * supplies the views to the protected constructor in the order producerMaxText, then producerText.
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

import com.evlelia.backstage.R;
import com.evlelia.backstage.viewmodels.ReportViewModel;

public abstract class ItemReportProducerRetrievalBinding extends ViewDataBinding {
  @NonNull
  public final TextView producerMaxText;

  @NonNull
  public final TextView producerText;

  /**
   * Bindable, which gives it the BR.viewModel id that the subclass's setVariable matches.
   */
  @Bindable
  protected ReportViewModel mViewModel;

  protected ItemReportProducerRetrievalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView producerMaxText, TextView producerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.producerMaxText = producerMaxText;
    this.producerText = producerText;
  }

  public abstract void setViewModel(@Nullable ReportViewModel viewModel);

  @Nullable
  public ReportViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemReportProducerRetrievalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReportProducerRetrievalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params for the inflated view, and attachToRoot decides whether that
    // view is also added to it.
    return ViewDataBinding.<ItemReportProducerRetrievalBinding>inflateInternal(inflater, R.layout.item_report_producer_retrieval, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReportProducerRetrievalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReportProducerRetrievalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemReportProducerRetrievalBinding>inflateInternal(inflater, R.layout.item_report_producer_retrieval, null, false, component);
  }

  public static ItemReportProducerRetrievalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReportProducerRetrievalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the layout id selects this binding type.
    return (ItemReportProducerRetrievalBinding)bind(component, view, R.layout.item_report_producer_retrieval);
  }
}
