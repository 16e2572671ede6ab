/*
 * Exposes an object's identifier while keeping it out of JSON written by Jackson.
 */
package su.obvaza.meldevex.common.rest;

import com.fasterxml.jackson.annotation.JsonIgnore;

public interface ObjectWithId {
    @JsonIgnore
    Object getIdentifier();
}
