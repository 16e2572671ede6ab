/*
 * Represents one accounting server entry inside the terminals map of
 * StatusAccountingTerminalSetDto: the server's id, name and type, and whether the terminal is
 * available on it. All four properties are listed in fields, updatedFields and multiUpdatedFields,
 * while referencedFields is empty. Fluent setters return this so an entry can be built in one
 * chained expression. updateFields copies selected properties from an edited entry into a
 * reference entry after checking the names against fields.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class StatusAccountingTerminalSetTerminalsDto {


    @Schema()
    @ApiModelProperty(value = "идентификатор сервера счетов"
    )
    private String serverId = null;

    @Schema()
    @ApiModelProperty(value = "название сервера счетов"
    )
    private String name = null;

    @Schema()
    @Valid
    @ApiModelProperty(value = ""
    )
    private TypeOfAccountingServerDto serverType = null;

    /**
     * A Boolean, so null is a third state distinct from true and false, and updateFields copies a
     * null as it is.
     */
    @Schema()
    @ApiModelProperty(value = "доступен ли данный терминал на сервере счетов"
    )
    private Boolean allowed = null;


    /**
     * No property is declared unique in lists, so this is an empty immutable set.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    public static final Set<String> fields = preparedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        String[] statusAccountingTerminalSetTerminalsDtoFields = new String[]{"serverId",
                "name",
                "serverType",
                "allowed"};
        preparedFields.addAll(Sets.newHashSet(statusAccountingTerminalSetTerminalsDtoFields));
        return preparedFields;
    }


    /**
     * Matches fields exactly. When a property is added, it has to go into both arrays and into the
     * switch in updateFields to stay consistent.
     */
    public static final Set<String> updatedFields = updatedFields();

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        String[] statusAccountingTerminalSetTerminalsDtoFields = new String[]{"serverId",
                "name",
                "serverType",
                "allowed"};
        updatedFields.addAll(Sets.newHashSet(statusAccountingTerminalSetTerminalsDtoFields));
        return updatedFields;
    }

    public static final Set<String> referencedFields = referencedFields();

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        String[] statusAccountingTerminalSetTerminalsDtoFields = new String[]{
        };
        referencedFields.addAll(Sets.newHashSet(statusAccountingTerminalSetTerminalsDtoFields));
        return referencedFields;
    }

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        String[] statusAccountingTerminalSetTerminalsDtoFields = new String[]{"serverId",
                "name",
                "serverType",
                "allowed"};
        multiUpdatedFields.addAll(Sets.newHashSet(statusAccountingTerminalSetTerminalsDtoFields));
        return multiUpdatedFields;
    }


    /**
     * идентификатор сервера счетов
     */
    public StatusAccountingTerminalSetTerminalsDto serverId(String serverId) {
        this.serverId = serverId;
        return this;
    }


    /**
     * название сервера счетов
     */
    public StatusAccountingTerminalSetTerminalsDto name(String name) {
        this.name = name;
        return this;
    }


    /**
     * Stores the caller's TypeOfAccountingServerDto instance by reference, so later changes to
     * that object show through this entry.
     */
    public StatusAccountingTerminalSetTerminalsDto serverType(TypeOfAccountingServerDto serverType) {
        this.serverType = serverType;
        return this;
    }


    /**
     * доступен ли данный терминал на сервере счетов
     */
    public StatusAccountingTerminalSetTerminalsDto allowed(Boolean allowed) {
        this.allowed = allowed;
        return this;
    }


    /**
     * Public entry point that always checks the names against fields before copying.
     */
    public static StatusAccountingTerminalSetTerminalsDto updateFields(StatusAccountingTerminalSetTerminalsDto etalonStatusAccountingTerminalSetTerminalsDto, StatusAccountingTerminalSetTerminalsDto editedStatusAccountingTerminalSetTerminalsDto, List<String> fields) {
        return updateFields(etalonStatusAccountingTerminalSetTerminalsDto, editedStatusAccountingTerminalSetTerminalsDto, fields, true);

    }

    /**
     * Modifies the reference entry in place. With ["name", "allowed"] only those two properties
     * take the edited values, while serverId and serverType keep theirs, and a null in the edited
     * entry overwrites a set value.
     */
    protected static StatusAccountingTerminalSetTerminalsDto updateFields(StatusAccountingTerminalSetTerminalsDto etalonStatusAccountingTerminalSetTerminalsDto, StatusAccountingTerminalSetTerminalsDto editedStatusAccountingTerminalSetTerminalsDto, List<String> fields, boolean checkFields) {
        //checking, if the edit fields list contains only allowed elements
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        for (String field : fields) {
            // Without a default branch, an unknown name reaching here with checkFields false is
            // ignored.
            switch (field) {

                case "serverId":
                    etalonStatusAccountingTerminalSetTerminalsDto.setServerId(editedStatusAccountingTerminalSetTerminalsDto.getServerId());
                    break;

                case "name":
                    etalonStatusAccountingTerminalSetTerminalsDto.setName(editedStatusAccountingTerminalSetTerminalsDto.getName());
                    break;

                case "serverType":
                    // Shares the edited entry's TypeOfAccountingServerDto instance instead of
                    // copying it.
                    etalonStatusAccountingTerminalSetTerminalsDto.setServerType(editedStatusAccountingTerminalSetTerminalsDto.getServerType());
                    break;

                case "allowed":
                    etalonStatusAccountingTerminalSetTerminalsDto.setAllowed(editedStatusAccountingTerminalSetTerminalsDto.getAllowed());
                    break;

            }
        }
        return etalonStatusAccountingTerminalSetTerminalsDto;
    }


    /**
     * Uses fields, not updatedFields, although here both hold the same four names; an empty list
     * passes.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }


}
