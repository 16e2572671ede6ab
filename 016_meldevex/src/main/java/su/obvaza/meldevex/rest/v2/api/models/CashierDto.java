/*
 * Holds the five values that describe a cashier on a shift: shift id, store id, cash register
 * code, cashier code and cashier name. It is a mutable bean with both plain and fluent setters. It
 * also offers a partial update that copies only the named properties from one instance into
 * another. The static name sets describe the model to callers: fields is the whitelist that
 * checkAllFieldsAllowedInModel tests against, and updateFields runs that check before its switch
 * copies each listed value. equals, hashCode and toString read the same five properties through
 * the getters, so a new property must be added to each of them, to the name sets and to the
 * switch.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

public class CashierDto {

    @Schema
    @ApiModelProperty(value = "Id смены")
    private Integer workshiftId = null;
    @Schema
    @ApiModelProperty(value = "Id магазина")
    private String storeId = null;
    @Schema
    @ApiModelProperty(value = "Код кассы")
    private String cashCode = null;
    @Schema
    @ApiModelProperty(value = "Код кассира")
    private String userCode = null;
    @Schema
    @ApiModelProperty(value = "Имя кассира")
    private String userName = null;

    /**
     * No property is declared unique in this model, so this set is empty.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Static fields are initialised in textual order, so this whitelist already exists before any
     * outside caller can reach checkAllFieldsAllowedInModel.
     */
    public static final Set<String> fields = preparedFields();

    public static final Set<String> updatedFields = updatedFields();

    public static final Set<String> referencedFields = referencedFields();

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * Builds a fresh mutable HashSet of all five property names. Each string must match a case
     * label in updateFields exactly; otherwise a name would pass the check yet copy nothing.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
                "workshiftId",
                "storeId",
                "cashCode",
                "userCode",
                "userName"
        ));
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                "workshiftId",
                "storeId",
                "cashCode",
                "userCode",
                "userName"
        ));
        return updatedFields;
    }

    /**
     * Adds an empty set, so the result is always empty: no property of this model is marked as a
     * reference.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                "workshiftId",
                "storeId",
                "cashCode",
                "userCode",
                "userName"
        ));
        return multiUpdatedFields;
    }

    /**
     * Assigns the value and returns this same instance so calls can be chained, for example new
     * CashierDto().workshiftId(7).storeId("s1").
     */
    public CashierDto workshiftId(Integer workshiftId) {
        this.workshiftId = workshiftId;
        return this;
    }

    public CashierDto storeId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    public CashierDto cashCode(String cashCode) {
        this.cashCode = cashCode;
        return this;
    }

    public CashierDto userCode(String userCode) {
        this.userCode = userCode;
        return this;
    }

    public CashierDto userName(String userName) {
        this.userName = userName;
        return this;
    }

    /**
     * Обновляет эталонный объект полями из списка fields,
     * взятыми из присланного объекта editedCashierDto.
     */
    public static CashierDto updateFields(CashierDto etalonCashierDto, CashierDto editedCashierDto, List<String> fields) {
        // This public overload always validates the names, so an unknown name throws before
        // anything is copied.
        return updateFields(etalonCashierDto, editedCashierDto, fields, true);
    }

    /**
     * Обновляет эталонный объект полями из списка fields,
     * взятыми из присланного объекта editedCashierDto.
     * При checkFields список fields предварительно проверяется на соответствие полям модели.
     */
    protected static CashierDto updateFields(CashierDto etalonCashierDto, CashierDto editedCashierDto, List<String> fields, boolean checkFields) {
        // The check runs before the loop, so a rejected list leaves the etalon untouched. With the
        // check off, unknown names fall through the switch and have no effect. A null list throws
        // NullPointerException in either path. A null element fails the containsAll check, or
        // throws in the string switch when the check is off.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // Values are copied as they are, so a null in the edited object clears the matching etalon
        // property. A name listed twice is simply copied twice. For fields ["storeId"], only
        // storeId changes and the other four keep their etalon values.
        for (String field : fields) {
            switch (field) {
                case "workshiftId":
                    etalonCashierDto.setWorkshiftId(editedCashierDto.getWorkshiftId());
                    break;
                case "storeId":
                    etalonCashierDto.setStoreId(editedCashierDto.getStoreId());
                    break;
                case "cashCode":
                    etalonCashierDto.setCashCode(editedCashierDto.getCashCode());
                    break;
                case "userCode":
                    etalonCashierDto.setUserCode(editedCashierDto.getUserCode());
                    break;
                case "userName":
                    etalonCashierDto.setUserName(editedCashierDto.getUserName());
                    break;
            }
        }
        // Returns the same etalon instance it mutated, not a copy.
        return etalonCashierDto;
    }

    /**
     * Метод проверок поля на корректность, совместимость моделью.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        // containsAll is true for an empty list, so an empty edit list passes and updateFields
        // then changes nothing.
        return fields.containsAll(editFields);
    }

    /**
     * Id смены
     **/
    public Integer getWorkshiftId() {
        return workshiftId;
    }

    /**
     * Id магазина
     **/
    public String getStoreId() {
        return storeId;
    }

    /**
     * Код кассы
     **/
    public String getCashCode() {
        return cashCode;
    }

    /**
     * Код кассира
     **/
    public String getUserCode() {
        return userCode;
    }

    /**
     * Имя кассира
     **/
    public String getUserName() {
        return userName;
    }

    public void setWorkshiftId(Integer workshiftId) {
        this.workshiftId = workshiftId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setCashCode(String cashCode) {
        this.cashCode = cashCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    @Override
    public String toString() {
        return "CashierDto(workshiftId=" + getWorkshiftId() + ", storeId=" + getStoreId() + ", cashCode="
                + getCashCode() + ", userCode=" + getUserCode() + ", userName=" + getUserName() + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CashierDto)) {
            return false;
        }
        CashierDto other = (CashierDto) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual
        // can therefore refuse equality in both directions, which keeps equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        // Each property is compared null-safely: two nulls match, while a null and a value do not.
        Object thisWorkshiftId = getWorkshiftId();
        Object otherWorkshiftId = other.getWorkshiftId();
        if (thisWorkshiftId == null ? otherWorkshiftId != null : !thisWorkshiftId.equals(otherWorkshiftId)) {
            return false;
        }
        Object thisStoreId = getStoreId();
        Object otherStoreId = other.getStoreId();
        if (thisStoreId == null ? otherStoreId != null : !thisStoreId.equals(otherStoreId)) {
            return false;
        }
        Object thisCashCode = getCashCode();
        Object otherCashCode = other.getCashCode();
        if (thisCashCode == null ? otherCashCode != null : !thisCashCode.equals(otherCashCode)) {
            return false;
        }
        Object thisUserCode = getUserCode();
        Object otherUserCode = other.getUserCode();
        if (thisUserCode == null ? otherUserCode != null : !thisUserCode.equals(otherUserCode)) {
            return false;
        }
        Object thisUserName = getUserName();
        Object otherUserName = other.getUserName();
        if (thisUserName == null ? otherUserName != null : !thisUserName.equals(otherUserName)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof CashierDto;
    }

    @Override
    public int hashCode() {
        // Folds the five properties in declaration order with multiplier 59, using 43 for a null.
        // With every property null the running result is 102, 6061, 357642, 21100921 and finally
        // 1244954382. Equal objects hash alike because the same getters feed equals.
        final int PRIME = 59;
        int result = 1;
        Object workshiftIdValue = getWorkshiftId();
        result = result * PRIME + (workshiftIdValue == null ? 43 : workshiftIdValue.hashCode());
        Object storeIdValue = getStoreId();
        result = result * PRIME + (storeIdValue == null ? 43 : storeIdValue.hashCode());
        Object cashCodeValue = getCashCode();
        result = result * PRIME + (cashCodeValue == null ? 43 : cashCodeValue.hashCode());
        Object userCodeValue = getUserCode();
        result = result * PRIME + (userCodeValue == null ? 43 : userCodeValue.hashCode());
        Object userNameValue = getUserName();
        result = result * PRIME + (userNameValue == null ? 43 : userNameValue.hashCode());
        return result;
    }
}
