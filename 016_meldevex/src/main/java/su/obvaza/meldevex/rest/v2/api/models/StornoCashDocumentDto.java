/*
 * Holds one cash-document storno record for the v2 REST layer as seven nullable values: an integer
 * id, a cash code, a user name, an integer check number, a timestamp, a BigDecimal sum and a
 * Boolean flag. Instances are filled through chainable setters or plain setters and read through
 * getters, with getIdentifier exposing the id for the ObjectWithId contract. Static name sets list
 * which property names the model knows. updateFields copies the named properties from an edited
 * instance onto a reference instance, but only after checkAllFieldsAllowedInModel confirms every
 * name is in fields. equals and hashCode both cover all seven values.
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

import su.obvaza.meldevex.common.rest.ObjectWithId;

public class StornoCashDocumentDto implements ObjectWithId {


    @Schema
    /**
          * Идентификатор кассового документа
         **/
    @ApiModelProperty("Идентификатор кассового документа")
        private Integer id= null;

    @Schema
    /**
          * Код кассы
         **/
    @ApiModelProperty("Код кассы")
        private String cashCode= null;

    @Schema
    /**
          * Имя пользователя
         **/
    @ApiModelProperty("Имя пользователя")
        private String userName= null;

    @Schema
    /**
          * Номер кассового документа
         **/
    @ApiModelProperty("Номер кассового документа")
        private Integer checkNum= null;

    /**
     * Serialized with milliseconds and a numeric zone offset such as +0300; the same pattern is
     * repeated on setTimeEnd.
     */
    @Schema
    /**
          * Время
         **/
    @ApiModelProperty("Время")
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
        private Date timeEnd= null;

    @Schema
    /**
          * Сумма сторно
         **/
    @ApiModelProperty("Сумма сторно")
    @Valid
        private BigDecimal sumB= null;

    @Schema
    /**
          * Чек полностью отменен
         **/
    @ApiModelProperty("Чек полностью отменен")
        private Boolean isFullyCancelled= null;

    /**
     * Only "id" is listed as unique.
     */
    public static final Set<String>  listUniqueFields = ImmutableSet.of(
        "id"
    );

    /**
     * The set that checkAllFieldsAllowedInModel tests against, so a name missing here makes the
     * public updateFields reject the whole list.
     */
    public static final Set<String>  fields = preparedFields();

    private static Set<String> preparedFields()
    {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
        "id",
        "cashCode",
        "userName",
        "checkNum",
        "timeEnd",
        "sumB",
        "isFullyCancelled"
        ));
        return preparedFields;
    }

    /**
     * Same seven names as fields; every property counts as editable.
     */
    public static final Set<String>  updatedFields = updatedFields();

    private static Set<String> updatedFields()
    {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
        "id",
        "cashCode",
        "userName",
        "checkNum",
        "timeEnd",
        "sumB",
        "isFullyCancelled"
        ));
        return updatedFields;
    }

    /**
     * Empty: no property of this model is listed as a reference.
     */
    public static final Set<String>  referencedFields = referencedFields();

    private static Set<String> referencedFields()
    {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet(
        ));
        return referencedFields;
    }

    /**
     * Same seven names again, so every property also counts as editable in bulk.
     */
    public static final Set<String>  multiUpdatedFields = multiUpdatedFields();

    private static Set<String> multiUpdatedFields()
    {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
        "id",
        "cashCode",
        "userName",
        "checkNum",
        "timeEnd",
        "sumB",
        "isFullyCancelled"
        ));
        return multiUpdatedFields;
    }

    /**
     * Chainable setters return this, so new StornoCashDocumentDto().id(7).checkNum(12) builds an
     * instance in one expression.
     */
    public StornoCashDocumentDto id(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * Returns the boxed id, or null when no id has been set yet.
     */
    @Override
    public Object getIdentifier()
    {
        if (id == null)
        {
            return null;
        }

        return id;
    }
    public StornoCashDocumentDto cashCode(String cashCode) {
        this.cashCode = cashCode;
        return this;
    }

    public StornoCashDocumentDto userName(String userName) {
        this.userName = userName;
        return this;
    }

    public StornoCashDocumentDto checkNum(Integer checkNum) {
        this.checkNum = checkNum;
        return this;
    }

    public StornoCashDocumentDto timeEnd(Date timeEnd) {
        this.timeEnd = timeEnd;
        return this;
    }

    public StornoCashDocumentDto sumB(BigDecimal sumB) {
        this.sumB = sumB;
        return this;
    }

    public StornoCashDocumentDto isFullyCancelled(Boolean isFullyCancelled) {
        this.isFullyCancelled = isFullyCancelled;
        return this;
    }

    /**
     * Public entry point; validation is always on.
     */
    public static StornoCashDocumentDto updateFields(
        StornoCashDocumentDto etalonStornoCashDocumentDto,
        StornoCashDocumentDto editedStornoCashDocumentDto,
        List<String> fields
    )
    {
        return updateFields(etalonStornoCashDocumentDto, editedStornoCashDocumentDto, fields, true);
    }

    /**
     * Mutates and returns the same etalon instance, and only reads from the edited one. A null
     * value in edited overwrites the etalon value, so this can clear a field. With checkFields
     * false, names that match no case are skipped silently because the switch has no default.
     */
    protected static StornoCashDocumentDto updateFields(
        StornoCashDocumentDto etalonStornoCashDocumentDto,
        StornoCashDocumentDto editedStornoCashDocumentDto,
        List<String> fields,
        boolean checkFields
    )
    {

        // The check runs before any copy, so a list containing one unknown name leaves the etalon
        // untouched instead of half-updated.
        if (checkFields && !checkAllFieldsAllowedInModel(fields))
        {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        // Each case writes a different property, so list order has no effect and a repeated name
        // just copies the same value twice. An empty list returns the etalon unchanged.
        for (String field : fields)
        {
            switch (field)
            {
                case "id":
                    etalonStornoCashDocumentDto.setId(editedStornoCashDocumentDto.getId());
                    break;

                case "cashCode":
                    etalonStornoCashDocumentDto.setCashCode(editedStornoCashDocumentDto.getCashCode());
                    break;

                case "userName":
                    etalonStornoCashDocumentDto.setUserName(editedStornoCashDocumentDto.getUserName());
                    break;

                case "checkNum":
                    etalonStornoCashDocumentDto.setCheckNum(editedStornoCashDocumentDto.getCheckNum());
                    break;

                case "timeEnd":
                    etalonStornoCashDocumentDto.setTimeEnd(editedStornoCashDocumentDto.getTimeEnd());
                    break;

                case "sumB":
                    etalonStornoCashDocumentDto.setSumB(editedStornoCashDocumentDto.getSumB());
                    break;

                case "isFullyCancelled":
                    etalonStornoCashDocumentDto.setIsFullyCancelled(editedStornoCashDocumentDto.getIsFullyCancelled());
                    break;
            }
        }
        return etalonStornoCashDocumentDto;
    }

    /**
     * An empty list passes, since containsAll of nothing is true. A null list makes containsAll
     * throw NullPointerException. The result is a boxed Boolean.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields)
    {
    
        if (!fields.containsAll(editFields)) {
            return false;
        };
        return true;
    }
    public Integer getId() {
        return id;
    };

    public String getCashCode() {
        return cashCode;
    };

    public String getUserName() {
        return userName;
    };

    public Integer getCheckNum() {
        return checkNum;
    };

    public Date getTimeEnd() {
        return timeEnd;
    };

    public BigDecimal getSumB() {
        return sumB;
    };

    public Boolean getIsFullyCancelled() {
        return isFullyCancelled;
    };


    public void setId (Integer id)
    {
        this.id=id;
    }

    public void setCashCode (String cashCode)
    {
        this.cashCode=cashCode;
    }

    public void setUserName (String userName)
    {
        this.userName=userName;
    }

    public void setCheckNum (Integer checkNum)
    {
        this.checkNum=checkNum;
    }

    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    public void setTimeEnd (Date timeEnd)
    {
        this.timeEnd=timeEnd;
    }

    public void setSumB (BigDecimal sumB)
    {
        this.sumB=sumB;
    }

    public void setIsFullyCancelled (Boolean isFullyCancelled)
    {
        this.isFullyCancelled=isFullyCancelled;
    }
    @Override
    public String toString()  {
        // Prints every property through its getter, with "null" for unset ones.
        return "StornoCashDocumentDto"+"("+"id="+getId()+", cashCode="+getCashCode()+", userName="+getUserName()+", checkNum="+getCheckNum()+", timeEnd="+getTimeEnd()+", sumB="+getSumB()+", isFullyCancelled="+getIsFullyCancelled()+")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof StornoCashDocumentDto)) return false;
        final StornoCashDocumentDto other = (StornoCashDocumentDto) o;
        // The reverse canEqual check keeps equals symmetric when a subclass narrows equality by
        // overriding canEqual.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Null-safe comparison: two nulls match, and null against a value does not.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$checkNum = this.getCheckNum();
        final Object other$checkNum = other.getCheckNum();
        if (this$checkNum == null ? other$checkNum != null : !this$checkNum.equals(other$checkNum)) return false;
        final Object this$isFullyCancelled = this.getIsFullyCancelled();
        final Object other$isFullyCancelled = other.getIsFullyCancelled();
        if (this$isFullyCancelled == null ? other$isFullyCancelled != null : !this$isFullyCancelled.equals(other$isFullyCancelled)) return false;
        final Object this$cashCode = this.getCashCode();
        final Object other$cashCode = other.getCashCode();
        if (this$cashCode == null ? other$cashCode != null : !this$cashCode.equals(other$cashCode)) return false;
        final Object this$userName = this.getUserName();
        final Object other$userName = other.getUserName();
        if (this$userName == null ? other$userName != null : !this$userName.equals(other$userName)) return false;
        final Object this$timeEnd = this.getTimeEnd();
        final Object other$timeEnd = other.getTimeEnd();
        // Date equality compares the exact millisecond instant.
        if (this$timeEnd == null ? other$timeEnd != null : !this$timeEnd.equals(other$timeEnd)) return false;
        final Object this$sumB = this.getSumB();
        final Object other$sumB = other.getSumB();
        // BigDecimal.equals is scale-sensitive, so sums of 1.0 and 1.00 make the objects unequal.
        if (this$sumB == null ? other$sumB != null : !this$sumB.equals(other$sumB)) return false;
        return true;
    }

    /**
     * Subclasses override this to refuse equality with plain instances.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof StornoCashDocumentDto;
    }

    @Override
    public int hashCode() {
        // Uses the same seven values as equals, so equal objects hash alike. Each null adds 43.
        // For example, starting from 1 with id 5, the first step gives 1*59+5 = 64.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $checkNum = this.getCheckNum();
        result = result * PRIME + ($checkNum == null ? 43 : $checkNum.hashCode());
        final Object $isFullyCancelled = this.getIsFullyCancelled();
        result = result * PRIME + ($isFullyCancelled == null ? 43 : $isFullyCancelled.hashCode());
        final Object $cashCode = this.getCashCode();
        result = result * PRIME + ($cashCode == null ? 43 : $cashCode.hashCode());
        final Object $userName = this.getUserName();
        result = result * PRIME + ($userName == null ? 43 : $userName.hashCode());
        final Object $timeEnd = this.getTimeEnd();
        result = result * PRIME + ($timeEnd == null ? 43 : $timeEnd.hashCode());
        final Object $sumB = this.getSumB();
        result = result * PRIME + ($sumB == null ? 43 : $sumB.hashCode());
        return result;
    }

}
