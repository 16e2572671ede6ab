/*
 * Lombok data bean holding an Integer changed value, with a nested Tax bean describing one tax
 * entry.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;

@Data
public class TaxGroup {

    private Integer changed;

    @Data
    public static class Tax {

        private Integer idTax;

        private String name;

        private String rText;

        private Integer type;

        private Integer changeBase;

    }

}
