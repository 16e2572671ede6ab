/*
 * Models a pending-check record for the REST layer: an integer id, a document id, a status object,
 * shop and cash codes, open and close timestamps, a Boolean lastState, a sum and a user name.
 * Fluent setters support building an instance, and the plain accessors serve mapping. The static
 * name sets each list all ten properties. updateFields checks the requested names against fields,
 * then merges the listed properties from an edited instance into a reference instance. id serves
 * as the identifier, while equals and hashCode compare all ten properties.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.Size;

import su.obvaza.meldevex.common.rest.ObjectWithId;

public class PendingCheckDto implements ObjectWithId  {

    
    /**
     * id is also the only entry in listUniqueFields and the value that getIdentifier returns.
     */
    @Schema
    @ApiModelProperty("Идентификатор операции")
            
    private Integer id = null;
    

    
    @Schema
    @ApiModelProperty("Идентификатор отложенного документа")
            
    private String documentid = null;
    

    
    @Valid
    @Schema
    @ApiModelProperty("")
            
    private PendingCheckStatusDto state = null;
    

    
    @Size(max=50)
    @Schema
    @ApiModelProperty("Код магазина")
            
    private String shopcode = null;
    

    
    @Size(max=50)
    @Schema
    @ApiModelProperty("Код кассы")
            
    private String cashcode = null;
    

    
    /**
     * Jackson writes this value with millisecond precision and a numeric zone offset (pattern
     * letter Z). The setter carries the same pattern, so reading JSON uses it too.
     */
    @Valid
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @ApiModelProperty("Дата и время открытия чека")
            
    private Date openDate = null;
    

    
    @Valid
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @ApiModelProperty("Дата и время открытия чека")
            
    private Date closeDate = null;
    

    
    @Schema
    @ApiModelProperty("Чек полностью отменен")
            
    private Boolean lastState = null;
    

    
    /**
     * BigDecimal equality includes scale, so sums of 10.0 and 10.00 make two otherwise identical
     * DTOs unequal.
     */
    @Valid
    @Schema
    @ApiModelProperty("Сумма документа")
            
    private BigDecimal sum = null;
    

    
    @Size(max=100)
    @Schema
    @ApiModelProperty("")
            
    private String username = null;
    

    /**
     * An immutable one-element set, unlike the HashSets built below.
     */
    public final static Set<String> listUniqueFields = ImmutableSet.of("id");


    /**
     * Serves as the whitelist for checkAllFieldsAllowedInModel. It is initialised before the other
     * sets because static fields initialise in declaration order.
     */
    public static final Set<String> fields = preparedFields();

    public static final Set<String> updatedFields = updatedFields();

    public static final Set<String> referencedFields = referencedFields();

    /**
     * Holds the same ten names as fields and updatedFields, but the three are separate HashSet
     * instances, so changing one leaves the others as they are.
     */
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {

        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet( "id", "documentid", "state", "shopcode", "cashcode", "openDate", "closeDate", "lastState", "sum", "username" ));

        return preparedFields;
    }

    private static Set<String> updatedFields() {

        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet( "id", "documentid", "state", "shopcode", "cashcode", "openDate", "closeDate", "lastState", "sum", "username" ));

        return updatedFields;
    }

    /**
     * Stays empty because the helper adds no names.
     */
    private static Set<String> referencedFields() {

        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet( ));

        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {

        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet( "id", "documentid", "state", "shopcode", "cashcode", "openDate", "closeDate", "lastState", "sum", "username" ));

        return multiUpdatedFields;
    }

    public PendingCheckDto id(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * Returns the boxed Integer id, or null while no id is set.
     */
    @Override
    public Object getIdentifier() {
        if(id == null) {
            return null;
        }
        else {
            return id ;
        }
    }

    public PendingCheckDto documentid(String documentid) {
        this.documentid = documentid;
        return this;
    }

    public PendingCheckDto state(PendingCheckStatusDto state) {
        this.state = state;
        return this;
    }

    public PendingCheckDto shopcode(String shopcode) {
        this.shopcode = shopcode;
        return this;
    }

    public PendingCheckDto cashcode(String cashcode) {
        this.cashcode = cashcode;
        return this;
    }

    public PendingCheckDto openDate(Date openDate) {
        this.openDate = openDate;
        return this;
    }

    public PendingCheckDto closeDate(Date closeDate) {
        this.closeDate = closeDate;
        return this;
    }

    public PendingCheckDto lastState(Boolean lastState) {
        this.lastState = lastState;
        return this;
    }

    public PendingCheckDto sum(BigDecimal sum) {
        this.sum = sum;
        return this;
    }

    public PendingCheckDto username(String username) {
        this.username = username;
        return this;
    }

        
    /**
     * The public entry point, which always validates the names before copying.
     */
    public static PendingCheckDto updateFields(PendingCheckDto etalonPendingCheckDto,
                                           PendingCheckDto editedPendingCheckDto,
                                           List<String> fields) {
        return updateFields(etalonPendingCheckDto, editedPendingCheckDto, fields, true);
    }
    
    protected static PendingCheckDto updateFields(PendingCheckDto etalonPendingCheckDto,
                                              PendingCheckDto editedPendingCheckDto,
                                              List<String> fields,
                                              boolean checkFields) {
        // Throws if any name is missing from fields. For example, ["id","shop"] fails because
        // "shop" is not listed. A null list fails with a NullPointerException from containsAll.
        if(checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // nothing to copy from
        if(editedPendingCheckDto == null) {
            return etalonPendingCheckDto;
        }
        
        // Each case writes a different property, so the list order does not change the result, and
        // a duplicate name only repeats the same copy. The reference object must be non-null from
        // here on.
        for (String field: fields) {
            switch(field) {
            
            case "id": {
                // Copies nulls as well, so listing a property that is null on the edited side
                // clears it on the reference side.
                etalonPendingCheckDto.setId(editedPendingCheckDto.getId());
                break;
            }
            
            case "documentid": {
                etalonPendingCheckDto.setDocumentid(editedPendingCheckDto.getDocumentid());
                break;
            }
            
            case "state": {
                // Assigns the status object by reference, so both DTOs then point to the same
                // instance.
                etalonPendingCheckDto.setState(editedPendingCheckDto.getState());
                break;
            }
            
            case "shopcode": {
                etalonPendingCheckDto.setShopcode(editedPendingCheckDto.getShopcode());
                break;
            }
            
            case "cashcode": {
                etalonPendingCheckDto.setCashcode(editedPendingCheckDto.getCashcode());
                break;
            }
            
            case "openDate": {
                // java.util.Date is mutable and only the reference is copied, so mutating the Date
                // through either DTO afterwards shows up in both.
                etalonPendingCheckDto.setOpenDate(editedPendingCheckDto.getOpenDate());
                break;
            }
            
            case "closeDate": {
                etalonPendingCheckDto.setCloseDate(editedPendingCheckDto.getCloseDate());
                break;
            }
            
            case "lastState": {
                etalonPendingCheckDto.setLastState(editedPendingCheckDto.getLastState());
                break;
            }
            
            case "sum": {
                etalonPendingCheckDto.setSum(editedPendingCheckDto.getSum());
                break;
            }
            
            case "username": {
                etalonPendingCheckDto.setUsername(editedPendingCheckDto.getUsername());
                break;
            }
            
            }
        }
        return etalonPendingCheckDto;
    }

    /**
     * Reads the static fields set, not the caller's list of the same name. An empty list returns
     * true.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

    public Integer getId() {
        return id;
    }
    public String getDocumentid() {
        return documentid;
    }
    public PendingCheckStatusDto getState() {
        return state;
    }
    public String getShopcode() {
        return shopcode;
    }
    public String getCashcode() {
        return cashcode;
    }
    public Date getOpenDate() {
        return openDate;
    }
    public Date getCloseDate() {
        return closeDate;
    }
    public Boolean getLastState() {
        return lastState;
    }
    public BigDecimal getSum() {
        return sum;
    }
    public String getUsername() {
        return username;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public void setDocumentid(String documentid) {
        this.documentid = documentid;
    }
    public void setState(PendingCheckStatusDto state) {
        this.state = state;
    }
    public void setShopcode(String shopcode) {
        this.shopcode = shopcode;
    }
    public void setCashcode(String cashcode) {
        this.cashcode = cashcode;
    }
    /**
     * Repeats the field's pattern so that Jackson applies it when it deserialises through the
     * setter.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    public void setOpenDate(Date openDate) {
        this.openDate = openDate;
    }
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    public void setCloseDate(Date closeDate) {
        this.closeDate = closeDate;
    }
    public void setLastState(Boolean lastState) {
        this.lastState = lastState;
    }
    public void setSum(BigDecimal sum) {
        this.sum = sum;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    
    @Override
    public String toString() {
        return "PendingCheckDto(id=" + this.getId() + ", documentid=" + this.getDocumentid() + ", state=" + this.getState() + ", shopcode=" + this.getShopcode() + ", cashcode=" + this.getCashcode() + ", openDate=" + this.getOpenDate() + ", closeDate=" + this.getCloseDate() + ", lastState=" + this.getLastState() + ", sum=" + this.getSum() + ", username=" + this.getUsername() + ")";
    }

    /**
     * Checks the properties in a fixed order, starting with id and lastState, and returns false at
     * the first mismatch. Two nulls count as equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PendingCheckDto)) return false;
        final PendingCheckDto other = (PendingCheckDto) o;
        // Asking the other object lets a subclass that overrides canEqual refuse equality with a
        // base instance, keeping equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$lastState = this.getLastState();
        final Object other$lastState = other.getLastState();
        if (this$lastState == null ? other$lastState != null : !this$lastState.equals(other$lastState)) return false;
        final Object this$documentid = this.getDocumentid();
        final Object other$documentid = other.getDocumentid();
        if (this$documentid == null ? other$documentid != null : !this$documentid.equals(other$documentid)) return false;
        final Object this$state = this.getState();
        final Object other$state = other.getState();
        if (this$state == null ? other$state != null : !this$state.equals(other$state)) return false;
        final Object this$shopcode = this.getShopcode();
        final Object other$shopcode = other.getShopcode();
        if (this$shopcode == null ? other$shopcode != null : !this$shopcode.equals(other$shopcode)) return false;
        final Object this$cashcode = this.getCashcode();
        final Object other$cashcode = other.getCashcode();
        if (this$cashcode == null ? other$cashcode != null : !this$cashcode.equals(other$cashcode)) return false;
        final Object this$openDate = this.getOpenDate();
        final Object other$openDate = other.getOpenDate();
        if (this$openDate == null ? other$openDate != null : !this$openDate.equals(other$openDate)) return false;
        final Object this$closeDate = this.getCloseDate();
        final Object other$closeDate = other.getCloseDate();
        if (this$closeDate == null ? other$closeDate != null : !this$closeDate.equals(other$closeDate)) return false;
        final Object this$sum = this.getSum();
        final Object other$sum = other.getSum();
        if (this$sum == null ? other$sum != null : !this$sum.equals(other$sum)) return false;
        final Object this$username = this.getUsername();
        final Object other$username = other.getUsername();
        if (this$username == null ? other$username != null : !this$username.equals(other$username)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof PendingCheckDto;
    }

    /**
     * Mixes in exactly the properties that equals compares, so equal objects get equal hashes.
     * Each null adds 43. int overflow wraps silently and stays consistent.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $lastState = this.getLastState();
        result = result * PRIME + ($lastState == null ? 43 : $lastState.hashCode());
        final Object $documentid = this.getDocumentid();
        result = result * PRIME + ($documentid == null ? 43 : $documentid.hashCode());
        final Object $state = this.getState();
        result = result * PRIME + ($state == null ? 43 : $state.hashCode());
        final Object $shopcode = this.getShopcode();
        result = result * PRIME + ($shopcode == null ? 43 : $shopcode.hashCode());
        final Object $cashcode = this.getCashcode();
        result = result * PRIME + ($cashcode == null ? 43 : $cashcode.hashCode());
        final Object $openDate = this.getOpenDate();
        result = result * PRIME + ($openDate == null ? 43 : $openDate.hashCode());
        final Object $closeDate = this.getCloseDate();
        result = result * PRIME + ($closeDate == null ? 43 : $closeDate.hashCode());
        final Object $sum = this.getSum();
        result = result * PRIME + ($sum == null ? 43 : $sum.hashCode());
        final Object $username = this.getUsername();
        result = result * PRIME + ($username == null ? 43 : $username.hashCode());
        return result;
    }
}
