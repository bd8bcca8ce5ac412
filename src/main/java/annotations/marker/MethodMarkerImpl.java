/*
 * Provides one shared MethodMarker instance that code can create directly, with equality, hashing
 * and text that follow the annotation contract for an annotation without elements.
 */
package annotations.marker;

import java.lang.annotation.Annotation;

public final class MethodMarkerImpl implements MethodMarker {
    public static final MethodMarker INSTANCE = new MethodMarkerImpl();

    @Override
    public Class<? extends Annotation> annotationType() {
        return MethodMarker.class;
    }

    @Override
    public boolean equals(Object object) {
        // Any MethodMarker counts as equal, including one read by reflection, since there are no
        // element values to compare.
        return object instanceof MethodMarker;
    }

    @Override
    public int hashCode() {
        // Zero is the sum of member hash codes for an annotation with no members.
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("@");
        stringBuilder.append(MethodMarker.class.getName());
        stringBuilder.append("()");
        return stringBuilder.toString();
    }
}
