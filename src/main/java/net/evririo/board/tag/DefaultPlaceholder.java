/*
 * Ties each built-in tag to one effect object, built once when the enum class loads; toPlaceholder
 * returns that same object on every call, so any state an effect holds is shared by all its uses.
 */
package net.evririo.board.tag;

import net.evririo.board.effect.BlinkEffect;
import net.evririo.board.effect.LoadingEffect;
import net.evririo.board.effect.PulseEffect;
import net.evririo.board.effect.RandomColorEffect;
import net.evririo.board.effect.RoundEffect;
import net.evririo.board.effect.SlideEffect;

/**
 * The built-in tags, registered by PlaceholderManager in this order.
 */
public enum DefaultPlaceholder {
    BLINK(new BlinkEffect()),
    LOADING(new LoadingEffect()),
    PULSE(new PulseEffect()),
    RANDOM(new RandomColorEffect()),
    ROUND(new RoundEffect()),
    LEFT(SlideEffect.LEFT),
    RIGHT(SlideEffect.RIGHT);

    private final Placeholder placeholder;

    DefaultPlaceholder(Placeholder placeholder) {
        this.placeholder = placeholder;
    }

    public final Placeholder toPlaceholder() {
        return placeholder;
    }
}
