/*
 * Turns raw codes back into enum constants for enums that implement one of the two nested
 * interfaces. Each lookup walks the given class's constants in declaration order, returns the
 * first match, and throws IllegalArgumentException naming the value and class when nothing
 * matches.
 */
package ch.ricardo.core.apiv2.model.enums;

public class EnumBuilder {
    public static <E extends Enum<E> & EnumInt> E fromIntValue(Class<E> clazz, int c) {
        for (E e : clazz.getEnumConstants()) {
            if (e.getIntValue() == c) {
                return e;
            }
        }

        throw new IllegalArgumentException("Value not found: " + c + " " + clazz.toString());
    }

    public static <E extends Enum<E> & EnumString> E fromStringValue(Class<E> clazz, String value) {
        // Null is rejected up front with its own message; the loop's equals would not match it
        // either.
        if (value == null) {
            throw new IllegalArgumentException("Value is null");
        }

        for (E e : clazz.getEnumConstants()) {
            if (e.getStringValue().equals(value)) {
                return e;
            }
        }

        throw new IllegalArgumentException("Value not found: " + value + " " + clazz.toString());
    }

    public interface EnumString {
        String getStringValue();
    }

    public interface EnumInt {
        int getIntValue();
    }
}
