/*
 * A request object pairing a cash id and a host string with a nested CashConfigOptionsDto and SSH
 * connection properties. It uses the same partial-update pattern as the options class:
 * updateFields checks the names against `fields`, then copies the named top-level values from the
 * edited object onto the etalon object. Nested objects are copied by reference rather than merged.
 * equals and hashCode reach into the nested objects through their own equals and hashCode.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;

/**
 * Only four top-level names are known here. Individual flags inside `options` cannot be named in
 * updateFields; the whole options object is replaced.
 */
public class CashConfigPropertiesDto {

    /**
     * Both string fields start as null and are not checked for format here.
     */
    @Schema
    @ApiModelProperty(value = "Id кассы")
    private String cashId = null;

    @Schema
    @ApiModelProperty(value = "Адрес КС")
    private String meldeVexHost = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private CashConfigOptionsDto options = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private SshPropertyConnectDto sshProperties = null;


    /**
     * As in the options class, the unique-list and referenced sets are empty, and the other three
     * sets hold all four names.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll( Sets.newHashSet( "cashId", "meldeVexHost", "options", "sshProperties" ) );
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll( Sets.newHashSet( "cashId", "meldeVexHost", "options", "sshProperties" ) );
        return updatedFields;
    }

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll( Sets.newHashSet() );
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll( Sets.newHashSet( "cashId", "meldeVexHost", "options", "sshProperties" ) );
        return multiUpdatedFields;
    }

    public CashConfigPropertiesDto cashId(String cashId) {
        this.cashId = cashId;
        return this;
    }

    public CashConfigPropertiesDto meldeVexHost(String meldeVexHost) {
        this.meldeVexHost = meldeVexHost;
        return this;
    }

    public CashConfigPropertiesDto options(CashConfigOptionsDto options) {
        this.options = options;
        return this;
    }

    public CashConfigPropertiesDto sshProperties(SshPropertyConnectDto sshProperties) {
        this.sshProperties = sshProperties;
        return this;
    }

    /**
     * Always runs the name check before copying.
     */
    public static CashConfigPropertiesDto updateFields(CashConfigPropertiesDto etalonCashConfigPropertiesDto, CashConfigPropertiesDto editedCashConfigPropertiesDto, List<String> fields) {
        return updateFields( etalonCashConfigPropertiesDto, editedCashConfigPropertiesDto, fields, true );
    }

    /**
     * With checkFields = false, unknown names fall through the switch and are ignored.
     */
    protected static CashConfigPropertiesDto updateFields(CashConfigPropertiesDto etalonCashConfigPropertiesDto, CashConfigPropertiesDto editedCashConfigPropertiesDto, List<String> fields, boolean checkFields) {

        // The check comes first, so a bad list throws even when the edited object is null.
        if ( checkFields == true && !checkAllFieldsAllowedInModel( fields ) ) {
            throw new IllegalArgumentException( "The edit fields array do not match with fields of the object." );
        }

        // nothing to copy from
        if ( editedCashConfigPropertiesDto == null ) {
            return etalonCashConfigPropertiesDto;
        }

        // setOptions and setSshProperties store the edited object's references, so afterwards the
        // etalon and the edited object share the same nested instances, and changing one changes
        // what the other sees.
        for ( String field : fields ) {
            switch ( field ) {
                case "cashId": {
                    etalonCashConfigPropertiesDto.setCashId( editedCashConfigPropertiesDto.getCashId() );
                    break;
                }

                case "meldeVexHost": {
                    etalonCashConfigPropertiesDto.setMeldeVexHost( editedCashConfigPropertiesDto.getMeldeVexHost() );
                    break;
                }

                case "options": {
                    etalonCashConfigPropertiesDto.setOptions( editedCashConfigPropertiesDto.getOptions() );
                    break;
                }

                case "sshProperties": {
                    etalonCashConfigPropertiesDto.setSshProperties( editedCashConfigPropertiesDto.getSshProperties() );
                    break;
                }
            }
        }

        return etalonCashConfigPropertiesDto;
    }

    /**
     * Tests membership only; an empty list is accepted.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll( editFields );
    }

    public String getCashId() {
        return cashId;
    }

    public String getMeldeVexHost() {
        return meldeVexHost;
    }

    public CashConfigOptionsDto getOptions() {
        return options;
    }

    public SshPropertyConnectDto getSshProperties() {
        return sshProperties;
    }

    public void setCashId(String cashId) {
        this.cashId = cashId;
    }

    public void setMeldeVexHost(String meldeVexHost) {
        this.meldeVexHost = meldeVexHost;
    }

    public void setOptions(CashConfigOptionsDto options) {
        this.options = options;
    }

    public void setSshProperties(SshPropertyConnectDto sshProperties) {
        this.sshProperties = sshProperties;
    }

    public String toString() {
        return "CashConfigPropertiesDto(cashId=" + this.getCashId() + ", meldeVexHost=" + this.getMeldeVexHost() + ", options=" + this.getOptions() + ", sshProperties=" + this.getSshProperties() + ")";
    }

    /**
     * Null-safe per field; for options it calls CashConfigOptionsDto.equals, so two separate
     * options objects with matching flags count as equal.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof CashConfigPropertiesDto)) {
            return false;
        } else {
            CashConfigPropertiesDto other = (CashConfigPropertiesDto)o;
            if (!other.canEqual(this)) {
                return false;
            } else {
                cashIdCheck: {
                    Object this$cashId = this.getCashId();
                    Object other$cashId = other.getCashId();
                    if (this$cashId == null) {
                        if (other$cashId == null) {
                            break cashIdCheck;
                        }
                    } else if (this$cashId.equals(other$cashId)) {
                        break cashIdCheck;
                    }

                    return false;
                }

                Object this$meldeVexHost = this.getMeldeVexHost();
                Object other$meldeVexHost = other.getMeldeVexHost();
                if (this$meldeVexHost == null) {
                    if (other$meldeVexHost != null) {
                        return false;
                    }
                } else if (!this$meldeVexHost.equals(other$meldeVexHost)) {
                    return false;
                }

                optionsCheck: {
                    Object this$options = this.getOptions();
                    Object other$options = other.getOptions();
                    if (this$options == null) {
                        if (other$options == null) {
                            break optionsCheck;
                        }
                    } else if (this$options.equals(other$options)) {
                        break optionsCheck;
                    }

                    return false;
                }

                Object this$sshProperties = this.getSshProperties();
                Object other$sshProperties = other.getSshProperties();
                if (this$sshProperties == null) {
                    if (other$sshProperties != null) {
                        return false;
                    }
                } else if (!this$sshProperties.equals(other$sshProperties)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * Lets a subclass refuse equality with base instances while keeping equals symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof CashConfigPropertiesDto;
    }

    /**
     * Uses the same 59 multiplier and 43-for-null scheme. With all four fields null: 1*59+43 =
     * 102, 102*59+43 = 6061, 6061*59+43 = 357642, 357642*59+43 = 21100921.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $cashId = this.getCashId();
        result = result * 59 + ($cashId == null ? 43 : $cashId.hashCode());
        Object $meldeVexHost = this.getMeldeVexHost();
        result = result * 59 + ($meldeVexHost == null ? 43 : $meldeVexHost.hashCode());
        // This delegates to the nested options hashCode, which matches the options equals used
        // above.
        Object $options = this.getOptions();
        result = result * 59 + ($options == null ? 43 : $options.hashCode());
        Object $sshProperties = this.getSshProperties();
        result = result * 59 + ($sshProperties == null ? 43 : $sshProperties.hashCode());
        return result;
    }
}
