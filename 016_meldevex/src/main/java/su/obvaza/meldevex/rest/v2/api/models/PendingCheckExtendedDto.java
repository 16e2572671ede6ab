/*
 * Holds a name, a quantity cquant and a price as a REST model with no identifier, since it does
 * not implement ObjectWithId. Its static name sets hold the three property names and drive a
 * checked merge: updateFields validates the names against fields, then copies each listed property
 * from the edited instance onto the reference one. equals and hashCode use all three properties.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.Size;

public class PendingCheckExtendedDto  {

    
    @Schema
    @Size(max=200)
    @ApiModelProperty("Название позиции")
            
    private String name = null;
    

    
    /**
     * Because BigDecimal equality includes scale, quantities of 2 and 2.0 make two DTOs unequal.
     */
    @Valid
    @Schema
    @ApiModelProperty("Количество")
            
    private BigDecimal cquant = null;
    

    
    @Valid
    @Schema
    @ApiModelProperty("Цена")
            
    private BigDecimal price = null;
    

    /**
     * An empty immutable set, so no single property is listed here.
     */
    public final static Set<String> listUniqueFields = ImmutableSet.of();


    /**
     * Serves as the whitelist that checkAllFieldsAllowedInModel reads; it is built during class
     * initialisation.
     */
    public static final Set<String> fields = preparedFields();

    public static final Set<String> updatedFields = updatedFields();

    public static final Set<String> referencedFields = referencedFields();

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {

        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet( "name", "cquant", "price" ));

        return preparedFields;
    }

    private static Set<String> updatedFields() {

        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet( "name", "cquant", "price" ));

        return updatedFields;
    }

    private static Set<String> referencedFields() {

        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet( ));

        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {

        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet( "name", "cquant", "price" ));

        return multiUpdatedFields;
    }

    public PendingCheckExtendedDto name(String name) {
        this.name = name;
        return this;
    }

    public PendingCheckExtendedDto cquant(BigDecimal cquant) {
        this.cquant = cquant;
        return this;
    }

    public PendingCheckExtendedDto price(BigDecimal price) {
        this.price = price;
        return this;
    }

        
    public static PendingCheckExtendedDto updateFields(PendingCheckExtendedDto etalonPendingCheckExtendedDto,
                                           PendingCheckExtendedDto editedPendingCheckExtendedDto,
                                           List<String> fields) {
        return updateFields(etalonPendingCheckExtendedDto, editedPendingCheckExtendedDto, fields, true);
    }
    
    /**
     * When checkFields is false, unknown names fall through the switch and are ignored. The
     * reference object must be non-null whenever the edited one is non-null and the list is not
     * empty.
     */
    protected static PendingCheckExtendedDto updateFields(PendingCheckExtendedDto etalonPendingCheckExtendedDto,
                                              PendingCheckExtendedDto editedPendingCheckExtendedDto,
                                              List<String> fields,
                                              boolean checkFields) {
        // Throws IllegalArgumentException if any requested name is absent from fields. For
        // example, ["name","qty"] fails because "qty" is not listed.
        if(checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // nothing to copy from
        if(editedPendingCheckExtendedDto == null) {
            return etalonPendingCheckExtendedDto;
        }
        
        for (String field: fields) {
            switch(field) {
            
            case "name": {
                etalonPendingCheckExtendedDto.setName(editedPendingCheckExtendedDto.getName());
                break;
            }
            
            case "cquant": {
                // Copies whatever value the edited side holds, so a null quantity there clears the
                // reference's quantity.
                etalonPendingCheckExtendedDto.setCquant(editedPendingCheckExtendedDto.getCquant());
                break;
            }
            
            case "price": {
                etalonPendingCheckExtendedDto.setPrice(editedPendingCheckExtendedDto.getPrice());
                break;
            }
            
            }
        }
        return etalonPendingCheckExtendedDto;
    }

    /**
     * Uses the static fields set, not updateFields' parameter of the same name. An empty list
     * returns true.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

    public String getName() {
        return name;
    }
    public BigDecimal getCquant() {
        return cquant;
    }
    public BigDecimal getPrice() {
        return price;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setCquant(BigDecimal cquant) {
        this.cquant = cquant;
    }
    public void setPrice(BigDecimal price) {
        this.price = price;
    }
    
    @Override
    public String toString() {
        return "PendingCheckExtendedDto(name=" + this.getName() + ", cquant=" + this.getCquant() + ", price=" + this.getPrice() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PendingCheckExtendedDto)) return false;
        final PendingCheckExtendedDto other = (PendingCheckExtendedDto) o;
        // Asking the other object lets a subclass that overrides canEqual refuse equality with a
        // base instance, so equals stays symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$cquant = this.getCquant();
        final Object other$cquant = other.getCquant();
        if (this$cquant == null ? other$cquant != null : !this$cquant.equals(other$cquant)) return false;
        final Object this$price = this.getPrice();
        final Object other$price = other.getPrice();
        if (this$price == null ? other$price != null : !this$price.equals(other$price)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof PendingCheckExtendedDto;
    }

    @Override
    public int hashCode() {
        // With all three properties null, the hash is ((1*59+43)*59+43)*59+43 = 357642.
        final int PRIME = 59;
        int result = 1;
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $cquant = this.getCquant();
        result = result * PRIME + ($cquant == null ? 43 : $cquant.hashCode());
        final Object $price = this.getPrice();
        result = result * PRIME + ($price == null ? 43 : $price.hashCode());
        return result;
    }
}
