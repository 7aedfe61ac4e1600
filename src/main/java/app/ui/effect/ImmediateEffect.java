/*
 * Applies a step to its target with no timing: a p step's a field goes to the target's b method,
 * an e_2 step's a() result goes to e, and any other step does nothing. Its factory always creates
 * this effect and holds no state.
 */
package app.ui.effect;

import request.e_2;
import request.i_2;
import request.p;

public final class ImmediateEffect implements Effect {
    public final DrawableEffectTarget target;
    public final i_2 step;

    public ImmediateEffect(DrawableEffectTarget drawableEffectTarget, i_2 step) {
        this.target = drawableEffectTarget;
        this.step = step;
    }

    @Override
    public void execute() {
        i_2 step = this.step;
        if (step instanceof p) {
            this.target.b(((p) step).a);
        } else if (step instanceof e_2) {
            this.target.e(step.a());
        }
    }

    public static final class ImmediateEffectFactory implements EffectFactory {
        @Override
        public Effect create(DrawableEffectTarget target, i_2 step) {
            return new ImmediateEffect(target, step);
        }

        @Override
        public boolean equals(Object o) {
            // Since the factory holds no state, all instances are interchangeable: equality is by
            // type alone and the hash is the class's own.
            return o instanceof ImmediateEffectFactory;
        }

        @Override
        public int hashCode() {
            return ImmediateEffectFactory.class.hashCode();
        }
    }
}
