// Stand-in for Minecraft's CycleButton, which is also its own builder: shows "Name: value"; a click moves to the next value.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    private final Function<T, Component> valueStringifier;
    private List<T> values;
    private T value;
    private Component name;
    private OnValueChange<T> onValueChange;

    private CycleButton(Function<T, Component> valueStringifier, T initialValue) {
        super(0, 0, 150, null);
        this.valueStringifier = valueStringifier;
        this.value = initialValue;
    }

    public static <T> CycleButton<T> builder(Function<T, Component> valueStringifier, T initialValue) {
        return new CycleButton<>(valueStringifier, initialValue);
    }

    @SafeVarargs
    public final CycleButton<T> withValues(T... values) {
        this.values = List.of(values);
        return this;
    }

    public CycleButton<T> create(int x, int y, int width, int height, Component name, OnValueChange<T> onValueChange) {
        setPosition(x, y);
        this.width = width;
        this.name = name;
        this.onValueChange = onValueChange;
        return this;
    }

    @Override
    public Component getMessage() {
        return Component.translatable("options.generic_value", name, valueStringifier.apply(value));
    }

    @Override
    public void onClick() {
        // This always steps forward, wrapping to the first value; Minecraft's CycleButton steps
        // backward while Shift is held.
        value = values.get((values.indexOf(value) + 1) % values.size());
        onValueChange.onValueChange(this, value);
    }

    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }
}
