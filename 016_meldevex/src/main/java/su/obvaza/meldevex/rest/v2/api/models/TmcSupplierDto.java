/*
 * Describes the link between a supplier and a goods item as a REST data object whose identity is
 * the composite key in pk. It also carries an optional agent sign taken from the nested
 * AgentPaymentobjectEnum. Lombok @Data generates the accessors. The static sets fields,
 * updatedFields and multiUpdatedFields all hold the same two editable names. updateFields merges a
 * partial edit by checking the requested names against fields, then copying each named property
 * from a source object onto a target object.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;

import su.obvaza.meldevex.common.rest.ObjectWithId;

@Data
public class TmcSupplierDto implements ObjectWithId {

    /**
     * Empty: no property is listed here, not even pk.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
    );

    public static final Set<String> fields = preparedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(
                Sets.newHashSet(
                    "pk"
                   ,"agentPaymentobject"
                )
        );
        return preparedFields;
    }

    /**
     * Includes pk, so an edit may replace the composite key itself.
     */
    public static final Set<String> updatedFields = updatedFields();

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(
                Sets.newHashSet(
                    "pk"
                   ,"agentPaymentobject"
                )
        );
        return updatedFields;
    }

    /**
     * Empty: no property is listed here.
     */
    public static final Set<String> referencedFields = referencedFields();

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(
                Sets.newHashSet(
                )
        );
        return referencedFields;
    }

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(
                Sets.newHashSet(
                    "pk"
                   ,"agentPaymentobject"
                )
        );
        return multiUpdatedFields;
    }


    /**
     * Составной ключ из полей suppliercode и tmccode
     */
    @Schema(
            required = true

    )
    @NotNull
    @Valid
    @ApiModelProperty(value = "Составной ключ из полей suppliercode и tmccode")
    private SimpleMapDto pk = null;


    /**
     * Признак агента по предмету расчета
     */
    @Schema(

    )
    @ApiModelProperty(value = "Признак агента по предмету расчета")
    private AgentPaymentobjectEnum agentPaymentobject = null;

    /**
     * Fluent setter that returns this so it chains with agentPaymentobject(...).
     */
    public TmcSupplierDto pk(SimpleMapDto pk) {
        this.pk = pk;
        return this;
    }

    /**
     * Returns the pk object itself as the identity, or null while pk is unset.
     */
    @Override
    public Object getIdentifier()
    {
        if (pk == null) {
            return null;
        }
        return pk;
    }


    public TmcSupplierDto agentPaymentobject(AgentPaymentobjectEnum agentPaymentobject) {
        this.agentPaymentobject = agentPaymentobject;
        return this;
    }

    /**
     * Each constant's value string is spelled exactly like the constant's name, so getValue and
     * toString give that name, e.g. AGENT gives "AGENT".
     */
    public enum AgentPaymentobjectEnum {

        BANK_PAYING_AGENT("BANK_PAYING_AGENT")
        ,BANK_PAYING_SUBAGENT("BANK_PAYING_SUBAGENT")
        ,PAYING_AGENT("PAYING_AGENT")
        ,PAYING_SUBAGENT("PAYING_SUBAGENT")
        ,ATTORNEY("ATTORNEY")
        ,COMMISSIONER("COMMISSIONER")
        ,AGENT("AGENT")
        ;

        private String value;

        AgentPaymentobjectEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * Scans the constants in order, comparing with equals, so matching is case-sensitive:
         * "AGENT" yields AGENT, while "agent", unknown text or null yield null rather than an
         * exception.
         */
        public static AgentPaymentobjectEnum fromValue(String text) {
            for (AgentPaymentobjectEnum b : AgentPaymentobjectEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }
    }

    /**
     * Entry point with checking always on; the result is the same target object that was passed
     * in.
     */
    public static TmcSupplierDto updateFields(
                      TmcSupplierDto etalonTmcSupplierDto
                    , TmcSupplierDto editedTmcSupplierDto
                    , List<String> fields)
    {
        return updateFields(
                etalonTmcSupplierDto
                , editedTmcSupplierDto
                , fields, true);
    }

    /**
     * For each requested name, copies that property's value from editedTmcSupplierDto onto
     * etalonTmcSupplierDto, nulls included, and returns the target. Copying pk changes what
     * getIdentifier reports for the target afterwards.
     */
    protected static TmcSupplierDto updateFields(
                          TmcSupplierDto etalonTmcSupplierDto
                        , TmcSupplierDto editedTmcSupplierDto
                        , List<String> fields
                        , boolean checkFields)
    {
        // Any name outside fields aborts the call before any copy, so no partial update happens on
        // this path.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException(
                    "The edit fields array do not match with fields of the object.");
        }

        // nothing to copy from
        if (editedTmcSupplierDto == null) {
            return etalonTmcSupplierDto;
        }

        // With checking off, an unknown name matches no case and is ignored; a repeated name
        // copies the same value again.
        for (String field : fields)
        {
            switch (field)
            {
                case "pk":
                    etalonTmcSupplierDto.setPk(
                            editedTmcSupplierDto.getPk()
                    );
                    break;
                case "agentPaymentobject":
                    etalonTmcSupplierDto.setAgentPaymentobject(
                            editedTmcSupplierDto.getAgentPaymentobject()
                    );
                    break;
            }
        }
        return etalonTmcSupplierDto;
    }

    /**
     * Accepts a list only if every entry is "pk" or "agentPaymentobject"; an empty list passes.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields)
    {
        return fields.containsAll(editFields);
    }
}
