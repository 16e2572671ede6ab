/*
 * Describes one connection to an accounting server: its address and two ports, a timeout, terminal
 * ids, state, type and live connection status, plus alternative connections of the same DTO type.
 * The static name sets are trivial here: updatedFields and multiUpdatedFields are the very set of
 * all eleven properties, and referencedFields is empty.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import java.util.List;
import java.util.Set;
import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Connection to an accounting (loyalty) server.
 */
@Data
@NoArgsConstructor
public class AccountingDockingDto implements ObjectWithId {

    private String id = null;
    private String name = null;
    private String host = null;
    private Integer portAdmin = null;
    private Integer portLogic = null;
    private Long timeout = null;
    private List<String> terminalIds = null;
    private StateOfConnectionServerDto state = null;
    private List<AccountingDockingDto> alternativeConnections = null;
    private TypeOfAccountingServerDto type = null;
    private ConnectionStatusEnum connectionStatus = null;

    public static final Set<String> fields = ImmutableSet.of("id", "name", "host", "portAdmin", "portLogic", "timeout", "terminalIds", "state", "alternativeConnections", "type", "connectionStatus");
    public static final Set<String> updatedFields = fields;
    public static final Set<String> multiUpdatedFields = fields;
    public static final Set<String> referencedFields = ImmutableSet.of();

    @Override
    public Object getIdentifier() {
        return id;
    }











    /**
     * Live state of the link, with each value equal to its name. Unlike the top-level enums here,
     * it has no fromValue, so text is not mapped back through this type.
     */
    public enum ConnectionStatusEnum {
        CONNECTED("CONNECTED"), DISCONNECTED("DISCONNECTED");

        private String value;

        ConnectionStatusEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }
}
