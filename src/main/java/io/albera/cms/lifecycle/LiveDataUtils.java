/*
 * Static operators that derive one RLiveData from others. Each operator creates an
 * RMediatorLiveData, registers the input as a source and writes the transformed values into it.
 * Writes happen either directly with setValue or inside Threads.executeAsync with postValue.
 * Sources are observed only while the derived mediator has active observers, so a derived value is
 * computed only while something watches it. map, apply, onValueChanged and async skip null input,
 * while customMap, customApply, onRawValueChanged and customAsync hand null on. Builders such as
 * OnChanged, WithSource, LiveDataUpdater and mix let several sources feed one mediator.
 */
package io.albera.cms.lifecycle;

import android.os.Looper;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.databinding.BaseObservable;
import androidx.databinding.Observable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import io.albera.cms.threads.Threads;
import io.albera.cms.utils.Iterables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;

public final class LiveDataUtils {

  private LiveDataUtils() {
  }

  /**
   * Returns a builder on a new mediator: each using(...) call adds another source handled by
   * onChanged, and get() returns that mediator.
   */
  public static <X, S> OnChanged<X, S> doOnValueChanged(Observer<S> onChanged) {
    return new RMediatorLiveData<X>().doOnValueChanged(onChanged);
  }

  /**
   * onUpdate receives each source value together with the mediator to write into, so one update
   * may set zero, one or several values.
   */
  public static <X, S> OnChanged<X, S> doOnMainThread(
      LiveWatcher<S, X> onUpdate) {
    RMediatorLiveData<X> liveData = new RMediatorLiveData<>();
    return liveData.doOnValueChanged(x -> onUpdate.onUpdated(x, liveData));
  }

  /**
   * Like doOnMainThread, but onUpdate runs inside Threads.executeAsync, so writes to the mediator
   * there should use postValue, since LiveData accepts setValue only on the main thread.
   */
  public static <X, S> OnChanged<X, S> doAsync(
      LiveWatcher<S, X> onUpdate) {
    RMediatorLiveData<X> liveData = new RMediatorLiveData<>();
    return liveData.doOnValueChanged(x -> Threads.executeAsync(liveData, () -> {
      onUpdate.onUpdated(x, liveData);
    }));
  }

  /**
   * Follows one data-binding property of whichever BaseObservable liveData currently holds; on
   * each change with propertyId, updater recomputes from the current item and the result is
   * posted.
   */
  public static <X extends BaseObservable, Y> RLiveData<Y> observe(
      RLiveData<X> liveData, int propertyId, Function<X, Y> updater) {
    RMediatorLiveData<Y> result = new RMediatorLiveData<>();
    result.addSource(liveData, new Observer<X>() {
      // The item currently subscribed to, compared by identity, so re-emitting the same object
      // does not subscribe twice.
      X item;

      private final Observable.OnPropertyChangedCallback observer =
          new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int changedId) {
              if (changedId == propertyId) {
                Y data = updater.apply(item);
                // postValue because property-change callbacks can be raised from any thread.
                result.postValue(data);
              }
            }
          };

      @Override
      public void onChanged(X dataUnit) {
        if (this.item == dataUnit) return;
        // The old item is detached first, so its later property changes no longer post; a null
        // item only detaches, and the result keeps its last value.
        if (this.item != null) {
          this.item.removeOnPropertyChangedCallback(observer);
        }
        this.item = dataUnit;
        if (this.item != null) {
          this.item.addOnPropertyChangedCallback(observer);
          // Firing once by hand gives the result a value for the new item without waiting for a
          // real property change.
          observer.onPropertyChanged(this.item, propertyId);
        }
      }
    });
    return result;
  }

  /**
   * Returns a WithSource builder on a new mediator; further sources can be merged before an action
   * is chosen.
   */
  public static <X, S> WithSource<X, S> withSource(RLiveData<S> liveData) {
    return new RMediatorLiveData<X>().withSource(liveData);
  }

  @Deprecated
  public static <X, Y, Z extends Iterable<X>> RLiveData<X> find(
      RLiveData<Z> liveData, Y from, Finder<X, Y> finder) {
    // Emits the first element for which finder accepts it with from, or null when none does.
    return liveData.apply(old -> {
      for (X data : old) {
        if (finder.test(data, from)) {
          return data;
        }
      }
      return null;
    });
  }

  public static <X, Y, Z extends Iterable<X>> RLiveData<X> find(
      RLiveData<Z> liveData, Predicate<X> finder) {
    // Emits the first element passing finder, or null when none does.
    return liveData.apply(old -> {
      for (X data : old) {
        if (finder.test(data)) {
          return data;
        }
      }
      return null;
    });
  }

  @Deprecated
  public static <X, Y, Z extends Iterable<X>> RLiveData<List<X>> filter(
      RLiveData<Z> liveData, Y from, Finder<X, Y> finder) {
    // Builds a new list for each emission with the matches in iteration order; it is empty, not
    // null, when nothing matches.
    return liveData.apply(old -> {
      List<X> result = new Vector<>();
      for (X data : old) {
        if (finder.test(data, from)) {
          result.add(data);
        }
      }
      return result;
    });
  }

  public static <X, Z extends Iterable<X>> RLiveData<List<X>> filter(
      RLiveData<Z> liveData, Predicate<X> finder) {
    // Same as the Finder version, with a one-argument Predicate.
    return liveData.apply(old -> {
      List<X> result = new Vector<>();
      for (X data : old) {
        if (finder.test(data)) {
          result.add(data);
        }
      }
      return result;
    });
  }

  public static <X, Z extends Collection<X>> RLiveData<List<X>> add(
      RLiveData<Z> liveData, X item) {
    // Runs in the source dispatch on the main thread; a null collection yields null, otherwise
    // Iterables.add hands the resulting list to result::setValue.
    return liveData.doOnMainThread((old, result) -> {
      if (old != null) {
        Iterables.add(old, item, result::setValue);
      } else {
        result.setValue(null);
      }
    });
  }

  public static <X, Z extends Collection<X>> RLiveData<List<X>> replace(
      RLiveData<Z> liveData, X entity, Predicate<X> finder) {
    // Same pattern as add, with Iterables.replace choosing the element through finder.
    return liveData.doOnMainThread((old, result) -> {
      if (old != null) {
        Iterables.replace(old, entity, finder, result::setValue);
      } else {
        result.setValue(null);
      }
    });
  }

  public static <X, Z extends Collection<X>> RLiveData<List<X>> replaceOrAdd(
      RLiveData<Z> liveData, X entity, Predicate<X> finder) {
    // Same pattern as add, with Iterables.replaceOrAdd.
    return liveData.doOnMainThread((old, result) -> {
      if (old != null) {
        Iterables.replaceOrAdd(old, entity, finder, result::setValue);
      } else {
        result.setValue(null);
      }
    });
  }

  public static <X, Z extends Collection<X>> RLiveData<List<X>> sort(
      RLiveData<Z> liveData, Comparator<X> comparator) {
    return liveData.apply(old -> {
      // Sorting a copy leaves the source collection in its original order; Collections.sort is
      // stable, so equal elements keep their relative order.
      List<X> newList = new ArrayList<>(old);
      Collections.sort(newList, comparator);
      return newList;
    });
  }

  public static <X, Y, Z extends Iterable<Y>> RLiveData<List<X>> mapEach(
      RLiveData<Z> liveData, FunctionNonNull<Y, X> function) {
    // The output list has one entry per input element, in the same order.
    return liveData.apply(old -> {
      List<X> result = new Vector<>();
      for (Y data : old) {
        result.add(function.apply(data));
      }
      return result;
    });
  }

  public static <X, Y extends Collection<X>, Z> RLiveData<Y> triggerOn(
      RLiveData<Y> source, FunctionNonNull<X, RLiveData<Z>> extender) {
    // Passes a mirror of source (see chain) and extender on to source.triggerOn.
    return source.triggerOn(chain(source), extender);
  }

  private static <X> RLiveData<X> chain(RLiveData<X> liveData) {
    // A mediator that re-emits each new value of liveData; the version check in RMediatorLiveData
    // stops it from repeating a value after reactivation.
    RMediatorLiveData<X> result = new RMediatorLiveData<>();
    result.addSource(liveData, result::setValue);
    return result;
  }

  @Deprecated
  public static <X> RLiveData<X> from(X raw) {
    return wrap(raw);
  }
  /**
   * Wrap the given value into a LiveData.
   */
  public static <X> RLiveData<X> wrap(X raw) {
    RMutableLiveData<X> liveData = new RMutableLiveData<>();
    // setValue is allowed only on the main thread, so other threads post; there getValue returns
    // null until the main thread runs the post.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      liveData.setValue(raw);
    } else {
      liveData.postValue(raw);
    }
    return liveData;
  }

  /**
   * Wrap the given liveData into a RLiveData, making it reactive
   */
  public static <X> RLiveData<X> wrap(LiveData<? extends X> x) {
    // x is plain LiveData, not an RLiveData, so it is observed directly while this mediator is
    // active, without version filtering; each reactivation can deliver x's current value again.
    return new RMediatorLiveData<X>() {
      // Held in a field so that removeObserver gets the same instance that observeForever
      // registered.
      private final Observer<? super X> mObserver = this::setValue;

      @Override
      protected void onActive() {
        super.onActive();
        x.observeForever(mObserver);
      }

      @Override
      protected void onInactive() {
        super.onInactive();
        x.removeObserver(mObserver);
      }

    };
  }

  public static <X> AsyncLiveData<X> from(DataReceiver<X> dataReceiver) {
    // Delegates value production to AsyncLiveData with the given receiver.
    return new AsyncLiveData<>(dataReceiver);
  }

  public static <X, Y> RLiveData<Pair<X, Y>> merge(
      RLiveData<X> liveData1, RLiveData<Y> liveData2) {
    RMediatorLiveData<Pair<X, Y>> combined = new RMediatorLiveData<>();
    // A final holder that both source lambdas can update with the latest pair.
    AtomicReference<Pair<X, Y>> pair = new AtomicReference<>();
    combined.addSource(liveData1, x -> {
      // Null values are ignored, so each side keeps its last non-null value; for example "a" gives
      // (a, null), then 2 gives (a, 2), then "b" gives (b, 2).
      if (x != null) {
        pair.set(Pair.create(x, pair.get() == null ? null : pair.get().second));
        combined.setValue(pair.get());
      }
    });
    combined.addSource(liveData2, y -> {
      if (y != null) {
        pair.set(Pair.create(pair.get() == null ? null : pair.get().first, y));
        combined.setValue(pair.get());
      }
    });
    return combined;
  }

  public static <X> CombineWith<X> combine(RLiveData<X> liveData1, RLiveData<X> liveData2) {
    // Delegates to liveData1.combineWith.
    return liveData1.combineWith(liveData2);
  }

  @SuppressWarnings("unchecked")
  public static <X, Y> RLiveData<Y> mix(
      RLiveData<List<RLiveData<X>>> liveData1, FunctionNonNull<List<X>, Y> resultMapper) {
    // For each emitted list, builds a new mix over exactly those sources and switches to it.
    return liveData1.switchMap(l -> mix(l, resultMapper));
  }

  @SuppressWarnings("unchecked")
  public static <X, Y> LiveDataUpdater<Y> updater(RLiveData<X> liveData, Function<X, Y> updater) {
    // The holder caches the latest input so that refresh() can recompute on demand.
    return new UpdaterHolder<>(liveData, updater);
  }

  @SuppressWarnings("unchecked")
  public static <X> void setIfNotEquals(RLiveData<X> liveData, X newVal) {
    X old = liveData.getValue();
    // The identity check covers the same object and null-to-null; equals is used only when old is
    // non-null, so "a" replacing an equal "a" does not emit.
    if (old == newVal) return;
    if (old != null && old.equals(newVal)) {
      return;
    }
    liveData.setValue(newVal);
  }

  public static <X> void setValue(RLiveData<X> liveData, X value) {
    // Same-package access lets callers in other packages reach RLiveData's protected setValue
    // through this helper.
    liveData.setValue(value);
  }
  public static <X> void postValue(RLiveData<X> liveData, X value) {
    // Gives callers in other packages access to RLiveData's protected postValue.
    liveData.postValue(value);
  }

  @SuppressWarnings("unchecked")
  static <X, Y> RLiveData<Y> map(RLiveData<X> liveData, FunctionNonNull<X, Y> function) {
    RMediatorLiveData<Y> result = new RMediatorLiveData<>();
    // Runs synchronously in the source dispatch; null input gives null output without calling
    // function.
    result.addSource(liveData, x -> {
       Y y = x == null ? null : function.apply(x);
       result.setValue(y);
    });
    return result;
  }

  static <X, Y> RLiveData<Y> customMap(RLiveData<X> liveData, Function<X, Y> function) {
    RMediatorLiveData<Y> result = new RMediatorLiveData<>();
    // Unlike map, function is also called with null.
    result.addSource(liveData, x -> {
      Y y = function.apply(x);
      result.setValue(y);
    });
    return result;
  }

  static <X, Y> RLiveData<Y> switchMap(
      RLiveData<X> liveData, FunctionNonNull<X, RLiveData<Y>> function) {
    RMediatorLiveData<Y> result = new RMediatorLiveData<Y>();
    // Follows the RLiveData that function returns for the latest input, forwarding its values into
    // result.
    result.addSource(liveData, new Observer<X>() {
      RLiveData<Y> mSource;

      @Override
      public void onChanged(@Nullable X x) {
        RLiveData<Y> newLiveData = x != null ? function.apply(x) : null;
        // Returning the same instance keeps the current subscription; a null x or null result
        // detaches the old source, and result keeps its last value.
        if (mSource == newLiveData) {
          return;
        }
        if (mSource != null) {
          // The old source is removed before the new one is added, so the old one can no longer
          // write into result.
          result.removeSource(mSource);
        }
        mSource = newLiveData;
        if (mSource != null) {
          result.addDataSource(mSource);
        }
      }
    });
    return result;
  }

  static <X, Y> RLiveData<Y> customSwitchMap(
      RLiveData<X> liveData, Function<X, RLiveData<Y>> function) {
    // Same as switchMap but takes a plain Function; a null x still maps to no source.
    RMediatorLiveData<Y> result = new RMediatorLiveData<Y>();
    result.addSource(liveData, new Observer<X>() {
      RLiveData<Y> mSource;

      @Override
      public void onChanged(@Nullable X x) {
        RLiveData<Y> newLiveData = x == null ? null : function.apply(x);
        if (mSource == newLiveData) {
          return;
        }
        if (mSource != null) {
          result.removeSource(mSource);
        }
        mSource = newLiveData;
        if (mSource != null) {
          result.addDataSource(mSource);
        }
      }
    });
    return result;
  }

  /**
   * Apply the value of the liveData to the given function, asynchronously.
   * You can use this method to run a time-consuming task before updating the current data, if
   * necessary.
   */
  static <X, Y> RLiveData<Y> apply(RLiveData<X> liveData, FunctionNonNull<X, Y> function) {
    RMediatorLiveData<Y> result = new RMediatorLiveData<>();
    result.addSource(liveData, x -> Threads.executeAsync(result, () -> {
      // Null input yields null without calling function; the result is posted because the task may
      // run off the main thread.
      Y y = x == null ? null : function.apply(x);
      result.postValue(y);
    }));
    return result;
  }

  static <X, Y> RLiveData<Y> customApply(RLiveData<X> liveData, Function<X, Y> function) {
    RMediatorLiveData<Y> result = new RMediatorLiveData<>();
    result.addSource(liveData, x -> Threads.executeAsync(result, () -> {
      // Unlike apply, function also receives null.
      Y y = function.apply(x);
      result.postValue(y);
    }));
    return result;
  }

  static <X> RLiveData<X> onValueChanged(RLiveData<X> liveData, ObserverNonNull<X> observer) {
    RMediatorLiveData<X> result = new RMediatorLiveData<>();
    // Only non-null values pass; observer sees each value before result emits it.
    result.addSource(liveData, (x) -> {
      if (x != null) {
        observer.onChanged(x);
        result.setValue(x);
      }
    });
    return result;
  }

  static <X> RLiveData<X> onRawValueChanged(RLiveData<X> liveData, Observer<X> observer) {
    RMediatorLiveData<X> result = new RMediatorLiveData<>();
    // Passes every value through, null included.
    result.addSource(liveData, (x) -> {
      observer.onChanged(x);
      result.setValue(x);
    });
    return result;
  }

  /**
   * Observe the non-null updates asynchronously.
   */
  static <X> RLiveData<X> async(RLiveData<X> liveData, ObserverNonNull<X> observer) {
    RMediatorLiveData<X> result = new RMediatorLiveData<X>();
    // The null check happens inside the task, so observer runs there, and the value is then
    // posted.
    result.addSource(liveData, x -> Threads.executeAsync(result, () -> {
      if (x != null) {
        observer.onChanged(x);
        result.postValue(x);
      }
    }));
    return result;
  }

  static <X> RLiveData<X> customAsync(RLiveData<X> liveData, Observer<X> observer) {
    RMediatorLiveData<X> result = new RMediatorLiveData<X>();
    // Like async, but null values also reach observer and are posted.
    result.addSource(liveData, x -> Threads.executeAsync(result, () -> {
      observer.onChanged(x);
      result.postValue(x);
    }));
    return result;
  }

  static <X, Y> RLiveData<Y> doOnMainThread(
      RLiveData<X> liveData, LiveWatcher<X, Y> onUpdate) {
    RMediatorLiveData<Y> result = new RMediatorLiveData<>();
    // onUpdate decides what, if anything, result receives for each source value.
    result.addSource(liveData, x -> onUpdate.onUpdated(x, result));
    return result;
  }

  static <X, Y> RLiveData<Y> doAsync(
      RLiveData<X> liveData, LiveWatcher<X, Y> onUpdate) {
    RMediatorLiveData<Y> result = new RMediatorLiveData<>();
    // Like doOnMainThread, but onUpdate runs inside Threads.executeAsync, so it should write with
    // postValue.
    result.addSource(liveData, x -> Threads.executeAsync(result, () -> {
      onUpdate.onUpdated(x, result);
    }));
    return result;
  }

  /**
   * Mix the output live-data from other input live-datas
   */
  static <X, Y> RLiveData<Y> mix(
      List<RLiveData<X>> livedatas, FunctionNonNull<List<X>, Y> mixer) {
    // Two stages: a change in any source schedules a snapshot of every source's getValue, in list
    // order, which is posted to holder; each non-null snapshot then runs mixer and posts the
    // output. With A set to 1 and B not yet set, the snapshot is [1, null], so mixer must accept
    // null elements.
    RMediatorLiveData<Y> output = new RMediatorLiveData<>();
    RMediatorLiveData<List<X>> holder = new RMediatorLiveData<>();
    output.addSource(holder, x -> {
      if (x != null) Threads.executeLastAsync(output, () -> {
        Y value = mixer.apply(x);
        output.postValue(value);
      });
    });
    for (RLiveData<X> livedata : livedatas) {
      holder.addSource(livedata, x -> Threads.executeLastAsync(holder, () -> {
        List<X> mix = new ArrayList<>(livedatas.size());
        for (RLiveData<X> o : livedatas) {
          mix.add(o.getValue());
        }
        holder.postValue(mix);
      }));
    }
    return output;
  }

  /**
   * Caches the last source value so that refresh() can re-run func with the same input at any
   * time, for example when other state that func reads has changed.
   */
  @SuppressWarnings("unchecked")
  private static final class UpdaterHolder<X, Y> implements LiveDataUpdater<Y> {

    private final Function<X, Y> func;
    private final RLiveData<Y> data;
    /**
     * Stays null until data is active and the source has delivered, so calling refresh before then
     * passes null to func.
     */
    private X content;

    UpdaterHolder(RLiveData<X> liveData, Function<X, Y> updater) {
      this.func = updater;
      RMediatorLiveData<Y> mediator = new RMediatorLiveData<>();
      // The source is observed only while data has active observers.
      mediator.addSource(liveData, x -> {
        content = x;
        refresh();
      });
      this.data = mediator;
    }

    @Override
    public RLiveData<Y> data() {
      return data;
    }

    @Override
    public void refresh() {
      // Writes with setValue, so refresh must be called on the main thread.
      Y y = func.apply(content);
      data.setValue(y);
    }
  }
}
