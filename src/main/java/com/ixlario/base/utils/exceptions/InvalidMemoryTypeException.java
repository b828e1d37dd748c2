package com.ixlario.base.utils.exceptions;

/**
 * Thrown when a value of a type that SharedPreferences cannot store is passed in.
 */
public class InvalidMemoryTypeException extends Exception {

    public InvalidMemoryTypeException(String message) {
        super(message);
    }
}
