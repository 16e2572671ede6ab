/*
 * Bundles a class and its parameter list into one transfer object. Lombok generates the accessors,
 * equality and toString over both fields.
 */
package su.obvaza.meldevex.rest.domain;

import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.PuppetClass;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetParam;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A puppet class with its parameters.
 */
@Data
@NoArgsConstructor
public class PuppetClassInfo {
    private PuppetClass puppetClass;
    private List<PuppetParam> puppetParams;
}
