/*
 * String prefixes for queue names and exchange names; the class cannot be instantiated.
 */
package su.obvaza.meldevex.core;

public final class QueueName {

    public static final String QUEUE_PREFIX = "obvaza.forward.cs.";
    public static final String EXCHANGE_PREFIX = "topicCS.";

    private QueueName() {
    }
}
