package ru.selnedor.meldevex.storage.unload.impl;

import su.obvaza.artixinterchange.unload.DictionaryException;

/**
 * A generated dictionary package could not be put into the queues of the cashes.
 */
public class QueueException extends DictionaryException {

    public QueueException(String message) {
        super(message);
    }
}
