/*
 * Applies a step's result to a drawable target through a te.a_2 drawable built from the target's
 * current drawable, the step's result, a duration and a reverse flag. The nested factory decides
 * per step whether that timing applies: non-p steps, and p steps whose c is 1, get an
 * ImmediateEffect, and only other p steps get a DelayedEffect with the factory's duration and
 * reverse flag. Both this class and its factory reject a duration of zero or less at construction.
 */
package app.ui.effect;

import request.e_2;
import request.i_2;
import request.p;

public final class DelayedEffect implements Effect {
    public final int durationMillis;
    public final boolean reverse;
    public final DrawableEffectTarget target;
    public final i_2 step;

    public DelayedEffect(DrawableEffectTarget drawableEffectTarget, i_2 step, int durationMillis, boolean reverse) {
        this.target = drawableEffectTarget;
        this.step = step;
        this.durationMillis = durationMillis;
        this.reverse = reverse;
        if (!(durationMillis > 0)) {
            throw new IllegalArgumentException("durationMillis must be > 0.".toString());
        }
    }

    @Override
    public void execute() {
        DrawableEffectTarget drawableEffectTarget = this.target;
        i_2 step = this.step;
        // The fifth argument is true unless the step is a p with g set, so for an e_2 step it is
        // always true.
        te.a_2 transitionDrawable = new te.a_2(
            drawableEffectTarget.getDrawable(),
            step.a(),
            step.b().C,
            this.durationMillis,
            !(step instanceof p) || !((p) step).g,
            this.reverse
        );
        i_2 step2 = this.step;
        // Steps that are neither p nor e_2 still build the drawable but hand it to neither target
        // method.
        if (step2 instanceof p) {
            this.target.b(transitionDrawable);
        } else if (step2 instanceof e_2) {
            this.target.e(transitionDrawable);
        }
    }

    public static final class DelayedEffectFactory implements EffectFactory {
        private final int durationMillis;
        private final boolean reverse;

        public DelayedEffectFactory() {
            // Mask 3 has bit 0 set, so the 0 is replaced and the default factory uses 100 ms with
            // reverse false.
            this(0, 3);
        }

        @Override
        public Effect create(DrawableEffectTarget target, i_2 step) {
            if (!(step instanceof p)) return new ImmediateEffect(target, step);
            if (((p) step).c == 1) {
                return new ImmediateEffect(target, step);
            }
            return new DelayedEffect(target, step, durationMillis, reverse);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DelayedEffectFactory)) return false;
            DelayedEffectFactory other = (DelayedEffectFactory) o;
            return durationMillis == other.durationMillis && reverse == other.reverse;
        }

        @Override
        public int hashCode() {
            // Uses 1231 and 1237, the Boolean.hashCode values; the default factory hashes to 100 *
            // 31 + 1237 = 4337, consistent with equals, which compares the same two fields.
            return (durationMillis * 31) + (reverse ? 1231 : 1237);
        }

        // Bit 0 of defaultsMask replaces durationMillis with the default of 100.
        public DelayedEffectFactory(int durationMillis, int defaultsMask) {
            if ((defaultsMask & 1) != 0) durationMillis = 100;
            this.durationMillis = durationMillis;
            // No constructor sets reverse, so every factory has it false and factories differ only
            // by duration.
            this.reverse = false;
            // Without bit 0 the caller's value is kept, so arguments (0, 0) or any negative
            // duration throw here.
            if (!(durationMillis > 0)) {
                throw new IllegalArgumentException("durationMillis must be > 0.".toString());
            }
        }
    }
}
