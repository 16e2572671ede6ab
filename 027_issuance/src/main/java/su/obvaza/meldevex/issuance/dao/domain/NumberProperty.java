package su.obvaza.meldevex.issuance.dao.domain;

import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;

import java.math.BigInteger;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The last sequence value used for card numbers of one prefix and length.
 */
@Entity
@Data
@NoArgsConstructor
@AllArgsConstructor
public class NumberProperty {

    @EmbeddedId
    private NumberPropertyPK id;

    private BigInteger sequence;
}
