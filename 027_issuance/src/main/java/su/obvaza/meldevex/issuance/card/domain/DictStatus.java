/*
 * States of a dictionary, each carrying a fixed int code read through getValue().
 */
package su.obvaza.meldevex.issuance.card.domain;

import lombok.Getter;

@Getter
public enum DictStatus
{
    /**
     * Codes do not follow declaration order, so compare getValue() rather than ordinal().
     */
    STATUS_ERROR(100),
    STATUS_READY(10),
    STATUS_READY_WITH_ERROR(50),
    STATUS_DURING(20);

    private final int value;

    /**
     * @param value значение
     */
    DictStatus(int value)
    {
        this.value = value;
    }
}
