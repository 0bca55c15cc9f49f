/*
 * Gives typed access to the item_ticket layout's views, a checkbox, a description container and
 * three TextViews for name, seat and type, and holds the TicketViewModel whose data fills them.
 * The static inflate and bind overloads end in the base class's inflateInternal or bind with the
 * item_ticket layout id, and those without a component use the default one. The concrete subclass
 * resolves the views and passes them to the protected constructor in declaration order.
 */
package com.evlelia.backstage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evlelia.backstage.R;
import com.evlelia.backstage.viewmodels.TicketViewModel;

public abstract class ItemTicketBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final LinearLayout descriptionContainer;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView seatText;

  @NonNull
  public final TextView typeText;

  /**
   * Bindable, giving it the BR.viewModel id; the subclass's setViewModel writes it, marks it dirty
   * and requests a rebind.
   */
  @Bindable
  protected TicketViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots; the ticket subclass passes 2, one for each
   * LiveData it watches.
   */
  protected ItemTicketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox checkbox, LinearLayout descriptionContainer, TextView nameText,
      TextView seatText, TextView typeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.descriptionContainer = descriptionContainer;
    this.nameText = nameText;
    this.seatText = seatText;
    this.typeText = typeText;
  }

  public abstract void setViewModel(@Nullable TicketViewModel viewModel);

  @Nullable
  public TicketViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTicketBinding>inflateInternal(inflater, R.layout.item_ticket, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, and adding the root to a container is left to the caller.
    return ViewDataBinding.<ItemTicketBinding>inflateInternal(inflater, R.layout.item_ticket, null, false, component);
  }

  public static ItemTicketBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTicketBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTicketBinding)bind(component, view, R.layout.item_ticket);
  }
}
