// Stand-in for NeoForge's ModConfigSpec: values defined under section paths, loaded from a parsed config and corrected.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

public class ModConfigSpec {

    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionTranslations;

    private ModConfigSpec(Builder builder) {
        this.values = List.copyOf(builder.values);
        this.sectionTranslations = Map.copyOf(builder.sectionTranslations);
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    public String getSectionTranslation(List<String> path) {
        return sectionTranslations.get(path);
    }

    /** Sets each value from the config at its path; a missing, mistyped or out-of-range value is corrected. */
    public void load(UnmodifiableConfig config) {
        // Values are only set in memory; NeoForge also writes corrected or missing entries back to
        // the file.
        for (ConfigValue<?> value : values) value.load(config.get(value.path));
    }

    public static class Builder {

        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionTranslations = new HashMap<>();
        private String comment;
        private String translation;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder translation(String translationKey) {
            this.translation = translationKey;
            return this;
        }

        public Builder push(String section) {
            path.add(section);
            sectionTranslations.put(List.copyOf(path), translation);
            // A comment given before push is dropped here; NeoForge's builder keeps it as the
            // section's comment.
            comment = null;
            translation = null;
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return new IntValue(this, name, defaultValue,
                    raw -> raw instanceof Number n ? (int) Math.max(min, Math.min(max, n.longValue())) : defaultValue);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return new DoubleValue(this, name, defaultValue,
                    raw -> raw instanceof Number n ? Math.max(min, Math.min(max, n.doubleValue())) : defaultValue);
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return new BooleanValue(this, name, defaultValue, raw -> raw instanceof Boolean b ? b : defaultValue);
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(this);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {

        private final List<String> path;
        private final String comment;
        private final String translation;
        private final Function<Object, T> corrector;
        private T value;

        ConfigValue(Builder builder, String name, T defaultValue, Function<Object, T> corrector) {
            List<String> path = new ArrayList<>(builder.path);
            path.add(name);
            this.path = List.copyOf(path);
            this.comment = builder.comment;
            this.translation = builder.translation;
            this.corrector = corrector;
            this.value = defaultValue;
            builder.comment = null;
            builder.translation = null;
            builder.values.add(this);
        }

        public List<String> getPath() {
            return path;
        }

        public String getComment() {
            return comment;
        }

        public String getTranslationKey() {
            return translation;
        }

        @Override
        public T get() {
            // Before load this returns the default; NeoForge's value throws when its config is not
            // loaded yet.
            return value;
        }

        private void load(Object raw) {
            value = corrector.apply(raw);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder builder, String name, Integer defaultValue, Function<Object, Integer> corrector) {
            super(builder, name, defaultValue, corrector);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder builder, String name, Double defaultValue, Function<Object, Double> corrector) {
            super(builder, name, defaultValue, corrector);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, String name, Boolean defaultValue, Function<Object, Boolean> corrector) {
            super(builder, name, defaultValue, corrector);
        }
    }
}
