/*
 * Holds one logged operation as nine nullable properties: an operation id, a register code, a
 * shift number, a cashier code and name, a confirming card, an operation code, a command name and
 * a time. It is a REST model with chaining setters, plain getters and setters, and equals and
 * hashCode over all nine values. Static sets of property names describe what may be edited.
 * updateFields first checks a list of names against the set `fields`, then copies only those
 * properties from an edited instance onto a reference instance and returns the reference.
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
 * The class and each field are annotated for both the older Swagger annotations and the OpenAPI 3
 * ones, so both kinds of generated schema show the same descriptions.
 */
@Schema(description = "Выполненные операции на кассе")

public class SecurityLogDto {
    /**
     * Номер операции
     */
    @Schema
    @ApiModelProperty(value = "Номер операции")
    private Long securityLogId = null;
    /**
     * Код кассы
     */
    @Schema
    @ApiModelProperty(value = "Код кассы")
    private String cashCode = null;
    /**
     * Номер смены
     */
    @Schema
    @ApiModelProperty(value = "Номер смены")
    private Integer shiftNum = null;
    /**
     * Код кассира
     */
    @Schema
    @ApiModelProperty(value = "Код кассира")
    private String cashierCode = null;
    /**
     * Имя кассира
     */
    @Schema
    @ApiModelProperty(value = "Имя кассира")
    private String cashierName = null;
    /**
     * Номер карты, подтвердившей операцию
     */
    @Schema
    @ApiModelProperty(value = "Номер карты, подтвердившей операцию")
    private String actorCard = null;
    /**
     * Операция
     */
    @Schema
    @ApiModelProperty(value = "Операция")
    private Integer opCode = null;
    /**
     * Имя команды
     */
    @Schema
    @ApiModelProperty(value = "Имя команды")
    private String commandName = null;
    /**
     * Дата и время выполнения операции
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата и время выполнения операции")
    private Date opTime = null;
    // region ClassInfo for editing
    // Сделаем статическое поле в классе, которое позволит сразу получить данную информацию
    public static final Set<String> listUniqueFields = ImmutableSet.of();
    /**
     * These are built once, in textual order, when the class is initialised. Each helper returns a
     * new mutable HashSet, so `final` fixes only the reference and any code can still change the
     * contents. Changing `fields` changes what checkAllFieldsAllowedInModel accepts.
     */
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * This set lists every property name that updateFields accepts. Its entries must match the
     * switch labels in updateFields exactly: a name that is here but has no case there passes
     * validation and then has no effect.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();


        preparedFields.addAll(Sets.newHashSet("securityLogId", "cashCode", "shiftNum", "cashierCode", "cashierName", "actorCard",
                "opCode", "commandName", "opTime"));
        return preparedFields;
    }

    /**
     * This holds the same nine names as `fields`, so securityLogId is included.
     */
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();

        updatedFields.addAll(Sets.newHashSet("securityLogId", "cashCode", "shiftNum", "cashierCode", "cashierName", "actorCard",
                "opCode", "commandName", "opTime"));
        return updatedFields;
    }

    /**
     * This returns an empty mutable set, because adding the contents of an empty set adds nothing.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }

    /**
     * This holds the same nine names as `fields` and updatedFields.
     */
    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("securityLogId", "cashCode", "shiftNum", "cashierCode", "cashierName", "actorCard",
                "opCode", "commandName", "opTime"));
        return multiUpdatedFields;
    }

    // endregion

    /**
     * Номер операции
     *
     * @param securityLogId Номер операции
     * @return SecurityLogDto
     **/
    public SecurityLogDto securityLogId(Long securityLogId) {
        // Each chaining setter assigns the value, null included, and returns this, so calls can be
        // chained, for example new SecurityLogDto().cashCode(code).shiftNum(3).
        this.securityLogId = securityLogId;
        return this;
    }

    /**
     * Код кассы
     *
     * @param cashCode Код кассы
     * @return SecurityLogDto
     **/
    public SecurityLogDto cashCode(String cashCode) {
        this.cashCode = cashCode;
        return this;
    }

    /**
     * Номер смены
     *
     * @param shiftNum Номер смены
     * @return SecurityLogDto
     **/
    public SecurityLogDto shiftNum(Integer shiftNum) {
        this.shiftNum = shiftNum;
        return this;
    }

    /**
     * Код кассира
     *
     * @param cashierCode Код кассира
     * @return SecurityLogDto
     **/
    public SecurityLogDto cashierCode(String cashierCode) {
        this.cashierCode = cashierCode;
        return this;
    }

    /**
     * Имя кассира
     *
     * @param cashierName Имя кассира
     * @return SecurityLogDto
     **/
    public SecurityLogDto cashierName(String cashierName) {
        this.cashierName = cashierName;
        return this;
    }

    /**
     * Номер карты, подтвердившей операцию
     *
     * @param actorCard Номер карты, подтвердившей операцию
     * @return SecurityLogDto
     **/
    public SecurityLogDto actorCard(String actorCard) {
        this.actorCard = actorCard;
        return this;
    }

    /**
     * Операция
     *
     * @param opCode Операция
     * @return SecurityLogDto
     **/
    public SecurityLogDto opCode(Integer opCode) {
        this.opCode = opCode;
        return this;
    }

    /**
     * Имя команды
     *
     * @param commandName Имя команды
     * @return SecurityLogDto
     **/
    public SecurityLogDto commandName(String commandName) {
        this.commandName = commandName;
        return this;
    }

    /**
     * Дата и время выполнения операции
     *
     * @param opTime Дата и время выполнения операции
     * @return SecurityLogDto
     **/
    public SecurityLogDto opTime(Date opTime) {
        this.opTime = opTime;
        return this;
    }

    /**
     * Обновляет эталонный объект значениями из редактированного и возвращает его
     *
     * @param etalonSecurityLogDto объект, который необходимо обновить
     * @param editedSecurityLogDto объект, из которого будут вырезаны данные для обновления
     * @param fields               поля, которые необходимо обновить
     * @return обновленный объект
     */
    public static SecurityLogDto updateFields(SecurityLogDto etalonSecurityLogDto, SecurityLogDto editedSecurityLogDto, List<String> fields) {
        // The public entry always validates the names against `fields` before anything is copied.
        return updateFields(etalonSecurityLogDto, editedSecurityLogDto, fields, true);
    }

    /**
     * Passing checkFields=false lets a subclass or a caller in the same package skip validation.
     * Unknown names then match no case in the switch and are ignored.
     */
    protected static SecurityLogDto updateFields(SecurityLogDto etalonSecurityLogDto, SecurityLogDto editedSecurityLogDto, List<String> fields,
                                                 boolean checkFields) {
        // Validation runs before the null check on the edited object, so a bad name throws
        // IllegalArgumentException even when there is nothing to copy. When the check runs, a null
        // fields list makes containsAll throw NullPointerException.
        if (checkFields) {
            if (!checkAllFieldsAllowedInModel(fields)) {
                throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
            }
        }
        // With no edited object, the reference object is returned as it was, not cleared.
        if (editedSecurityLogDto == null) {
            return etalonSecurityLogDto;
        }
        // Each listed name copies the edited value across, null included, so naming a property
        // whose edited value is null clears it on the reference. For example, the names
        // ["cashCode", "opTime"] change only those two and leave the other seven alone. Duplicate
        // names repeat the same assignment. A null reference object throws NullPointerException as
        // soon as one name matches.
        for (String field : fields) {
            switch (field) {
                case "securityLogId":
                    etalonSecurityLogDto.setSecurityLogId((editedSecurityLogDto.getSecurityLogId()));
                    break;
                case "cashCode":
                    etalonSecurityLogDto.setCashCode((editedSecurityLogDto.getCashCode()));
                    break;
                case "shiftNum":
                    etalonSecurityLogDto.setShiftNum((editedSecurityLogDto.getShiftNum()));
                    break;
                case "cashierCode":
                    etalonSecurityLogDto.setCashierCode((editedSecurityLogDto.getCashierCode()));
                    break;
                case "cashierName":
                    etalonSecurityLogDto.setCashierName((editedSecurityLogDto.getCashierName()));
                    break;
                case "actorCard":
                    etalonSecurityLogDto.setActorCard((editedSecurityLogDto.getActorCard()));
                    break;
                case "opCode":
                    etalonSecurityLogDto.setOpCode((editedSecurityLogDto.getOpCode()));
                    break;
                case "commandName":
                    etalonSecurityLogDto.setCommandName((editedSecurityLogDto.getCommandName()));
                    break;
                case "opTime":
                    // The Date reference is copied, not the date itself, so afterwards both
                    // objects hold the same mutable Date.
                    etalonSecurityLogDto.setOpTime((editedSecurityLogDto.getOpTime()));
                    break;
            }
        }

        // The reference object is changed in place, and that same instance is returned.
        return etalonSecurityLogDto;
    }

    /**
     * This is true when every name appears in `fields`. An empty list passes, because containsAll
     * of nothing is true, and duplicate names don't change the result.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return SecurityLogDto.fields.containsAll(editFields);
    }

    /**
     * Номер операции
     *
     * @return securityLogId
     **/
    public Long getSecurityLogId() {
        return securityLogId;
    }

    /**
     * Код кассы
     *
     * @return cashCode
     **/
    public String getCashCode() {
        return cashCode;
    }

    /**
     * Номер смены
     *
     * @return shiftNum
     **/
    public Integer getShiftNum() {
        return shiftNum;
    }

    /**
     * Код кассира
     *
     * @return cashierCode
     **/
    public String getCashierCode() {
        return cashierCode;
    }

    /**
     * Имя кассира
     *
     * @return cashierName
     **/
    public String getCashierName() {
        return cashierName;
    }

    /**
     * Номер карты, подтвердившей операцию
     *
     * @return actorCard
     **/
    public String getActorCard() {
        return actorCard;
    }

    /**
     * Операция
     *
     * @return opCode
     **/
    public Integer getOpCode() {
        return opCode;
    }

    /**
     * Имя команды
     *
     * @return commandName
     **/
    public String getCommandName() {
        return commandName;
    }

    /**
     * Дата и время выполнения операции
     *
     * @return opTime
     **/
    public Date getOpTime() {
        return opTime;
    }

    /**
     * These plain setters are what updateFields calls for each name. Unlike the chaining versions,
     * they return nothing.
     */
    public void setSecurityLogId(Long securityLogId) {
        this.securityLogId = securityLogId;
    }

    public void setCashCode(String cashCode) {
        this.cashCode = cashCode;
    }

    public void setShiftNum(Integer shiftNum) {
        this.shiftNum = shiftNum;
    }

    public void setCashierCode(String cashierCode) {
        this.cashierCode = cashierCode;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public void setActorCard(String actorCard) {
        this.actorCard = actorCard;
    }

    public void setOpCode(Integer opCode) {
        this.opCode = opCode;
    }

    public void setCommandName(String commandName) {
        this.commandName = commandName;
    }

    /**
     * This repeats the field's pattern: seconds with three fraction digits, then a numeric zone
     * offset with no colon, such as +0300. A value bound through the setter is therefore read in
     * the same format the field is written in.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    public void setOpTime(Date opTime) {
        this.opTime = opTime;
    }

    @Override
    public String toString() {
        // All nine values are read through their getters, and a null prints as "null". opTime
        // appears in Date's default text form, not in the JSON pattern.
        return "SecurityLogDto(securityLogId=" + this.getSecurityLogId() + ", cashCode=" + this.getCashCode() + ", shiftNum=" + this.getShiftNum() + ", cashierCode=" + this.getCashierCode() + ", cashierName=" + this.getCashierName() + ", actorCard=" + this.getActorCard() + ", opCode=" + this.getOpCode() + ", commandName=" + this.getCommandName() + ", opTime=" + this.getOpTime() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        // Each of the nine properties is compared with null-safe equality, so two nulls count as
        // equal. The numeric ones are compared first, which changes only which mismatch ends the
        // check early.
        if (o == this) return true;
        if (!(o instanceof SecurityLogDto)) return false;
        final SecurityLogDto other = (SecurityLogDto) o;
        // Asking the other object's canEqual keeps equality symmetric if a subclass overrides
        // canEqual to reject plain SecurityLogDto instances.
        if (!other.canEqual((Object) this)) return false;
        final Object this$securityLogId = this.getSecurityLogId();
        final Object other$securityLogId = other.getSecurityLogId();
        if (this$securityLogId == null ? other$securityLogId != null : !this$securityLogId.equals(other$securityLogId))
            return false;
        final Object this$shiftNum = this.getShiftNum();
        final Object other$shiftNum = other.getShiftNum();
        if (this$shiftNum == null ? other$shiftNum != null : !this$shiftNum.equals(other$shiftNum)) return false;
        final Object this$opCode = this.getOpCode();
        final Object other$opCode = other.getOpCode();
        if (this$opCode == null ? other$opCode != null : !this$opCode.equals(other$opCode)) return false;
        final Object this$cashCode = this.getCashCode();
        final Object other$cashCode = other.getCashCode();
        if (this$cashCode == null ? other$cashCode != null : !this$cashCode.equals(other$cashCode)) return false;
        final Object this$cashierCode = this.getCashierCode();
        final Object other$cashierCode = other.getCashierCode();
        if (this$cashierCode == null ? other$cashierCode != null : !this$cashierCode.equals(other$cashierCode))
            return false;
        final Object this$cashierName = this.getCashierName();
        final Object other$cashierName = other.getCashierName();
        if (this$cashierName == null ? other$cashierName != null : !this$cashierName.equals(other$cashierName))
            return false;
        final Object this$actorCard = this.getActorCard();
        final Object other$actorCard = other.getActorCard();
        if (this$actorCard == null ? other$actorCard != null : !this$actorCard.equals(other$actorCard)) return false;
        final Object this$commandName = this.getCommandName();
        final Object other$commandName = other.getCommandName();
        if (this$commandName == null ? other$commandName != null : !this$commandName.equals(other$commandName))
            return false;
        final Object this$opTime = this.getOpTime();
        final Object other$opTime = other.getOpTime();
        if (this$opTime == null ? other$opTime != null : !this$opTime.equals(other$opTime)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SecurityLogDto;
    }

    @Override
    public int hashCode() {
        // The hash folds the same nine properties as equals, so equal objects get equal hashes.
        // Each step multiplies by 59 and adds the value's hash, or 43 for null. For example, a
        // null securityLogId makes the first step 1*59+43 = 102. Overflow simply wraps around.
        final int PRIME = 59;
        int result = 1;
        final Object $securityLogId = this.getSecurityLogId();
        result = result * PRIME + ($securityLogId == null ? 43 : $securityLogId.hashCode());
        final Object $shiftNum = this.getShiftNum();
        result = result * PRIME + ($shiftNum == null ? 43 : $shiftNum.hashCode());
        final Object $opCode = this.getOpCode();
        result = result * PRIME + ($opCode == null ? 43 : $opCode.hashCode());
        final Object $cashCode = this.getCashCode();
        result = result * PRIME + ($cashCode == null ? 43 : $cashCode.hashCode());
        final Object $cashierCode = this.getCashierCode();
        result = result * PRIME + ($cashierCode == null ? 43 : $cashierCode.hashCode());
        final Object $cashierName = this.getCashierName();
        result = result * PRIME + ($cashierName == null ? 43 : $cashierName.hashCode());
        final Object $actorCard = this.getActorCard();
        result = result * PRIME + ($actorCard == null ? 43 : $actorCard.hashCode());
        final Object $commandName = this.getCommandName();
        result = result * PRIME + ($commandName == null ? 43 : $commandName.hashCode());
        final Object $opTime = this.getOpTime();
        result = result * PRIME + ($opTime == null ? 43 : $opTime.hashCode());
        return result;
    }
}
