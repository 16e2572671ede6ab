package su.obvaza.artixinterchange.domain;

import lombok.Data;
import lombok.EqualsAndHashCode;
import su.obvaza.artixinterchange.domain.utils.Ref;

@Data
public class Role {
    private Integer rolecode;
    private String roleName;
    /**
     * Lombok compares these arrays by content with Arrays.deepEquals, not by reference.
     */
    private RoleRelation[] roleRelations;
    private RoleCommand[] roleCommands;
    private Integer cashmanagement;

    @Data
    public static class RoleRelation {
        // transient fields are skipped by default, but take part in equality here
        @EqualsAndHashCode.Include
        @Ref("rolecode")
        private transient Integer primaryrole;
        private Integer secondaryRole;
        private Integer rule;
    }

    @Data
    public static class RoleCommand {
        // transient fields are skipped by default, but take part in equality here
        @EqualsAndHashCode.Include
        @Ref
        private transient Integer rolecode;
        private Integer commandCode;
        private Integer documentType;
        private Integer rule;
    }
}
