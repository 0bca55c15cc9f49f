package io.albera.cms.threads;

import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Consumer;

import io.albera.cms.app.AppApplication;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work on background threads and hands work to the main thread, through a Handler on the
 * main looper.
 */
public final class Threads {

    private static final AtomicInteger threadCount = new AtomicInteger();
    private static final ThreadFactory threadFactory = runnable -> {
        Thread thread = new Thread(runnable, "async-" + threadCount.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    };
    private static final ExecutorService executor = Executors.newCachedThreadPool(threadFactory);
    /**
     * Tasks waiting to run for each key. A key is present only while one of its tasks runs.
     */
    private static final Map<Object, ArrayDeque<Runnable>> queues = new HashMap<>();
    private static Handler mainHandler;

    private Threads() {
    }

    public static void executeAsync(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Tasks of the same key run one after another, in the order they were given.
     */
    public static void executeAsync(Object key, Runnable runnable) {
        enqueue(key, runnable, false);
    }

    /**
     * Like executeAsync(key, runnable), but a new task drops the tasks of its key still waiting,
     * so only the newest one runs after the one running now.
     */
    public static void executeLastAsync(Object key, Runnable runnable) {
        enqueue(key, runnable, true);
    }

    /**
     * Runs at once when called on the main thread, otherwise posts to it.
     */
    public static void executeOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    public static void executeAfterDelay(long delayMillis, Runnable runnable) {
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * Runs on the main thread once the standard screen animation has had time to finish.
     */
    public static void executeAfterAnim(Runnable runnable) {
        executeAfterDelay(AppApplication.get().getAnimDuration(), runnable);
    }

    /**
     * Calls the callable on a background thread; the result goes to the consumer given to
     * onCompleted, on the main thread.
     */
    public static <T> AsyncResult<T> runAsync(Callable<T> callable) {
        AsyncResult<T> result = new AsyncResult<>();
        executor.execute(() -> {
            T value;
            try {
                value = callable.call();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            result.complete(value);
        });
        return result;
    }

    /**
     * Made again when the main looper changes, as it does between Robolectric tests.
     */
    private static synchronized Handler getMainHandler() {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static void enqueue(Object key, Runnable runnable, boolean dropPending) {
        synchronized (queues) {
            ArrayDeque<Runnable> queue = queues.get(key);
            if (queue != null) {
                if (dropPending) {
                    queue.clear();
                }
                queue.add(runnable);
                return;
            }
            queues.put(key, new ArrayDeque<>());
        }
        executor.execute(() -> runQueue(key, runnable));
    }

    /**
     * Runs the first task and then whatever its key gathered meanwhile, and frees the key when
     * nothing is left. A task that throws ends this thread's loop, and the rest of its key goes
     * on in another thread.
     */
    private static void runQueue(Object key, Runnable first) {
        Runnable next = first;
        while (next != null) {
            boolean finished = false;
            try {
                next.run();
                finished = true;
            } finally {
                synchronized (queues) {
                    next = queues.get(key).poll();
                    if (next == null) {
                        queues.remove(key);
                    }
                }
                if (!finished && next != null) {
                    Runnable rest = next;
                    executor.execute(() -> runQueue(key, rest));
                }
            }
        }
    }

    /**
     * The pending result of runAsync.
     */
    public static final class AsyncResult<T> {

        private boolean completed;
        private T value;
        private Consumer<T> consumer;

        private AsyncResult() {
        }

        /**
         * The consumer gets the result on the main thread, also when the result came before
         * this call.
         */
        public void onCompleted(Consumer<T> consumer) {
            T result;
            synchronized (this) {
                this.consumer = consumer;
                if (!completed) {
                    return;
                }
                result = value;
            }
            deliver(consumer, result);
        }

        private void complete(T result) {
            Consumer<T> target;
            synchronized (this) {
                completed = true;
                value = result;
                target = consumer;
            }
            if (target != null) {
                deliver(target, result);
            }
        }

        private void deliver(Consumer<T> target, T result) {
            getMainHandler().post(() -> target.accept(result));
        }
    }
}
