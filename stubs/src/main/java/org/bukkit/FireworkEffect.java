// Stand-in of the Bukkit API (org.bukkit.FireworkEffect): the burst a firework makes.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An effect keeps the builder's own lists, not immutable copies as in Bukkit, so colours added to
 * the builder after build() also appear in the built effect.
 */
public final class FireworkEffect {
    public enum Type {
        BALL, BALL_LARGE, STAR, BURST, CREEPER
    }

    private final boolean flicker;
    private final boolean trail;
    private final List<Color> colors;
    private final List<Color> fadeColors;
    private final Type type;

    private FireworkEffect(Builder builder) {
        this.flicker = builder.flicker;
        this.trail = builder.trail;
        this.colors = builder.colors;
        this.fadeColors = builder.fadeColors;
        this.type = builder.type;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return type + " colours " + colors + " fades " + fadeColors + (flicker ? " flicker" : "") + (trail ? " trail" : "");
    }

    public static final class Builder {
        private boolean flicker;
        private boolean trail;
        private final List<Color> colors = new ArrayList<>();
        private final List<Color> fadeColors = new ArrayList<>();
        private Type type = Type.BALL;

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        public Builder trail(boolean trail) {
            this.trail = trail;
            return this;
        }

        public Builder withColor(Color... colors) {
            return withColor(Arrays.asList(colors));
        }

        public Builder withColor(Iterable<?> colors) {
            colors.forEach(color -> this.colors.add((Color) color));
            return this;
        }

        public Builder withFade(Iterable<?> colors) {
            colors.forEach(color -> this.fadeColors.add((Color) color));
            return this;
        }

        public FireworkEffect build() {
            if (colors.isEmpty()) {
                // Bukkit refuses an empty colour list with IllegalArgumentException; this stub
                // throws IllegalStateException.
                throw new IllegalStateException("Cannot make FireworkEffect without any color");
            }
            return new FireworkEffect(this);
        }
    }
}
