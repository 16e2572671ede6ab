/*
 * Carries one cashier answer record: response id, question id, answer text of at most 255
 * characters and answer time. It is a mutable bean that also exposes its id through ObjectWithId.
 * The static name sets describe the model: fields is the whitelist for
 * checkAllFieldsAllowedInModel, and listUniqueFields marks cashierResponseId as the unique key.
 * updateFields checks a list of names against that whitelist before copying those properties from
 * an edited instance into an etalon one. equals, hashCode and toString cover the same four
 * properties through the getters, so a new property must be added to each of them, to the name
 * sets and to the switch.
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
import javax.validation.constraints.Size;

import su.obvaza.meldevex.common.rest.ObjectWithId;

public class CashierResponseDto implements ObjectWithId {

    @Schema
    @ApiModelProperty(value = "ID ответа кассира")
    private Long cashierResponseId = null;
    @Schema
    @ApiModelProperty(value = "ID вопроса")
    private Integer questionId = null;
    /**
     * The 255-character limit is a Bean Validation constraint. It applies only when a validator
     * checks this object; the setters do not enforce it.
     */
    @Schema
    @Size(max = 255)
    @ApiModelProperty(value = "Ответ кассира")
    private String answer = null;
    /**
     * Jackson writes and reads this Date with the pattern shown, including milliseconds and a
     * numeric zone offset for Z. toString ignores the pattern and prints Date's own format.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Время ответа")
    private Date answerDate = null;

    /**
     * Declares cashierResponseId as the only unique property of this model.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
            "cashierResponseId"
    );

    public static final Set<String> fields = preparedFields();

    public static final Set<String> updatedFields = updatedFields();

    public static final Set<String> referencedFields = referencedFields();

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * Builds a fresh mutable HashSet of all four property names. Each string must match a case
     * label in updateFields exactly, or that name would pass the check but copy nothing.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
                "cashierResponseId",
                "questionId",
                "answer",
                "answerDate"
        ));
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                "cashierResponseId",
                "questionId",
                "answer",
                "answerDate"
        ));
        return updatedFields;
    }

    /**
     * Adds an empty set, so no property of this model is marked as a reference.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }

    /**
     * Lists the same four names as updatedFields, the id included.
     */
    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                "cashierResponseId",
                "questionId",
                "answer",
                "answerDate"
        ));
        return multiUpdatedFields;
    }

    public CashierResponseDto cashierResponseId(Long cashierResponseId) {
        this.cashierResponseId = cashierResponseId;
        return this;
    }

    /**
     * Returns the boxed Long id as an Object, or null while no id has been assigned.
     */
    @Override
    public Object getIdentifier() {
        if(cashierResponseId == null){
            return null;
        }
        return cashierResponseId;
    }

    public CashierResponseDto questionId(Integer questionId) {
        this.questionId = questionId;
        return this;
    }

    public CashierResponseDto answer(String answer) {
        this.answer = answer;
        return this;
    }

    public CashierResponseDto answerDate(Date answerDate) {
        this.answerDate = answerDate;
        return this;
    }

    /**
     * Обновляет эталонный объект полями из списка fields,
     * взятыми из присланного объекта editedCashierResponseDto.
     */
    public static CashierResponseDto updateFields(CashierResponseDto etalonCashierResponseDto, CashierResponseDto editedCashierResponseDto, List<String> fields) {
        // This public overload always validates the names before copying.
        return updateFields(etalonCashierResponseDto, editedCashierResponseDto, fields, true);
    }

    /**
     * Обновляет эталонный объект полями из списка fields,
     * взятыми из присланного объекта editedCashierResponseDto.
     * При checkFields список fields предварительно проверяется на соответствие полям модели.
     */
    protected static CashierResponseDto updateFields(CashierResponseDto etalonCashierResponseDto, CashierResponseDto editedCashierResponseDto, List<String> fields, boolean checkFields) {
        // The check runs before the loop, so a rejected list changes nothing, while an unchecked
        // unknown name falls through the switch. A null list, or a null element, ends in an
        // exception on either path.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // Values are copied as they are, nulls included. Because the id is in the whitelist,
        // listing cashierResponseId overwrites the etalon's id with the edited one, even a null.
        for (String field : fields) {
            switch (field) {
                case "cashierResponseId":
                    etalonCashierResponseDto.setCashierResponseId(editedCashierResponseDto.getCashierResponseId());
                    break;
                case "questionId":
                    etalonCashierResponseDto.setQuestionId(editedCashierResponseDto.getQuestionId());
                    break;
                case "answer":
                    etalonCashierResponseDto.setAnswer(editedCashierResponseDto.getAnswer());
                    break;
                case "answerDate":
                    etalonCashierResponseDto.setAnswerDate(editedCashierResponseDto.getAnswerDate());
                    break;
            }
        }
        // Returns the same etalon instance it mutated, not a copy.
        return etalonCashierResponseDto;
    }

    /**
     * Метод проверок поля на корректность, совместимость моделью.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        // An empty edit list passes this check, and updateFields then changes nothing.
        return fields.containsAll(editFields);
    }

    /**
     * ID ответа кассира
     **/
    public Long getCashierResponseId() {
        return cashierResponseId;
    }

    /**
     * ID вопроса
     **/
    public Integer getQuestionId() {
        return questionId;
    }

    /**
     * Ответ кассира
     **/
    public String getAnswer() {
        return answer;
    }

    /**
     * Время ответа
     **/
    public Date getAnswerDate() {
        return answerDate;
    }

    public void setCashierResponseId(Long cashierResponseId) {
        this.cashierResponseId = cashierResponseId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * The setter carries the same pattern as the field, so input bound through the setter is
     * parsed in the same format.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    public void setAnswerDate(Date answerDate) {
        this.answerDate = answerDate;
    }


    @Override
    public String toString() {
        return "CashierResponseDto(cashierResponseId=" + getCashierResponseId() + ", questionId=" + getQuestionId()
                + ", answer=" + getAnswer() + ", answerDate=" + getAnswerDate() + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CashierResponseDto)) {
            return false;
        }
        CashierResponseDto other = (CashierResponseDto) o;
        // Asks the other object whether it accepts this one, so a subclass overriding canEqual can
        // refuse equality both ways and keep equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        Object thisCashierResponseId = getCashierResponseId();
        Object otherCashierResponseId = other.getCashierResponseId();
        if (thisCashierResponseId == null ? otherCashierResponseId != null
                : !thisCashierResponseId.equals(otherCashierResponseId)) {
            return false;
        }
        Object thisQuestionId = getQuestionId();
        Object otherQuestionId = other.getQuestionId();
        if (thisQuestionId == null ? otherQuestionId != null : !thisQuestionId.equals(otherQuestionId)) {
            return false;
        }
        Object thisAnswer = getAnswer();
        Object otherAnswer = other.getAnswer();
        if (thisAnswer == null ? otherAnswer != null : !thisAnswer.equals(otherAnswer)) {
            return false;
        }
        // Date equality compares millisecond timestamps, so two answers that differ only in
        // milliseconds are not equal.
        Object thisAnswerDate = getAnswerDate();
        Object otherAnswerDate = other.getAnswerDate();
        if (thisAnswerDate == null ? otherAnswerDate != null : !thisAnswerDate.equals(otherAnswerDate)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof CashierResponseDto;
    }

    @Override
    public int hashCode() {
        // Folds the four properties in declaration order with multiplier 59, using 43 for a null.
        // With every property null the running result is 102, 6061, 357642 and finally 21100921.
        final int PRIME = 59;
        int result = 1;
        Object cashierResponseIdValue = getCashierResponseId();
        result = result * PRIME + (cashierResponseIdValue == null ? 43 : cashierResponseIdValue.hashCode());
        Object questionIdValue = getQuestionId();
        result = result * PRIME + (questionIdValue == null ? 43 : questionIdValue.hashCode());
        Object answerValue = getAnswer();
        result = result * PRIME + (answerValue == null ? 43 : answerValue.hashCode());
        Object answerDateValue = getAnswerDate();
        result = result * PRIME + (answerDateValue == null ? 43 : answerDateValue.hashCode());
        return result;
    }
}
