/*
 * A one-shot executable effect plus a factory contract that creates one per target and step, with
 * ImmediateEffectFactory as the shared default.
 */
package app.ui.effect;

import request.i_2;

public interface Effect {
    void execute();

    public interface EffectFactory {
        public static final app.ui.effect.ImmediateEffect.ImmediateEffectFactory DEFAULT = new app.ui.effect.ImmediateEffect.ImmediateEffectFactory();

        Effect create(DrawableEffectTarget drawableEffectTarget, i_2 step);
    }
}
