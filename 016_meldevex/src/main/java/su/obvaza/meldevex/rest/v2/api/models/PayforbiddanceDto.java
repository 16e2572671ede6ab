/*
 * Carries a single composite-key value, pk, as a REST model, together with static sets of property
 * names and a merge helper that copies named properties from an edited copy onto a reference copy.
 * The name sets are built once, in declaration order, during class initialisation. updateFields
 * checks the requested names against fields before it copies anything. equals, hashCode and
 * getIdentifier all depend only on pk.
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

import su.obvaza.meldevex.common.rest.ObjectWithId;

public class PayforbiddanceDto implements ObjectWithId  {

    
    @Valid
    @Schema(required = true)
    @ApiModelProperty("составной ключ из полей valutcode и deptcode")
    @NotNull
            
    private SimpleMapDto pk = null;
    

    /**
     * An empty immutable set, unlike the four sets below, which are HashSets built by the helper
     * methods.
     */
    public final static Set<String> listUniqueFields = ImmutableSet.of();


    /**
     * checkAllFieldsAllowedInModel reads this set, so it is the whitelist that updateFields
     * enforces.
     */
    public static final Set<String> fields = preparedFields();

    public static final Set<String> updatedFields = updatedFields();

    /**
     * Stays empty because the helper adds no names.
     */
    public static final Set<String> referencedFields = referencedFields();

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {

        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet( "pk" ));

        return preparedFields;
    }

    private static Set<String> updatedFields() {

        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet( "pk" ));

        return updatedFields;
    }

    private static Set<String> referencedFields() {

        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet( ));

        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {

        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet( "pk" ));

        return multiUpdatedFields;
    }

    public PayforbiddanceDto pk(SimpleMapDto pk) {
        this.pk = pk;
        return this;
    }

    /**
     * Returns the pk object itself, or null when it is unset; no copy is made.
     */
    @Override
    public Object getIdentifier() {
        if(pk == null) {
            return null;
        }
        else {
            return pk ;
        }
    }

        
    public static PayforbiddanceDto updateFields(PayforbiddanceDto etalonPayforbiddanceDto,
                                           PayforbiddanceDto editedPayforbiddanceDto,
                                           List<String> fields) {
        return updateFields(etalonPayforbiddanceDto, editedPayforbiddanceDto, fields, true);
    }
    
    /**
     * The fields list must be non-null when checkFields is true. When checkFields is false, names
     * without a matching case are skipped silently because the switch has no default. An empty
     * list copies nothing and returns the reference object unchanged.
     */
    protected static PayforbiddanceDto updateFields(PayforbiddanceDto etalonPayforbiddanceDto,
                                              PayforbiddanceDto editedPayforbiddanceDto,
                                              List<String> fields,
                                              boolean checkFields) {
        if(checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // nothing to copy from
        if(editedPayforbiddanceDto == null) {
            return etalonPayforbiddanceDto;
        }
        
        for (String field: fields) {
            switch(field) {
            
            case "pk": {
                // Assigns the reference, so both DTOs then share the same key instance, and a null
                // key on the edited side clears the reference's key.
                etalonPayforbiddanceDto.setPk(editedPayforbiddanceDto.getPk());
                break;
            }
            
            }
        }
        return etalonPayforbiddanceDto;
    }

    /**
     * Reads the static fields set, not the updateFields parameter of the same name. An empty list
     * passes, because containsAll of an empty collection is true.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

    public SimpleMapDto getPk() {
        return pk;
    }
    public void setPk(SimpleMapDto pk) {
        this.pk = pk;
    }
    
    @Override
    public String toString() {
        return "PayforbiddanceDto(pk=" + this.getPk() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PayforbiddanceDto)) return false;
        final PayforbiddanceDto other = (PayforbiddanceDto) o;
        // Asking the other object lets a subclass that overrides canEqual refuse equality with a
        // plain instance, so equals stays symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$pk = this.getPk();
        final Object other$pk = other.getPk();
        if (this$pk == null ? other$pk != null : !this$pk.equals(other$pk)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof PayforbiddanceDto;
    }

    @Override
    public int hashCode() {
        // With pk null, the result is 1*59+43 = 102.
        final int PRIME = 59;
        int result = 1;
        final Object $pk = this.getPk();
        result = result * PRIME + ($pk == null ? 43 : $pk.hashCode());
        return result;
    }
}
