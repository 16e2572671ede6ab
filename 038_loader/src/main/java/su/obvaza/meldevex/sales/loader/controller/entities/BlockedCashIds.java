/*
 * Holds a list of cash identifier strings; Lombok @Data supplies accessors, equals, hashCode and
 * toString.
 */
package su.obvaza.meldevex.sales.loader.controller.entities;

import java.util.List;

import lombok.Data;

@Data
public class BlockedCashIds {
    private List<String> blockedCashesIds;
}
