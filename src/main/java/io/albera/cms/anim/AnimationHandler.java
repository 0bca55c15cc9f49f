package io.albera.cms.anim;

import android.animation.ValueAnimator;

/**
 * Animates any value of a target: animate(duration, target).using(from, to) and then start or
 * startDelayed with an evaluator, which gives the value at a fraction of the way, and a setter,
 * which shows it on the target. The fraction follows the animator's default
 * accelerate-decelerate curve and ends at 1, so the last value set is the evaluator's value for
 * to.
 */
public final class AnimationHandler<T> {

    private final long duration;
    private final T target;

    private AnimationHandler(long duration, T target) {
        this.duration = duration;
        this.target = target;
    }

    public static <T> AnimationHandler<T> animate(long duration, T target) {
        return new AnimationHandler<>(duration, target);
    }

    public <V> Range<T, V> using(V from, V to) {
        return new Range<>(this, from, to);
    }

    public interface Evaluator<V> {
        V evaluate(V from, V to, float fraction);
    }

    public interface Setter<T, V> {
        void set(T target, V value);
    }

    public static final class Range<T, V> {

        private final AnimationHandler<T> handler;
        private final V from;
        private final V to;

        private Range(AnimationHandler<T> handler, V from, V to) {
            this.handler = handler;
            this.from = from;
            this.to = to;
        }

        public void start(Evaluator<V> evaluator, Setter<T, V> setter) {
            startDelayed(0, evaluator, setter);
        }

        /**
         * Must be called on the main thread. Nothing is set during the delay.
         */
        public void startDelayed(long delay, Evaluator<V> evaluator, Setter<T, V> setter) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(handler.duration);
            animator.setStartDelay(delay);
            animator.addUpdateListener(animation ->
                    setter.set(handler.target, evaluator.evaluate(from, to, animation.getAnimatedFraction())));
            animator.start();
        }
    }
}
