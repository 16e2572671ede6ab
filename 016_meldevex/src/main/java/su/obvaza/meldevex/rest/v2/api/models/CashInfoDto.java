/*
 * Describes one cash register's monitoring data, with size limits on its strings and Jackson date
 * formatting for its three dates. Lombok generates getters and setters, and the fluent methods set
 * the same fields but return the object so calls can be chained. The static sets hold the property
 * names, built once when the class loads. updateFields first checks the requested names against
 * the fields set through checkAllFieldsAllowedInModel, then copies each named property from the
 * edited object onto the etalon object.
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

import lombok.Data;

/**
 * Мониторинговая информация касс
 */
@Schema(description = "Мониторинговая информация касс")
@Data
public class CashInfoDto {

    /**
     * Код кассы
     */
    @Schema
    @ApiModelProperty(value = "Код кассы")
    @Size(max = 50)
    private String code = null;

    /**
     * Наименование кассы
     */
    @Schema
    @ApiModelProperty(value = "Наименование кассы")
    @Size(max = 100)
    private String name = null;

    /**
     * Статус кассы
     */
    @Schema
    @ApiModelProperty(value = "Статус кассы")
    @Size(max = 50)
    private String status = null;

    /**
     * Номер смены
     */
    @Schema
    @ApiModelProperty(value = "Номер смены")
    private String workshift = null;

    /**
     * Кассир
     */
    @Schema
    @ApiModelProperty(value = "Кассир")
    @Size(max = 100)
    private String cashierName = null;

    /**
     * Дата открытия смены
     */
    @Schema
    @ApiModelProperty(value = "Дата открытия смены")
    @Valid
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    private Date dateStart = null;

    /**
     * Дата закрытия смены
     */
    @Schema
    @ApiModelProperty(value = "Дата закрытия смены")
    @Valid
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    private Date dateEnd = null;

    /**
     * Held as a String with no size limit, so no numeric format is enforced here.
     */
    @Schema
    @ApiModelProperty(value = "Код кассы")
    private String sumSaleCash = null;

    /**
     * Дата актуальности кассы
     */
    @Schema
    @ApiModelProperty(value = "Дата актуальности кассы")
    @Valid
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    private Date relevance = null;

    /**
     * ip кассы
     */
    @Schema
    @ApiModelProperty(value = "ip кассы")
    @Size(max = 32)
    private String ip = null;

    /**
     * Поля, на которые накладывается constraint уникальности сущности
     */
    public final static Set<String> listUniqueFields = ImmutableSet.of(
            // no unique fields
    );

    /**
     * Набор полей, разрешенных для частичного редактирования
     */
    public final static Set<String> fields = preparedFields();

    /**
     * Набор полей, разрешенных для изменения
     */
    public final static Set<String> updatedFields = updatedFields();

    /**
     * Always empty for this model, because referencedFields() adds no names.
     */
    public final static Set<String> referencedFields = referencedFields();

    /**
     * Набор полей, разрешенных для массового частичного редактирования
     */
    public final static Set<String> multiUpdatedFields = multiUpdatedFields();


    /**
     * Lists all ten properties; checkAllFieldsAllowedInModel tests against this set, so a property
     * missing here makes updateFields reject it with IllegalArgumentException.
     */
    private static Set<String> preparedFields(){
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("code", "name", "status", "workshift", "cashierName", "dateStart", "dateEnd", "sumSaleCash", "relevance", "ip"));
        return preparedFields;
    }

    /**
     * Holds the same ten names as preparedFields, built as a separate set.
     */
    private static Set<String> updatedFields(){
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("code", "name", "status", "workshift", "cashierName", "dateStart", "dateEnd", "sumSaleCash", "relevance", "ip"));
        return updatedFields;
    }

    /**
     * The inner newHashSet gets no arguments, so the result is an empty mutable set.
     */
    private static Set<String> referencedFields(){
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet(
        ));
        return referencedFields;
    }

    /**
     * Holds the same ten names again, as a set separate from fields and updatedFields.
     */
    private static Set<String> multiUpdatedFields(){
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("code", "name", "status", "workshift", "cashierName", "dateStart", "dateEnd", "sumSaleCash", "relevance", "ip"));
        return multiUpdatedFields;
    }


    public CashInfoDto code(String code) {
        this.code = code;
        return this;
    }


    public CashInfoDto name(String name) {
        this.name = name;
        return this;
    }


    public CashInfoDto status(String status) {
        this.status = status;
        return this;
    }


    public CashInfoDto workshift(String workshift) {
        this.workshift = workshift;
        return this;
    }


    public CashInfoDto cashierName(String cashierName) {
        this.cashierName = cashierName;
        return this;
    }


    public CashInfoDto dateStart(Date dateStart) {
        this.dateStart = dateStart;
        return this;
    }


    public CashInfoDto dateEnd(Date dateEnd) {
        this.dateEnd = dateEnd;
        return this;
    }


    public CashInfoDto sumSaleCash(String sumSaleCash) {
        this.sumSaleCash = sumSaleCash;
        return this;
    }


    public CashInfoDto relevance(Date relevance) {
        this.relevance = relevance;
        return this;
    }


    public CashInfoDto ip(String ip) {
        this.ip = ip;
        return this;
    }


    /**
     * Функция редактирования сущности
     * @param etalonCashInfoDto сущность, значение полей которое буду заменено
     * @param editedCashInfoDto сущность, значение полей которой явл. "образцом" для редактирования
     * @param fields список полей для редактирования
     * @return сущность с обновленными значениями переданных полей
     * @throws IllegalArgumentException в качестве параметра передано поле, которое не содержится в модели
     */
    public static CashInfoDto updateFields(final CashInfoDto etalonCashInfoDto, final CashInfoDto editedCashInfoDto, final List<String> fields) {
        // Passes checkFields as true, so an unknown name throws before any property is copied.
        return CashInfoDto.updateFields(etalonCashInfoDto, editedCashInfoDto, fields, true);
    }

    /**
     * With checkFields false, names not matched by the switch are skipped without error instead of
     * raising an exception.
     */
    protected static CashInfoDto updateFields(final CashInfoDto etalonCashInfoDto, final CashInfoDto editedCashInfoDto, final List<String> fields, final boolean checkFields) {
        // The check runs before the loop, so when it fails the etalon object is left unchanged; an
        // empty list passes and returns the etalon untouched.
        if (checkFields && !CashInfoDto.checkAllFieldsAllowedInModel(fields))  {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // Each case copies exactly one distinct property, so list order does not change the
        // result, and a repeated name just copies the same value again. Null values in the edited
        // object are copied as they are, which clears that property on the etalon.
        for (String field: fields) {
            switch(field){
            case "code" :
                etalonCashInfoDto.setCode(editedCashInfoDto.getCode());
                break;
            case "name" :
                etalonCashInfoDto.setName(editedCashInfoDto.getName());
                break;
            case "status" :
                etalonCashInfoDto.setStatus(editedCashInfoDto.getStatus());
                break;
            case "workshift" :
                etalonCashInfoDto.setWorkshift(editedCashInfoDto.getWorkshift());
                break;
            case "cashierName" :
                etalonCashInfoDto.setCashierName(editedCashInfoDto.getCashierName());
                break;
            case "dateStart" :
                etalonCashInfoDto.setDateStart(editedCashInfoDto.getDateStart());
                break;
            case "dateEnd" :
                etalonCashInfoDto.setDateEnd(editedCashInfoDto.getDateEnd());
                break;
            case "sumSaleCash" :
                etalonCashInfoDto.setSumSaleCash(editedCashInfoDto.getSumSaleCash());
                break;
            case "relevance" :
                etalonCashInfoDto.setRelevance(editedCashInfoDto.getRelevance());
                break;
            case "ip" :
                etalonCashInfoDto.setIp(editedCashInfoDto.getIp());
                break;
            }
        }
        // Returns the same etalon instance it was given, now changed in place, not a copy.
        return etalonCashInfoDto;
    }

    /**
     * True only when every name in editFields is in fields; for example ["code","ip"] gives true,
     * ["code","price"] gives false, and an empty list gives true.
     */
    public static Boolean checkAllFieldsAllowedInModel(final List<String> editFields)  {
        return CashInfoDto.fields.containsAll(editFields);
    }
}
