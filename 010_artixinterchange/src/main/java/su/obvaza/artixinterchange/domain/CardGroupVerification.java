/*
 * Holds a card group id, a verification id and two integer settings, with Lombok-generated
 * accessors and equality.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.CommandId;

/**
 * CardGroupVerification - правила проверки карт
 */
@CommandId
@Data
public class CardGroupVerification {
    private Integer idcardgroup;
    private Integer idverification;
    private Integer inputsource;
    private Integer extraverification;
}
