/*
 * Names error kinds, with UNDEFINED first so its ordinal is 0.
 */
package ch.ricardo.core.apiv2.model.enums;

public enum ErrorType {
    UNDEFINED,
    JSONException,
    SecurityException
}
