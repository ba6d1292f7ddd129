/*
 * Names three error categories; no code or text is attached to them.
 */
package ch.ricardo.core.apiv2.model.enums;

public enum ErrorCodesType {
    UNDEFINED, InternalError, SecurityErrors
}
