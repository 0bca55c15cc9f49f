/*
 * Adds chainable reactive operators to RLiveData through default methods that cast this to
 * RLiveData, so only RLiveData instances can implement it; any other implementer fails with
 * ClassCastException on its first call. Most operators forward to the static helpers in
 * LiveDataUtils. The once, triggerOn, combine and mix builders and mapAs methods are built here
 * instead. The triggerOn variants wire a mediator that caches the latest source value and replays
 * it when another live data emits, and the builder methods seed a list of sources for the builder
 * implementations.
 */
package io.albera.cms.lifecycle;

import android.util.Pair;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;

interface Reactive<X> {

    default <Y> RLiveData<Y> map(FunctionNonNull<X, Y> function) {
        return LiveDataUtils.map((RLiveData) this, function);
    }

    default <Y> RLiveData<Y> customMap(Function<X, Y> function) {
        return LiveDataUtils.customMap((RLiveData) this, function);
    }

    default <Y> RLiveData<Y> switchMap(FunctionNonNull<X, RLiveData<Y>> function) {
        return LiveDataUtils.switchMap((RLiveData) this, function);
    }

    default <Y> RLiveData<Y> customSwitchMap(Function<X, RLiveData<Y>> function) {
        return LiveDataUtils.customSwitchMap((RLiveData) this, function);
    }

    default <Y> RLiveData<Y> apply(FunctionNonNull<X, Y> function) {
        return LiveDataUtils.apply((RLiveData) this, function);
    }

    default <Y> RLiveData<Y> customApply(Function<X, Y> function) {
        return LiveDataUtils.customApply((RLiveData) this, function);
    }

    default <Y> RLiveData<Y> doOnMainThread(LiveWatcher<X, Y> watcher) {
        return LiveDataUtils.doOnMainThread((RLiveData) this, watcher);
    }

    default <Y> RLiveData<Y> doAsync(LiveWatcher<X, Y> watcher) {
        return LiveDataUtils.doAsync((RLiveData) this, watcher);
    }

    default RLiveData<X> onValueChanged(ObserverNonNull<X> observer) {
        return LiveDataUtils.onValueChanged((RLiveData) this, observer);
    }

    default RLiveData<X> onRawValueChanged(Observer<X> observer) {
        return LiveDataUtils.onRawValueChanged((RLiveData) this, observer);
    }

    default RLiveData<X> async(ObserverNonNull<X> observer) {
        return LiveDataUtils.async((RLiveData) this, observer);
    }

    default RLiveData<X> customAsync(Observer<X> observer) {
        return LiveDataUtils.customAsync((RLiveData) this, observer);
    }

    /**
     * Delivers only the first non-null value. Nulls are skipped without removing the wrapper, so
     * it stays registered until a non-null value arrives.
     */
    default void once(LifecycleOwner owner, ObserverNonNull<X> observer) {
        final RLiveData<X> self = ((RLiveData<X>) this);
        self.observe(owner, new Observer<X>() {
            @Override
            public void onChanged(X value) {
                if(value == null) {
                    return;
                }
                observer.onChanged(value);
                // Removing this anonymous wrapper, not the caller's observer, detaches exactly
                // what was registered with observe.
                self.removeObserver(this);
            }
        });
    }

    /**
     * Same one-shot rule without a lifecycle owner, so if no non-null value ever arrives the
     * wrapper remains registered on the source.
     */
    default void once(ObserverNonNull<X> observer) {
        final RLiveData<X> self = ((RLiveData<X>) this);
        self.observeForever(new Observer<X>() {
            @Override
            public void onChanged(X value) {
                if(value == null) {
                    return;
                }
                observer.onChanged(value);
                self.removeObserver(this);
            }
        });
    }


    /**
     * Mirrors this source and re-emits its latest value each time trigger emits, whatever the
     * trigger's own value is. Before the source has emitted, backup is still null, so a trigger
     * emission posts null.
     */
    default <Y> RLiveData<X> triggerOn(RLiveData<Y> trigger) {
        RLiveData<X> source = (RLiveData<X>) this;
        RMediatorLiveData<X> mediatedLiveData = new RMediatorLiveData<>();
        AtomicReference<X> backup = new AtomicReference<>();
        mediatedLiveData.addSource(source, value -> {
            backup.set(value);
            mediatedLiveData.setValue(value);
        });
        mediatedLiveData.addSource(trigger, value -> {
            // Replays read backup when the trigger fires, so they carry the most recent source
            // value rather than one captured at wiring time.
            mediatedLiveData.postValue(backup.get());
        });
        return mediatedLiveData;
    }

    /**
     * Like triggerOn above, but the trigger supplies a collection: each item is mapped by function
     * to its own live data, and an emission from any of them re-posts the cached source value. For
     * example, a trigger emitting [a, b] registers function(a) and function(b) as sources.
     */
    default <Y extends Collection<Z>, Z, K> RLiveData<X> triggerOn(RLiveData<Y> trigger, FunctionNonNull<Z, RLiveData<K>> function) {
        RLiveData<X> source = (RLiveData<X>) this;
        RMediatorLiveData<X> mediatedLiveData = new RMediatorLiveData<>();
        AtomicReference<X> backup = new AtomicReference<>();
        mediatedLiveData.addSource(source, value -> {
            backup.set(value);
            mediatedLiveData.setValue(value);
        });
        mediatedLiveData.addSource(trigger, new Observer<Y>() {

            // One shared observer is added to every per-item source, so all of them replay the
            // same cached value.
            private final Observer<K> observer = value -> {
                mediatedLiveData.postValue(backup.get());
            };

            // Holds the sources added for the previous collection so they can be removed before
            // the next one is wired; null when none are registered.
            private List<RLiveData<K>> lastSources;

            @Override
            public void onChanged(Y items) {
                // Dropping the old per-item sources first keeps the mediator from listening to
                // items that are no longer in the collection.
                if (lastSources != null) {
                    for (RLiveData<K> item : lastSources) {
                        mediatedLiveData.removeSource(item);
                    }
                }
                // A null collection clears the per-item sources and leaves only this source and
                // the trigger attached.
                if (items == null) {
                    lastSources = null;
                    return;
                }
                lastSources = new ArrayList<>(items.size());
                for (Z item : items) {
                    RLiveData<K> liveData = function.apply(item);
                    lastSources.add(liveData);
                    mediatedLiveData.addSource(liveData, observer);
                }
            }
        });
        return mediatedLiveData;
    }

    /**
     * Seeds the source list with this first and liveData second. The list is a Vector, so its
     * operations are synchronized.
     */
    default CombineWith<X> combineWith(RLiveData<X> liveData) {
        RLiveData<X> source = (RLiveData<X>) this;
        List<RLiveData<X>> liveDatas = new Vector<>();
        liveDatas.add(source);
        liveDatas.add(liveData);
        return new CombineWithImpl<>(liveDatas);
    }

    /**
     * Seeds the list with only this source and passes function, which reduces a list of X to a
     * single X, to CombineUsingImpl.
     */
    default CombineUsing<X> combineUsing(FunctionNonNull<List<X>, X> function) {
        RLiveData<X> source = (RLiveData<X>) this;
        List<RLiveData<X>> liveDatas = new Vector<>();
        liveDatas.add(source);
        return new CombineUsingImpl<>(liveDatas, function);
    }

    /**
     * Mix counterpart of combineWith: it uses the same two-source seed list, but the builder is
     * typed to produce Y rather than X.
     */
    default <Y> MixWith<X, Y> mixWith(RLiveData<X> liveData) {
        RLiveData<X> source = (RLiveData<X>) this;
        List<RLiveData<X>> liveDatas = new Vector<>();
        liveDatas.add(source);
        liveDatas.add(liveData);
        return new MixWithImpl<>(liveDatas);
    }

    /**
     * Like combineUsing, but function reduces the list of X values to a Y.
     */
    default <Y> MixUsing<X, Y> mixUsing(FunctionNonNull<List<X>, Y> function) {
        RLiveData<X> source = (RLiveData<X>) this;
        List<RLiveData<X>> liveDatas = new Vector<>();
        liveDatas.add(source);
        return new MixUsingImpl<>(liveDatas, function);
    }

    default <Y, Z extends Iterable<Y>> RLiveData<Y> find(Predicate<Y> predicate) {
        return LiveDataUtils.find((RLiveData) this, predicate);
    }

    default <Y, Z extends Iterable<Y>> RLiveData<List<Y>> filter(Predicate<Y> predicate) {
        return LiveDataUtils.filter((RLiveData) this, predicate);
    }

    default <Y, Z extends Collection<Y>> RLiveData<List<Y>> add(Y value) {
        return LiveDataUtils.add((RLiveData) this, value);
    }

    default <Y, Z extends Collection<Y>> RLiveData<List<Y>> replace(Y value, Predicate<Y> predicate) {
        return LiveDataUtils.replace((RLiveData) this, value, predicate);
    }

    default <Y, Z extends Collection<Y>> RLiveData<List<Y>> replaceOrAdd(Y value, Predicate<Y> predicate) {
        return LiveDataUtils.replaceOrAdd((RLiveData) this, value, predicate);
    }

    default <Y, Z extends Collection<Y>> RLiveData<List<Y>> sort(Comparator<Y> comparator) {
        return LiveDataUtils.sort((RLiveData) this, comparator);
    }

    default <Y, Z extends Iterable<Y>, O> RLiveData<List<O>> mapEach(FunctionNonNull<Y, O> function) {
        return LiveDataUtils.mapEach((RLiveData) this, function);
    }

    default <Y> RLiveData<Pair<X, Y>> mergeWith(RLiveData<Y> liveData) {
        return LiveDataUtils.merge((RLiveData) this, liveData);
    }

    /**
     * Reads the current value synchronously rather than observing it. When no value is set (null),
     * defaultValue is returned and function is not called.
     */
    default <Y> Y mapAs(Y defaultValue, FunctionNonNull<X, Y> function) {
        RLiveData<X> source = (RLiveData<X>) this;
        X value = source.getValue();
        if(value == null) {
            return defaultValue;
        }
        return function.apply(value);
    }

    /**
     * Primitive variant: the Long returned by function is unboxed, so a null result throws
     * NullPointerException.
     */
    default long mapAs(long defaultValue, FunctionNonNull<X, Long> function) {
        RLiveData<X> source = (RLiveData<X>) this;
        X value = source.getValue();
        if(value == null) {
            return defaultValue;
        }
        return function.apply(value);
    }

}
