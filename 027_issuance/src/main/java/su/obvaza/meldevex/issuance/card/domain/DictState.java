package su.obvaza.meldevex.issuance.card.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import lombok.Data;

/**
 * State of a dictionary generation, as the central server answers it.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class DictState implements Serializable {

    private static final long serialVersionUID = 1L;

    private DictStatus status;
}
