/*
 * Stand-in for the AddThis sharing library: the error of its service database, declared by
 * AddThis.shareItem. The stand-in keeps no database, so nothing throws it.
 */
package com.addthis.error;

public class ATDatabaseException extends Exception {
}
