/*
 * Serializable queue message holding an id, a string property map, a raw byte body, a size and a
 * send date. The id is given at construction; everything else is filled in through setters
 * afterwards.
 */
package su.obvaza.meldevex.core;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class QueueMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * Final and created once, so setMessageProperties merges into it with putAll instead of
     * replacing it. getMessageProperties and getMessagePropertiesKeys return the live map and its
     * key view, so changes made through them alter this message.
     */
    private final Map<String, String> messageProperties = new HashMap<>();
    private byte[] body;
    /**
     * Set independently of body; nothing here derives it from body.length, so the two can
     * disagree.
     */
    private long size;
    private Date sendDate;

    public QueueMessage(String id) {
        this.id = id;
    }

    public void setMessageProperty(String key, String value) {
        messageProperties.put(key, value);
    }

    public void setMessageProperties(Map<String, String> properties) {
        messageProperties.putAll(properties);
    }

    public Set<String> getMessagePropertiesKeys() {
        return messageProperties.keySet();
    }

    /**
     * Returns null both for a missing key and for a key mapped to null.
     */
    public String getMessageProperty(String key) {
        return messageProperties.get(key);
    }

    public Map<String, String> getMessageProperties() {
        return messageProperties;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public byte[] getBody() {
        return body;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

}
