/*
 * Holds a field name together with a map from annotation type to annotation instance, and two
 * descriptors are equal only when both the name and the map match. Instances come from the of
 * factory with an empty map, or from the nested Builder. The Builder collects annotations keyed by
 * their annotation type, and build hands the descriptor a copied, unmodifiable map. getProperty
 * then looks an annotation up by its class.
 */
package encoding;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Describes a named field and its annotation properties. */
public final class FieldDescriptor {

    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    /** Creates builder for a field with name. */
    public static Builder builder(String name) {
        return new Builder(name);
    }

    /** Creates a FieldDescriptor with name. */
    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
    }

    public String getName() {
        return name;
    }

    @SuppressWarnings("unchecked")
    public <T extends Annotation> T getProperty(Class<T> annotationClass) {
        // The unchecked cast holds for maps filled by Builder, where each key is its value's own
        // annotationType; an absent key yields null.
        return (T) properties.get(annotationClass);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor that = (FieldDescriptor) o;

        return this.name.equals(that.name) && this.properties.equals(that.properties);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        // Combines name and map with the usual factor 31, matching the two fields that equals
        // compares.
        result = 31 * result + properties.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "FieldDescriptor{"
                + "name="
                + name
                + ", properties="
                + properties.values()
                + "}";
    }

    /** Builder for a FieldDescriptor. */
    public static final class Builder {

        public final String name;
        /**
         * Stays null until the first withProperty call, so build can return the shared empty map
         * when nothing was added.
         */
        public Map<Class<?>, Object> properties = null;

        public Builder(String name) {
            this.name = name;
        }

        /** Adds a property to the FieldDescriptor. */
        public <T extends Annotation> Builder withProperty(T annotation) {
            if (this.properties == null) {
                this.properties = new HashMap<>();
            }

            // A second annotation of the same type replaces the first, because both use the same
            // annotationType key.
            this.properties.put(annotation.annotationType(), annotation);
            return this;
        }

        /** Builds FieldDescriptor. */
        public FieldDescriptor build() {
            // The copy keeps later withProperty calls on this builder from changing descriptors
            // already built.
            return new FieldDescriptor(
                    name,
                    properties == null
                            ? Collections.<Class<?>, Object>emptyMap()
                            : Collections.unmodifiableMap(new HashMap<>(properties)));
        }
    }
}
