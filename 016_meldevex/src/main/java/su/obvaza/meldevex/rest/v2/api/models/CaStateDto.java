/*
 * Carries four times for the certificate service of a puppet master, named rootCert, rootCRL,
 * puppet and puppetDb, each a Date that is null until set. Jackson reads and writes every one in
 * the pattern yyyy-MM-dd'T'HH:mm:ss.SSSZ, and the same format is declared on the setters as well
 * as on the fields. Static name sets, built once at class load, list the four properties.
 * updateFields checks the requested names against the fields set, then copies the named values
 * from an edited instance onto a reference instance. equals and hashCode compare and mix all four
 * times.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

/**
 * Время истечения сертификатов и CRL сервиса сертификации puppet мастера
 */
@Schema(description="Время истечения сертификатов и CRL сервиса сертификации puppet мастера")
public class CaStateDto {
    
    /**
     * Values are written with three-digit milliseconds and a numeric zone offset such as +0300.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "")
    private Date rootCert = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "")
    private Date rootCRL = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "")
    private Date puppet = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "")
    private Date puppetDb = null;

    /**
     * Empty: none of the four properties must be unique across a list.
     */
    public final static Set<String> listUniqueFields = ImmutableSet.of();
    
    /**
     * Holds all four property names and is the only set that checkAllFieldsAllowedInModel tests
     * against.
     */
    public final static Set<String> fields = preparedFields();
    
    public final static Set<String> updatedFields = updatedFields();
    
    public final static Set<String> referencedFields = referencedFields();
    
    public final static Set<String> multiUpdatedFields = multiUpdatedFields();
    
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("rootCert", "rootCRL", "puppet", "puppetDb"));
        return preparedFields;
    }
    
    /**
     * Ends up empty, as do referencedFields and multiUpdatedFields; updateFields reads none of
     * these three sets.
     */
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet());
        return updatedFields;
    } 
    
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    } 
    
    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet());
        return multiUpdatedFields;
    } 

    public static CaStateDto updateFields(CaStateDto etalonCaStateDto, 
                                          CaStateDto editedCaStateDto, 
                                          List<String> fields) {
        return updateFields(etalonCaStateDto, editedCaStateDto, fields, true);
    }
    
    /**
     * Inside this method the parameter fields hides the static set, and the check still reaches
     * the static one through checkAllFieldsAllowedInModel. An empty list returns the reference
     * object unchanged, and a null list throws NullPointerException.
     */
    protected static CaStateDto updateFields(CaStateDto etalonCaStateDto, 
                                             CaStateDto editedCaStateDto, 
                                             List<String> fields,
                                             boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // Each listed name copies the edited value onto the reference object, null included, so
        // listing rootCRL when the edited object has none clears it. A repeated name simply copies
        // the same value again.
        for(String field : fields){
            // The switch has no default branch, so with checkFields false any name other than the
            // four is skipped without error.
            switch (field) {
                case "rootCert":
                    etalonCaStateDto.setRootCert(editedCaStateDto.getRootCert());
                    break;
                case "rootCRL":
                    etalonCaStateDto.setRootCRL(editedCaStateDto.getRootCRL());
                    break;
                case "puppet":
                    etalonCaStateDto.setPuppet(editedCaStateDto.getPuppet());
                    break;
                case "puppetDb":
                    etalonCaStateDto.setPuppetDb(editedCaStateDto.getPuppetDb());
                    break;
            }
        }
        return etalonCaStateDto;
    }
    
    /**
     * For example, [rootCert, puppet] returns true and [rootCert, serial] returns false, and false
     * makes the checked updateFields throw IllegalArgumentException before anything is copied.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }
    
    public Date getRootCert() {
        return rootCert;
    }

    
    public Date getRootCRL() {
        return rootCRL;
    }

    
    public Date getPuppet() {
        return puppet;
    }

    
    public Date getPuppetDb() {
        return puppetDb;
    }
    /**
     * The pattern is declared here as well, so Jackson also applies it when it fills this property
     * through the setter.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    public void setRootCert(Date rootCert) {
        this.rootCert = rootCert;
    }

    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    public void setRootCRL(Date rootCRL) {
        this.rootCRL = rootCRL;
    }

    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    public void setPuppet(Date puppet) {
        this.puppet = puppet;
    }

    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    public void setPuppetDb(Date puppetDb) {
        this.puppetDb = puppetDb;
    }

    @Override
    public String toString() {
        // Dates print through Date.toString, not through the JSON pattern.
        return "CaStateDto(rootCert=" + this.getRootCert() + ", rootCRL=" + this.getRootCRL() + ", puppet=" + this.getPuppet() + ", puppetDb=" + this.getPuppetDb() + ")";
    }

    @Override
    public boolean equals(final java.lang.Object o) {
        if (o == this) return true;
        if (!(o instanceof CaStateDto)) return false;
        final CaStateDto other = (CaStateDto) o;
        // A subclass that overrides canEqual can refuse to equal a plain CaStateDto, which keeps
        // equals symmetric.
        if (!other.canEqual((java.lang.Object) this)) return false;
        final java.lang.Object this$rootCert = this.getRootCert();
        final java.lang.Object other$rootCert = other.getRootCert();
        // Date equality compares millisecond instants, so the same moment written with two
        // different zone offsets counts as equal.
        if (this$rootCert == null ? other$rootCert != null : !this$rootCert.equals(other$rootCert)) return false;
        final java.lang.Object this$rootCRL = this.getRootCRL();
        final java.lang.Object other$rootCRL = other.getRootCRL();
        if (this$rootCRL == null ? other$rootCRL != null : !this$rootCRL.equals(other$rootCRL)) return false;
        final java.lang.Object this$puppet = this.getPuppet();
        final java.lang.Object other$puppet = other.getPuppet();
        if (this$puppet == null ? other$puppet != null : !this$puppet.equals(other$puppet)) return false;
        final java.lang.Object this$puppetDb = this.getPuppetDb();
        final java.lang.Object other$puppetDb = other.getPuppetDb();
        if (this$puppetDb == null ? other$puppetDb != null : !this$puppetDb.equals(other$puppetDb)) return false;
        return true;
    }

    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof CaStateDto;
    }

    @Override
    public int hashCode() {
        // For each property the running value is multiplied by 59 and the property's hash, or 43
        // for null, is added. With all four null the running value goes 102, 6061, 357642 and
        // finally 21100921.
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $rootCert = this.getRootCert();
        result = result * PRIME + ($rootCert == null ? 43 : $rootCert.hashCode());
        final java.lang.Object $rootCRL = this.getRootCRL();
        result = result * PRIME + ($rootCRL == null ? 43 : $rootCRL.hashCode());
        final java.lang.Object $puppet = this.getPuppet();
        result = result * PRIME + ($puppet == null ? 43 : $puppet.hashCode());
        final java.lang.Object $puppetDb = this.getPuppetDb();
        result = result * PRIME + ($puppetDb == null ? 43 : $puppetDb.hashCode());
        return result;
    }
}
