/*
 * Wraps a possibly null value and records its runtime class, which NullableJSONObject dispatches
 * on.
 */
package ch.ricardo.core.apiv2.model;

public class Nullable<T> {
    private final T value;
    private final Class<?> type;

    public  Nullable(T value) {
        this.value = value;
        // null leaves type null; an autoboxed 5 records Integer.class.
        if(value == null) this.type = null;
        else this.type = value.getClass();
    }

    public T getValue() {
        return this.value;
    }

    public Class<?> getType() {
        return this.type;
    }
}
