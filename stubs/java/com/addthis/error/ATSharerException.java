/*
 * Stand-in for the AddThis sharing library: the error thrown by AddThis.shareItem when the item
 * cannot be handed on for sharing.
 */
package com.addthis.error;

public class ATSharerException extends Exception {

    public ATSharerException(String message) {
        super(message);
    }
}
