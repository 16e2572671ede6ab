/*
 * Adds generation options to DictState; Lombok equality includes the parent's fields, and unknown
 * JSON properties are ignored on reading.
 */
package su.obvaza.meldevex.issuance.card.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashSet;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class DictGenerate extends DictState
{
    private static final long serialVersionUID = 1L;

    /**
     * Starts as an empty set, so it is non-null unless explicitly set to null; duplicate codes
     * collapse into one entry.
     */
    private Set<String> cashCodes = new HashSet<>();
    private boolean full;
    private boolean manually;
    private UnloadElement unloadElement;

}
