/*
 * Records one forwarded message stored in the forward_message table. It holds the endpoint, send
 * date, message type, an identifier, size, unload details, properties, body text and an update
 * timestamp. Equality and hashing look only at endpointId, sendDate, type and generateId. Two rows
 * with different keys, sizes or bodies are therefore equal when those four match. No toString is
 * defined, so printing an instance shows only its class and identity hash.
 */
package su.obvaza.meldevex.dao.domain;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import su.obvaza.meldevex.core.TypeMessage;

@Entity(name = "forwardMessage")
@Table(name = "forward_message")
public class ForwardMessage {

    /**
     * The database assigns this key on insert under IDENTITY. It stays null on a new instance
     * until it is persisted, and it plays no part in equals or hashCode.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String endpointId;
    private Date sendDate;
    /**
     * The enum is stored by constant name rather than by position. Renaming a TypeMessage constant
     * breaks reading of rows already saved, while reordering the constants does not.
     */
    @Enumerated(EnumType.STRING)
    private TypeMessage type;
    private String generateId;
    private Long size;
    private String unloadElement;
    private Boolean fullUnload;
    private String properties;
    private String body;
    private Date update_time;

    public Long getId() {
        return id;
    }

    public String getEndpointId() {
        return endpointId;
    }

    public Date getSendDate() {
        return sendDate;
    }

    public TypeMessage getType() {
        return type;
    }

    public String getGenerateId() {
        return generateId;
    }

    public Long getSize() {
        return size;
    }

    public String getUnloadElement() {
        return unloadElement;
    }

    public Boolean getFullUnload() {
        return fullUnload;
    }

    public String getProperties() {
        return properties;
    }

    public String getBody() {
        return body;
    }

    public Date getUpdate_time() {
        return update_time;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    public void setType(TypeMessage type) {
        this.type = type;
    }

    public void setGenerateId(String generateId) {
        this.generateId = generateId;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setUnloadElement(String unloadElement) {
        this.unloadElement = unloadElement;
    }

    public void setFullUnload(Boolean fullUnload) {
        this.fullUnload = fullUnload;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setUpdate_time(Date update_time) {
        this.update_time = update_time;
    }

    /**
     * Compares endpoint, send date, type and generateId in that order, returning false at the
     * first mismatch. Two nulls match, and null against a value does not.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ForwardMessage)) return false;
        final ForwardMessage other = (ForwardMessage) o;
        // Lets a subclass that overrides canEqual refuse equality from either side, so the
        // comparison stays symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$endpointId = this.getEndpointId(), other$endpointId = other.getEndpointId();
        if (this$endpointId == null ? other$endpointId != null : !this$endpointId.equals(other$endpointId))
            return false;
        final Object this$sendDate = this.getSendDate(), other$sendDate = other.getSendDate();
        if (this$sendDate == null ? other$sendDate != null : !this$sendDate.equals(other$sendDate)) return false;
        final Object this$type = this.getType(), other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        final Object this$generateId = this.getGenerateId(), other$generateId = other.getGenerateId();
        if (this$generateId == null ? other$generateId != null : !this$generateId.equals(other$generateId))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ForwardMessage;
    }

    /**
     * Combines the same four fields equals uses: multiply by 59, then add each field's hash, or 43
     * when it is null. With all four null the result runs 1 → 102 → 6061 → 357642 → 21100921.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $endpointId = this.getEndpointId();
        result = result * PRIME + ($endpointId == null ? 43 : $endpointId.hashCode());
        final Object $sendDate = this.getSendDate();
        result = result * PRIME + ($sendDate == null ? 43 : $sendDate.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $generateId = this.getGenerateId();
        result = result * PRIME + ($generateId == null ? 43 : $generateId.hashCode());
        return result;
    }
}
