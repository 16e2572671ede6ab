/*
 * Carries one cash book record through the REST v2 API, with Jackson date formats, Bean Validation
 * constraints and Swagger descriptions on its twelve properties. Static name sets list which
 * properties exist, which may be updated singly or in bulk, and which are unique; the referenced
 * set is empty. Callers build instances through the chained fluent setters or the Lombok
 * accessors. updateFields then merges chosen properties from an edited instance into a base
 * instance, after checking the requested names against fields. getIdentifier exposes id through
 * ObjectWithId.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;

import su.obvaza.meldevex.common.rest.ObjectWithId;

@Data
public class CashBookDto implements ObjectWithId {

    /**
     * Only id is listed as unique, and unlike the sets below this one is immutable.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("id");

    /**
     * Whitelist that checkAllFieldsAllowedInModel tests edit names against. It must hold exactly
     * the names used as cases in updateFields, so a new property needs an entry here and a case
     * there before it can be edited. The reference is final but the HashSet itself can still
     * change, and any name added at runtime would pass the check.
     */
    public static final Set<String> fields = preparedFields();

    /**
     * Holds the same twelve names as fields, including id and dateCreate, but updateFields
     * validates against fields, not against this set.
     */
    public static final Set<String> updatedFields = updatedFields();

    /**
     * No property, not even the nested status, is listed here as a reference.
     */
    public static final Set<String> referencedFields = referencedFields();

    /**
     * Holds the same twelve names as fields.
     */
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * These builders read no other static field, so the declaration order of the constants above
     * cannot leave any of them null during class initialisation.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        Set<String> thisClassFields = Sets.newHashSet("id", "dateCreate", "csUser", "dateStart", "dateEnd", "csUserEnd", "pkoNum", "rkoNum", "status", "storeId", "shopCode", "pageNum");
        preparedFields.addAll(thisClassFields);
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        Set<String> thisClassFields = Sets.newHashSet("id", "dateCreate", "csUser", "dateStart", "dateEnd", "csUserEnd", "pkoNum", "rkoNum", "status", "storeId", "shopCode", "pageNum");
        updatedFields.addAll(thisClassFields);
        return updatedFields;
    }

    /**
     * Copies an empty literal, so referencedFields starts out empty.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        Set<String> thisClassFields = Sets.newHashSet();
        referencedFields.addAll(thisClassFields);
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        Set<String> thisClassFields = Sets.newHashSet("id", "dateCreate", "csUser", "dateStart", "dateEnd", "csUserEnd", "pkoNum", "rkoNum", "status", "storeId", "shopCode", "pageNum");
        multiUpdatedFields.addAll(thisClassFields);
        return multiUpdatedFields;
    }

    /******************* Fields of the object ***************************************/
    /**
     * Идентификатор кассовой книги
     **/
    @io.swagger.v3.oas.annotations.media.Schema
    @ApiModelProperty(value = "Идентификатор кассовой книги")
    private Integer id = null;

    /**
     * Дата создания кассовой книги (значение заполняется текущей датой автоматически при создании книги)
     **/
    @io.swagger.v3.oas.annotations.media.Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата создания кассовой книги (значение заполняется текущей датой автоматически при создании книги)")
    private Date dateCreate = null;

    /**
     * Ответственный за создание книги пользователь (автоматически заполняется именем пользователя)
     **/
    @io.swagger.v3.oas.annotations.media.Schema
    @Size(max = 100)
    @ApiModelProperty(value = "Ответственный за создание книги пользователь (автоматически заполняется именем пользователя)")
    private String csUser = null;

    /**
     * Дата начала кассовой книги
     **/
    @io.swagger.v3.oas.annotations.media.Schema(required = true)
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @NotNull
    @Valid
    @ApiModelProperty(value = "Дата начала кассовой книги")
    private Date dateStart = null;

    /**
     * Дата окончания кассовой книги
     **/
    @io.swagger.v3.oas.annotations.media.Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата окончания кассовой книги")
    private Date dateEnd = null;

    /**
     * Ответственный за закрытие книги пользователь (автоматически заполняется именем пользователя)
     **/
    @io.swagger.v3.oas.annotations.media.Schema
    @Size(max = 100)
    @ApiModelProperty(value = "Ответственный за закрытие книги пользователь (автоматически заполняется именем пользователя)")
    private String csUserEnd = null;

    /**
     * Номер ПКО
     **/
    @io.swagger.v3.oas.annotations.media.Schema(required = true)
    @NotNull
    @Min(1L)
    @ApiModelProperty(value = "Номер ПКО")
    private Integer pkoNum = null;

    /**
     * Номер РКО
     **/
    @io.swagger.v3.oas.annotations.media.Schema(required = true)
    @NotNull
    @Min(1L)
    @ApiModelProperty(value = "Номер РКО")
    private Integer rkoNum = null;


    @io.swagger.v3.oas.annotations.media.Schema
    @Valid
    @ApiModelProperty(value = "")
    private CashBookStatusDto status = null;

    /**
     * Идентификатор родительского магазина
     **/
    @io.swagger.v3.oas.annotations.media.Schema(required = true)
    @NotNull
    @Size(max = 50)
    @ApiModelProperty(value = "Идентификатор родительского магазина")
    private String storeId = null;

    /**
     * Код родительского магазина
     **/
    @io.swagger.v3.oas.annotations.media.Schema(required = true)
    @NotNull
    @Size(max = 10)
    @ApiModelProperty(value = "Код родительского магазина")
    private String shopCode = null;

    /**
     * Номер страницы кассовой книги
     **/
    @io.swagger.v3.oas.annotations.media.Schema

    @ApiModelProperty(value = "Номер страницы кассовой книги")
    private Integer pageNum = null;


    /**
     * Assigns the value and returns this so calls can be chained, as in new
     * CashBookDto().id(5).pkoNum(1). The setters below follow the same pattern.
     */
    public CashBookDto id(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * Returns id boxed as Object for ObjectWithId, or null when no id has been set.
     */
    @Override
    public Object getIdentifier() {
        if (id == null) return null;
        return id;
    }

    public CashBookDto dateCreate(Date dateCreate) {
        this.dateCreate = dateCreate;
        return this;
    }

    public CashBookDto csUser(String csUser) {
        this.csUser = csUser;
        return this;
    }

    public CashBookDto dateStart(Date dateStart) {
        this.dateStart = dateStart;
        return this;
    }

    public CashBookDto dateEnd(Date dateEnd) {
        this.dateEnd = dateEnd;
        return this;
    }

    public CashBookDto csUserEnd(String csUserEnd) {
        this.csUserEnd = csUserEnd;
        return this;
    }

    public CashBookDto pkoNum(Integer pkoNum) {
        this.pkoNum = pkoNum;
        return this;
    }

    public CashBookDto rkoNum(Integer rkoNum) {
        this.rkoNum = rkoNum;
        return this;
    }

    public CashBookDto status(CashBookStatusDto status) {
        this.status = status;
        return this;
    }

    public CashBookDto storeId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    public CashBookDto shopCode(String shopCode) {
        this.shopCode = shopCode;
        return this;
    }

    public CashBookDto pageNum(Integer pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    /**
     * Always validates the names. For example, fields ["pkoNum","status"] copies just those two
     * values from edited into etalon and leaves the other ten untouched.
     */
    public static CashBookDto updateFields(CashBookDto etalonCashBookDto, CashBookDto editedCashBookDto, List<String> fields) {
        return updateFields(etalonCashBookDto, editedCashBookDto, fields, true);
    }

    /**
     * Mutates etalon in place and returns that same reference. etalon must be non-null whenever
     * edited is non-null and fields contains a known name, or the first setter call throws
     * NullPointerException.
     */
    protected static CashBookDto updateFields(CashBookDto etalonCashBookDto, CashBookDto editedCashBookDto, List<String> fields, boolean checkFields) {

        // The name check runs before the null test on edited, so an unknown name throws even when
        // there is nothing to copy. An empty list passes, because containsAll of nothing is true.
        if (checkFields && !checkAllFieldsAllowedInModel(fields))
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");

        // nothing to copy from
        if (editedCashBookDto == null) return etalonCashBookDto;

        // Each name copies one property, independent of list order, and a repeated name simply
        // copies the same value again. Values move as they are, so a null in edited clears that
        // property in etalon.
        for (String field : fields) {
            // There is no default branch. When checkFields is false, a name outside fields falls
            // through and is silently ignored.
            switch (field) {
                case "id":
                    etalonCashBookDto.setId(editedCashBookDto.getId());
                    break;
                case "dateCreate":
                    etalonCashBookDto.setDateCreate(editedCashBookDto.getDateCreate());
                    break;
                case "csUser":
                    etalonCashBookDto.setCsUser(editedCashBookDto.getCsUser());
                    break;
                case "dateStart":
                    etalonCashBookDto.setDateStart(editedCashBookDto.getDateStart());
                    break;
                case "dateEnd":
                    etalonCashBookDto.setDateEnd(editedCashBookDto.getDateEnd());
                    break;
                case "csUserEnd":
                    etalonCashBookDto.setCsUserEnd(editedCashBookDto.getCsUserEnd());
                    break;
                case "pkoNum":
                    etalonCashBookDto.setPkoNum(editedCashBookDto.getPkoNum());
                    break;
                case "rkoNum":
                    etalonCashBookDto.setRkoNum(editedCashBookDto.getRkoNum());
                    break;
                case "status":
                    etalonCashBookDto.setStatus(editedCashBookDto.getStatus());
                    break;
                case "storeId":
                    etalonCashBookDto.setStoreId(editedCashBookDto.getStoreId());
                    break;
                case "shopCode":
                    etalonCashBookDto.setShopCode(editedCashBookDto.getShopCode());
                    break;
                case "pageNum":
                    etalonCashBookDto.setPageNum(editedCashBookDto.getPageNum());
                    break;
            }
        }
        // Returns the caller's etalon object itself, not a copy.
        return etalonCashBookDto;
    }

    /**
     * Tests against fields. For example, ["id","pkoNum"] gives true and ["id","foo"] gives false.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

}
