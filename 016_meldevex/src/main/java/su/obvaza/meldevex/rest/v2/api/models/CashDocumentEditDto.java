/*
 * Holds the editable fields of a cash document as a Lombok bean with fluent setters,
 * bean-validation constraints and Swagger/OpenAPI metadata. Static sets of property names record
 * which names the model recognises. updateFields copies a chosen subset of properties from an
 * edited instance onto the etalon instance, first checking the requested names against the fields
 * set unless the caller turns the check off. getIdentifier exposes id through ObjectWithId, and
 * the name sets are built once when the class loads and are shared by every instance.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;

import su.obvaza.meldevex.common.rest.ObjectWithId;

@Data
public class CashDocumentEditDto implements ObjectWithId {

    @io.swagger.v3.oas.annotations.media.Schema
    @ApiModelProperty("Идентификатор кассового документа")
    private Integer id = null;

    @io.swagger.v3.oas.annotations.media.Schema
    @ApiModelProperty("Идентификатор операционного дня")
    private Integer operationDayId = null;

    @io.swagger.v3.oas.annotations.media.Schema(required = true)
    @NotNull
    @ApiModelProperty("Идентификатор документа-основания")
    private Integer documentReasonId = null;

    /**
     * Jackson reads and writes this date as text in the given pattern, with milliseconds and a
     * numeric zone offset.
     */
    @io.swagger.v3.oas.annotations.media.Schema(required = true)
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @NotNull
    @Valid
    @ApiModelProperty("Дата создания кассового документа")
    private Date dateCreate = null;

    @io.swagger.v3.oas.annotations.media.Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty("")
    private BigDecimal sum = null;

    @io.swagger.v3.oas.annotations.media.Schema
    @ApiModelProperty("Статус проведения кассового документа (0 - не проведен, 1 - проведен)")
    private Integer status = null;

    @io.swagger.v3.oas.annotations.media.Schema
    @Size(max = 50)
    @ApiModelProperty("Код кассы")
    private String cashcode = null;

    @io.swagger.v3.oas.annotations.media.Schema
    @Size(max = 100)
    @ApiModelProperty("Пользователь, ответственный за создание кассового документа")
    private String csUser = null;

    @io.swagger.v3.oas.annotations.media.Schema
    @Size(max = 100)
    @ApiModelProperty("Принято от (ПКО) / Выдано кому (РКО)")
    private String destination = null;

    @io.swagger.v3.oas.annotations.media.Schema
    @ApiModelProperty("Номер бухгалтерского счета документа")
    private Integer account = null;

    @io.swagger.v3.oas.annotations.media.Schema
    @ApiModelProperty("Комментарий")
    private String comment = null;

    /**
     * Holds only "id", as an immutable Guava set.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("id");

    /**
     * Static fields initialise in textual order when the class loads, so fields is filled before
     * any static method such as checkAllFieldsAllowedInModel can read it.
     */
    public static final Set< String > fields = preparedFields();

    public static final Set< String > updatedFields = updatedFields();

    public static final Set< String > referencedFields = referencedFields();

    public static final Set< String > multiUpdatedFields = multiUpdatedFields();

    /**
     * Lists the same eleven names that the switch in updateFields handles, so a name passes the
     * check exactly when it has a matching case.
     */
    private static Set< String > preparedFields() {
        Set< String > preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("id", "operationDayId", "documentReasonId", "dateCreate", "sum", "status", "cashcode", "csUser", "destination", "account", "comment"));
        return preparedFields;
    }

    private static Set< String > updatedFields() {
        Set< String > updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("id", "operationDayId", "documentReasonId", "dateCreate", "sum", "status", "cashcode", "csUser", "destination", "account", "comment"));
        return updatedFields;
    }

    /**
     * Builds an empty set, since no names are passed to Sets.newHashSet.
     */
    private static Set< String > referencedFields() {
        Set< String > referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet(  ));
        return referencedFields;
    }

    /**
     * Holds the same eleven names as updatedFields.
     */
    private static Set< String > multiUpdatedFields() {
        Set< String > multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("id", "operationDayId", "documentReasonId", "dateCreate", "sum", "status", "cashcode", "csUser", "destination", "account", "comment"));
        return multiUpdatedFields;
    }

    /**
     * Each fluent setter assigns its field and returns this, so calls chain, as in new
     * CashDocumentEditDto().id(5).sum(amount).
     */
    public CashDocumentEditDto id(Integer id) {
        this.id = id;
        return this;
    }

    @Override
    public Object getIdentifier() {
        // A null id and a non-null id both come back as the id value itself, boxed as Object.
        if( this.id == null ) {
            return null;
        }
        return this.id;
    }

    public CashDocumentEditDto operationDayId(Integer operationDayId) {
        this.operationDayId = operationDayId;
        return this;
    }

    public CashDocumentEditDto documentReasonId(Integer documentReasonId) {
        this.documentReasonId = documentReasonId;
        return this;
    }

    public CashDocumentEditDto dateCreate(Date dateCreate) {
        this.dateCreate = dateCreate;
        return this;
    }

    public CashDocumentEditDto sum(BigDecimal sum) {
        this.sum = sum;
        return this;
    }

    public CashDocumentEditDto status(Integer status) {
        this.status = status;
        return this;
    }

    public CashDocumentEditDto cashcode(String cashcode) {
        this.cashcode = cashcode;
        return this;
    }

    public CashDocumentEditDto csUser(String csUser) {
        this.csUser = csUser;
        return this;
    }

    public CashDocumentEditDto destination(String destination) {
        this.destination = destination;
        return this;
    }

    public CashDocumentEditDto account(Integer account) {
        this.account = account;
        return this;
    }

    public CashDocumentEditDto comment(String comment) {
        this.comment = comment;
        return this;
    }

    /**
     * The public overload always validates the field names before copying.
     */
    public static CashDocumentEditDto updateFields(CashDocumentEditDto etalonCashDocumentEditDto,
                                                         CashDocumentEditDto editedCashDocumentEditDto,
                                                         List<String> fields) {
        return updateFields(etalonCashDocumentEditDto, editedCashDocumentEditDto, fields, true);
    }

    // Copies the listed fields from the edited object onto the etalon one.
    protected static CashDocumentEditDto updateFields(CashDocumentEditDto etalonCashDocumentEditDto,
                                                            CashDocumentEditDto editedCashDocumentEditDto,
                                                            List<String> fields, boolean checkFields) {

        // The check runs before the null test on the edited object, so an unknown name throws even
        // when there is nothing to copy. An empty list passes the check and copies nothing.
        if( checkFields && !checkAllFieldsAllowedInModel(fields) ) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        // With no edited object the etalon is returned unchanged, even if it is null itself.
        if( editedCashDocumentEditDto == null ) {
            return etalonCashDocumentEditDto;
        }

        // Listed properties are copied even when their edited value is null. For example, with
        // fields ["sum", "comment"], an edited sum of 10 and a null comment, the etalon ends with
        // sum 10 and comment null, and all other properties stay as they were.
        for( String field : fields ) {
            // With the check off, an unknown name matches no case and is skipped, while a null
            // name makes the String switch throw NullPointerException. With the check on, a null
            // entry fails containsAll and raises the IllegalArgumentException instead.
            switch(field) {
                case "id":
                    etalonCashDocumentEditDto.setId(editedCashDocumentEditDto.getId());
                    break;
                case "operationDayId":
                    etalonCashDocumentEditDto.setOperationDayId(editedCashDocumentEditDto.getOperationDayId());
                    break;
                case "documentReasonId":
                    etalonCashDocumentEditDto.setDocumentReasonId(editedCashDocumentEditDto.getDocumentReasonId());
                    break;
                case "dateCreate":
                    etalonCashDocumentEditDto.setDateCreate(editedCashDocumentEditDto.getDateCreate());
                    break;
                case "sum":
                    etalonCashDocumentEditDto.setSum(editedCashDocumentEditDto.getSum());
                    break;
                case "status":
                    etalonCashDocumentEditDto.setStatus(editedCashDocumentEditDto.getStatus());
                    break;
                case "cashcode":
                    etalonCashDocumentEditDto.setCashcode(editedCashDocumentEditDto.getCashcode());
                    break;
                case "csUser":
                    etalonCashDocumentEditDto.setCsUser(editedCashDocumentEditDto.getCsUser());
                    break;
                case "destination":
                    etalonCashDocumentEditDto.setDestination(editedCashDocumentEditDto.getDestination());
                    break;
                case "account":
                    etalonCashDocumentEditDto.setAccount(editedCashDocumentEditDto.getAccount());
                    break;
                case "comment":
                    etalonCashDocumentEditDto.setComment(editedCashDocumentEditDto.getComment());
                    break;
            }
        }

        // The etalon is changed in place, and the same object is returned to the caller.
        return etalonCashDocumentEditDto;
    }

    /**
     * Matching is exact and case-sensitive, so "Sum" fails, while an empty list returns true.
     */
    public static Boolean checkAllFieldsAllowedInModel( List<String> editFields ) {
        return fields.containsAll( editFields );
    }
}
