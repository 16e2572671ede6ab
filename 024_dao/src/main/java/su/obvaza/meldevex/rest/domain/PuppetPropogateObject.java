package su.obvaza.meldevex.rest.domain;

import su.obvaza.meldevex.core.cashregistry.domain.PuppetObject;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetObjectType;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * A puppet object of an environment with its propagation state. Two of them are equal when they
 * are the same object (id) of the same type, whatever their state.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
public class PuppetPropogateObject {
    private PuppetObject puppetObject;
    private PuppetPropogateState state;
    @EqualsAndHashCode.Include
    private PuppetObjectType type;

    @EqualsAndHashCode.Include
    private String puppetObjectId() {
        return puppetObject == null ? null : puppetObject.getId();
    }
}
