package ru.selnedor.meldevex.storage.unload.impl;

import su.obvaza.artixinterchange.unload.DictionaryException;

/**
 * A dictionary part came out empty and empty dictionaries are not enabled for the unload element.
 */
public class EmptyDictionaryException extends DictionaryException {

    public EmptyDictionaryException(String message) {
        super(message);
    }
}
