/*
 * Holds a macro with its code, name and parameter rows; Lombok @Data generates accessors, equals,
 * hashCode and toString for both classes.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import lombok.EqualsAndHashCode;
import su.obvaza.artixinterchange.domain.utils.CommandId;
import su.obvaza.artixinterchange.domain.utils.Ref;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
public class Macro {

    @CommandId
    private Integer macrocode;
    private String macroname;
    private Macroparameter[] macroparameters;

    @Data
    @Table("macroparameters")
    public static class Macroparameter {

        /**
         * Transient, so Java serialization skips this field.
         */
        @EqualsAndHashCode.Include
        @Ref("macrocode")
        private transient Integer macrocode;
        private Integer macroparameterorder;
        private Integer cmactioncode;

    }

}
