/*
 * Carries one operation-day shift record across the REST v2 API: ids, status, user, cashier,
 * cash-desk and shop codes, begin and end times, money totals and receipt counts. Jackson
 * formatting, bean-validation limits and Swagger descriptions are attached to its properties, and
 * Lombok @Data generates the getters and setters. Static name sets are built once at class
 * loading, and fields is filled before any method can read it. updateFields first checks the
 * requested names against fields through checkAllFieldsAllowedInModel. It then copies only those
 * properties from an edited instance onto a reference instance and returns that reference
 * instance.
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
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Представляет описание смены операционного дня
 */
@Data  // для генерации сеттеров-геттеров
public class OperationDayShiftDto implements ObjectWithId {

    /**
     * Primary key of the shift. getIdentifier exposes it through ObjectWithId, and
     * listUniqueFields holds only this name.
     */
    @Schema ()
    @ApiModelProperty ( "Идентификатор смены операционного дня" )
    private Integer id = null;

    @Schema ()
    @ApiModelProperty ( "Идентификатор операционного дня" )
    private Integer operationDayId = null;

    @Schema ()
    @ApiModelProperty ( "Идентификатор смены (недоступно для редактирования)" )
    private Integer workshiftId = null;

    @Schema ()
    @ApiModelProperty ( "Номер смены (недоступно для редактирования)" )
    private Integer shiftNum = null;

    @Schema (required = true)
    @NotNull
    @ApiModelProperty ( "Статус проведения смены" )
    private Integer status = null;

    @Schema ()
    @Size(max=100)
    @ApiModelProperty ( "Пользователь, который подтвердил смену (недоступно для редактирования)" )
    private String csUser = null;

    @Schema ()
    @Size(max=255)
    @ApiModelProperty ( "Комментарий" )
    private String comment = null;

    @Schema ()
    @Size(max=50)
    @ApiModelProperty ( "Код кассы (недоступно для редактирования)" )
    private String cashcode = null;

    @Schema ()
    @Size(max=30)
    @ApiModelProperty ( "Код кассира" )
    private String scode = null;

    /**
     * Jackson reads and writes this Date with milliseconds and a numeric zone offset from the
     * pattern letter Z, so a value ends like .123+0300. Text in another shape fails
     * deserialization.
     */
    @Schema ()
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty ( "Время начала смены (недоступно для редактирования)" )
    private Date timeBeg = null;

    /**
     * Uses the same wire format as timeBeg. Nothing in this class checks that timeEnd comes after
     * timeBeg.
     */
    @Schema ()
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty ( "Дата окончания смены (недоступно для редактирования)" )
    private Date timeEnd = null;

    @Schema ()
    @Size(max=30)
    @ApiModelProperty ( "Код магазина (недоступно для редактирования)" )
    private String shopcode = null;

    @Schema ()
    @Valid
    @ApiModelProperty ( "Сумма продажи (недоступно для редактирования)" )
    private BigDecimal sumSale = null;

    @Schema ()
    @Valid
    @ApiModelProperty ( "Сумма выручки (недоступно для редактирования)" )
    private BigDecimal sumGain = null;

    @Schema ()
    @Valid
    @ApiModelProperty ( "Сумма в денежном ящике (недоступно для редактирования)" )
    private BigDecimal sumDrawer = null;

    @Schema ()
    @Valid
    @ApiModelProperty ( "Сумма продажи (наличные) (недоступно для редактирования)" )
    private BigDecimal sumSaleCash = null;

    @Schema ()
    @Valid
    @ApiModelProperty ( "Сумма продажи (безналичные) (недоступно для редактирования)" )
    private BigDecimal sumSaleNonCash = null;

    @Schema ()
    @Valid
    @ApiModelProperty ( "Сумма продажи (прочие) (недоступно для редактирования)" )
    private BigDecimal sumSaleOther = null;

    @Schema ()
    @Valid
    @ApiModelProperty ( "Сумма выручки (наличные) (недоступно для редактирования)" )
    private BigDecimal sumGainCash = null;

    @Schema ()
    @Valid
    @ApiModelProperty ( "Сумма выручки (безналичные) (недоступно для редактирования)" )
    private BigDecimal sumGainNonCash = null;

    @Schema ()
    @Valid
    @ApiModelProperty ( "Сумма возвратов (недоступно для редактирования)" )
    private BigDecimal sumRefund = null;

    @Schema ()
    @Valid
    @ApiModelProperty ( "Сумма возвратов (наличные) (недоступно для редактирования)" )
    private BigDecimal sumRefundCash = null;

    @Schema ()
    @Valid
    @ApiModelProperty ( "Сумма возвратов (безналичные) (недоступно для редактирования)" )
    private BigDecimal sumRefundNonCash = null;

    /**
     * Receipt counts are boxed Integer, so null means not set, which is distinct from zero. No
     * lower bound is enforced.
     */
    @Schema ()
    @ApiModelProperty ( "Количество чеков продаж (недоступно для редактирования)" )
    private Integer countSale = null;

    @Schema ()
    @ApiModelProperty ( "Количество чеков возвратов (недоступно для редактирования)" )
    private Integer countRefund = null;

    /**
     * The kkm-prefixed properties are separate stored values. Nothing here derives them from the
     * sums above or cross-checks them against those sums.
     */
    @Schema ()
    @Valid
    @ApiModelProperty ( "Сумма продаж (ККМ) (недоступно для редактирования)" )
    private BigDecimal kkmSumSale = null;

    @Schema ()
    @Valid
    @ApiModelProperty ( "Сумма выручки (ККМ) (недоступно для редактирования)" )
    private BigDecimal kkmSumGain = null;

    @Schema ()
    @ApiModelProperty ( "Количество возвратов продаж (ККМ) (недоступно для редактирования)" )
    private Integer kkmCountBack = null;

    @Schema ()
    @Valid
    @ApiModelProperty ( "Сумма внесений (ККМ) (недоступно для редактирования)" )
    private BigDecimal kkmSumMoneyIn = null;

    @Schema ()
    @Valid
    @ApiModelProperty ( "Сумма выемов (ККМ) (недоступно для редактирования)" )
    private BigDecimal kkmSumMoneyOut = null;

    @Schema ()
    @ApiModelProperty ( "Количество внесений (ККМ) (недоступно для редактирования)" )
    private Integer kkmCountMoneyIn = null;

    @Schema ()
    @ApiModelProperty ( "Количество выемов (ККМ) (недоступно для редактирования)" )
    private Integer kkmCountMoneyOut = null;

    @Schema ()
    @Valid
    @ApiModelProperty ( "Сумма возвратов продаж (ККМ) (недоступно для редактирования)" )
    private BigDecimal kkmSumBack = null;

    @Schema ()
    @ApiModelProperty ( "Количество чеков продажи (ККМ) (недоступно для редактирования)" )
    private Integer kkmCountSale = null;

    /**
     * Guava immutable set holding the single name id. Trying to add to it throws
     * UnsupportedOperationException.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("id");
    /**
     * Static initializers run in textual order, so fields is filled before the sets below. It
     * holds all 34 property names, which lets every declared property pass
     * checkAllFieldsAllowedInModel.
     */
    public static final Set<String> fields = preparedFields();
    /**
     * Within this class only fields is read. updatedFields, referencedFields and
     * multiUpdatedFields are published for callers and have no effect on updateFields.
     */
    public static final Set<String> updatedFields = updatedFields();
    /**
     * Empty, so no property of this object is listed here.
     */
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();


    /**
     * Builds a new HashSet from a literal list, so duplicate names would collapse and the size
     * equals the count of distinct names, here 34. A property added to the class must appear here
     * and in the switch of updateFields. If it is missing here, checked updates reject it; if it
     * is missing from the switch, it is skipped silently.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet ();

            preparedFields.addAll(
                    Sets.newHashSet(
                            "id",
                            "operationDayId",
                            "workshiftId",
                            "shiftNum",
                            "status",
                            "csUser",
                            "comment",
                            "cashcode",
                            "scode",
                            "timeBeg",
                            "timeEnd",
                            "shopcode",
                            "sumSale",
                            "sumGain",
                            "sumDrawer",
                            "sumSaleCash",
                            "sumSaleNonCash",
                            "sumSaleOther",
                            "sumGainCash",
                            "sumGainNonCash",
                            "sumRefund",
                            "sumRefundCash",
                            "sumRefundNonCash",
                            "countSale",
                            "countRefund",
                            "kkmSumSale",
                            "kkmSumGain",
                            "kkmCountBack",
                            "kkmSumMoneyIn",
                            "kkmSumMoneyOut",
                            "kkmCountMoneyIn",
                            "kkmCountMoneyOut",
                            "kkmSumBack",
                            "kkmCountSale"
                    )
            );

        return preparedFields;
    }

    /**
     * Holds the same list of 34 names as preparedFields, but it is maintained separately. Editing
     * one list does not change the other.
     */
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet ();

            updatedFields.addAll(
                    Sets.newHashSet(
                            "id",
                            "operationDayId",
                            "workshiftId",
                            "shiftNum",
                            "status",
                            "csUser",
                            "comment",
                            "cashcode",
                            "scode",
                            "timeBeg",
                            "timeEnd",
                            "shopcode",
                            "sumSale",
                            "sumGain",
                            "sumDrawer",
                            "sumSaleCash",
                            "sumSaleNonCash",
                            "sumSaleOther",
                            "sumGainCash",
                            "sumGainNonCash",
                            "sumRefund",
                            "sumRefundCash",
                            "sumRefundNonCash",
                            "countSale",
                            "countRefund",
                            "kkmSumSale",
                            "kkmSumGain",
                            "kkmCountBack",
                            "kkmSumMoneyIn",
                            "kkmSumMoneyOut",
                            "kkmCountMoneyIn",
                            "kkmCountMoneyOut",
                            "kkmSumBack",
                            "kkmCountSale"
                    )
            );

        return updatedFields;
    }

    /**
     * Returns a new, empty HashSet.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet ();

        return referencedFields;
    }

    /**
     * Holds the same 34 names again, built independently of the other two lists.
     */
    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet ();

            multiUpdatedFields.addAll(
                    Sets.newHashSet(
                            "id",
                            "operationDayId",
                            "workshiftId",
                            "shiftNum",
                            "status",
                            "csUser",
                            "comment",
                            "cashcode",
                            "scode",
                            "timeBeg",
                            "timeEnd",
                            "shopcode",
                            "sumSale",
                            "sumGain",
                            "sumDrawer",
                            "sumSaleCash",
                            "sumSaleNonCash",
                            "sumSaleOther",
                            "sumGainCash",
                            "sumGainNonCash",
                            "sumRefund",
                            "sumRefundCash",
                            "sumRefundNonCash",
                            "countSale",
                            "countRefund",
                            "kkmSumSale",
                            "kkmSumGain",
                            "kkmCountBack",
                            "kkmSumMoneyIn",
                            "kkmSumMoneyOut",
                            "kkmCountMoneyIn",
                            "kkmCountMoneyOut",
                            "kkmSumBack",
                            "kkmCountSale"
                    )
            );

        return multiUpdatedFields;
    }

    /**
     * Fluent setters like this one assign the value and return this so calls can chain, as in new
     * OperationDayShiftDto().id(5).status(1). The Lombok setters used by updateFields assign the
     * same fields but return void.
     */
    public OperationDayShiftDto id(Integer id) {
        this.id = id;
        return this;
    }
    /**
     * Returns id as an Object, or null when no id is set, which satisfies ObjectWithId.
     */
    @Override
    public Object getIdentifier() {
        if (this.id == null)
            return null;
        return this.id;
    }
    public OperationDayShiftDto operationDayId(Integer operationDayId) {
        this.operationDayId = operationDayId;
        return this;
    }
    public OperationDayShiftDto workshiftId(Integer workshiftId) {
        this.workshiftId = workshiftId;
        return this;
    }
    public OperationDayShiftDto shiftNum(Integer shiftNum) {
        this.shiftNum = shiftNum;
        return this;
    }
    public OperationDayShiftDto status(Integer status) {
        this.status = status;
        return this;
    }
    public OperationDayShiftDto csUser(String csUser) {
        this.csUser = csUser;
        return this;
    }
    public OperationDayShiftDto comment(String comment) {
        this.comment = comment;
        return this;
    }
    public OperationDayShiftDto cashcode(String cashcode) {
        this.cashcode = cashcode;
        return this;
    }
    public OperationDayShiftDto scode(String scode) {
        this.scode = scode;
        return this;
    }
    public OperationDayShiftDto timeBeg(Date timeBeg) {
        this.timeBeg = timeBeg;
        return this;
    }
    public OperationDayShiftDto timeEnd(Date timeEnd) {
        this.timeEnd = timeEnd;
        return this;
    }
    public OperationDayShiftDto shopcode(String shopcode) {
        this.shopcode = shopcode;
        return this;
    }
    public OperationDayShiftDto sumSale(BigDecimal sumSale) {
        this.sumSale = sumSale;
        return this;
    }
    public OperationDayShiftDto sumGain(BigDecimal sumGain) {
        this.sumGain = sumGain;
        return this;
    }
    public OperationDayShiftDto sumDrawer(BigDecimal sumDrawer) {
        this.sumDrawer = sumDrawer;
        return this;
    }
    public OperationDayShiftDto sumSaleCash(BigDecimal sumSaleCash) {
        this.sumSaleCash = sumSaleCash;
        return this;
    }
    public OperationDayShiftDto sumSaleNonCash(BigDecimal sumSaleNonCash) {
        this.sumSaleNonCash = sumSaleNonCash;
        return this;
    }
    public OperationDayShiftDto sumSaleOther(BigDecimal sumSaleOther) {
        this.sumSaleOther = sumSaleOther;
        return this;
    }
    public OperationDayShiftDto sumGainCash(BigDecimal sumGainCash) {
        this.sumGainCash = sumGainCash;
        return this;
    }
    public OperationDayShiftDto sumGainNonCash(BigDecimal sumGainNonCash) {
        this.sumGainNonCash = sumGainNonCash;
        return this;
    }
    public OperationDayShiftDto sumRefund(BigDecimal sumRefund) {
        this.sumRefund = sumRefund;
        return this;
    }
    public OperationDayShiftDto sumRefundCash(BigDecimal sumRefundCash) {
        this.sumRefundCash = sumRefundCash;
        return this;
    }
    public OperationDayShiftDto sumRefundNonCash(BigDecimal sumRefundNonCash) {
        this.sumRefundNonCash = sumRefundNonCash;
        return this;
    }
    public OperationDayShiftDto countSale(Integer countSale) {
        this.countSale = countSale;
        return this;
    }
    public OperationDayShiftDto countRefund(Integer countRefund) {
        this.countRefund = countRefund;
        return this;
    }
    public OperationDayShiftDto kkmSumSale(BigDecimal kkmSumSale) {
        this.kkmSumSale = kkmSumSale;
        return this;
    }
    public OperationDayShiftDto kkmSumGain(BigDecimal kkmSumGain) {
        this.kkmSumGain = kkmSumGain;
        return this;
    }
    public OperationDayShiftDto kkmCountBack(Integer kkmCountBack) {
        this.kkmCountBack = kkmCountBack;
        return this;
    }
    public OperationDayShiftDto kkmSumMoneyIn(BigDecimal kkmSumMoneyIn) {
        this.kkmSumMoneyIn = kkmSumMoneyIn;
        return this;
    }
    public OperationDayShiftDto kkmSumMoneyOut(BigDecimal kkmSumMoneyOut) {
        this.kkmSumMoneyOut = kkmSumMoneyOut;
        return this;
    }
    public OperationDayShiftDto kkmCountMoneyIn(Integer kkmCountMoneyIn) {
        this.kkmCountMoneyIn = kkmCountMoneyIn;
        return this;
    }
    public OperationDayShiftDto kkmCountMoneyOut(Integer kkmCountMoneyOut) {
        this.kkmCountMoneyOut = kkmCountMoneyOut;
        return this;
    }
    public OperationDayShiftDto kkmSumBack(BigDecimal kkmSumBack) {
        this.kkmSumBack = kkmSumBack;
        return this;
    }
    public OperationDayShiftDto kkmCountSale(Integer kkmCountSale) {
        this.kkmCountSale = kkmCountSale;
        return this;
    }


    /**
     * Public entry point that always checks the field names before copying. It delegates with
     * checkFields set to true.
     */
    public static OperationDayShiftDto updateFields(OperationDayShiftDto etalonOperationDayShiftDto, OperationDayShiftDto editedOperationDayShiftDto, List<String> fields) {
        return updateFields(etalonOperationDayShiftDto, editedOperationDayShiftDto, fields, true);
    }

    /**
     * Copies each named property from editedOperationDayShiftDto onto etalonOperationDayShiftDto
     * through the Lombok getter and setter, mutating the etalon instance itself. Properties that
     * are not named keep their etalon values, and named ones are overwritten even when the edited
     * value is null. Example: with etalon status 1 and comment a, edited status 2 and comment
     * null, and fields [status, comment], the etalon ends with status 2 and comment null, and
     * everything else is unchanged.
     */
    protected static OperationDayShiftDto updateFields(OperationDayShiftDto etalonOperationDayShiftDto, OperationDayShiftDto editedOperationDayShiftDto, List<String> fields, boolean checkFields) {
        // The check runs before the loop, so a list such as [status, foo] throws before the etalon
        // changes at all. An empty list passes containsAll and copies nothing. A null list throws
        // NullPointerException inside containsAll. A null element is not contained in fields, so
        // it leads to IllegalArgumentException.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        // Names are applied in list order, and a duplicate name simply copies the same value
        // again. With checkFields false, a null list throws NullPointerException here.
        for (String field : fields) {
            // There is no default branch, so with checkFields false an unknown name matches no
            // case and is ignored. A null name makes this String switch throw
            // NullPointerException.
            switch (field) {
                // Copying id changes the etalon's identity, so getIdentifier afterwards returns
                // the edited id.
                case "id":
                    etalonOperationDayShiftDto.setId(
                            editedOperationDayShiftDto.getId()
                    );
                    break;
                case "operationDayId":
                    etalonOperationDayShiftDto.setOperationDayId(
                            editedOperationDayShiftDto.getOperationDayId()
                    );
                    break;
                case "workshiftId":
                    etalonOperationDayShiftDto.setWorkshiftId(
                            editedOperationDayShiftDto.getWorkshiftId()
                    );
                    break;
                case "shiftNum":
                    etalonOperationDayShiftDto.setShiftNum(
                            editedOperationDayShiftDto.getShiftNum()
                    );
                    break;
                case "status":
                    etalonOperationDayShiftDto.setStatus(
                            editedOperationDayShiftDto.getStatus()
                    );
                    break;
                case "csUser":
                    etalonOperationDayShiftDto.setCsUser(
                            editedOperationDayShiftDto.getCsUser()
                    );
                    break;
                case "comment":
                    etalonOperationDayShiftDto.setComment(
                            editedOperationDayShiftDto.getComment()
                    );
                    break;
                case "cashcode":
                    etalonOperationDayShiftDto.setCashcode(
                            editedOperationDayShiftDto.getCashcode()
                    );
                    break;
                case "scode":
                    etalonOperationDayShiftDto.setScode(
                            editedOperationDayShiftDto.getScode()
                    );
                    break;
                // Date is mutable and both accessors pass the reference through, so both objects
                // then share one Date instance. A later change to that Date is visible through
                // either object.
                case "timeBeg":
                    etalonOperationDayShiftDto.setTimeBeg(
                            editedOperationDayShiftDto.getTimeBeg()
                    );
                    break;
                case "timeEnd":
                    etalonOperationDayShiftDto.setTimeEnd(
                            editedOperationDayShiftDto.getTimeEnd()
                    );
                    break;
                case "shopcode":
                    etalonOperationDayShiftDto.setShopcode(
                            editedOperationDayShiftDto.getShopcode()
                    );
                    break;
                // BigDecimal is immutable, so sharing this instance between both objects cannot
                // let one change the other's amount.
                case "sumSale":
                    etalonOperationDayShiftDto.setSumSale(
                            editedOperationDayShiftDto.getSumSale()
                    );
                    break;
                case "sumGain":
                    etalonOperationDayShiftDto.setSumGain(
                            editedOperationDayShiftDto.getSumGain()
                    );
                    break;
                case "sumDrawer":
                    etalonOperationDayShiftDto.setSumDrawer(
                            editedOperationDayShiftDto.getSumDrawer()
                    );
                    break;
                case "sumSaleCash":
                    etalonOperationDayShiftDto.setSumSaleCash(
                            editedOperationDayShiftDto.getSumSaleCash()
                    );
                    break;
                case "sumSaleNonCash":
                    etalonOperationDayShiftDto.setSumSaleNonCash(
                            editedOperationDayShiftDto.getSumSaleNonCash()
                    );
                    break;
                case "sumSaleOther":
                    etalonOperationDayShiftDto.setSumSaleOther(
                            editedOperationDayShiftDto.getSumSaleOther()
                    );
                    break;
                case "sumGainCash":
                    etalonOperationDayShiftDto.setSumGainCash(
                            editedOperationDayShiftDto.getSumGainCash()
                    );
                    break;
                case "sumGainNonCash":
                    etalonOperationDayShiftDto.setSumGainNonCash(
                            editedOperationDayShiftDto.getSumGainNonCash()
                    );
                    break;
                case "sumRefund":
                    etalonOperationDayShiftDto.setSumRefund(
                            editedOperationDayShiftDto.getSumRefund()
                    );
                    break;
                case "sumRefundCash":
                    etalonOperationDayShiftDto.setSumRefundCash(
                            editedOperationDayShiftDto.getSumRefundCash()
                    );
                    break;
                case "sumRefundNonCash":
                    etalonOperationDayShiftDto.setSumRefundNonCash(
                            editedOperationDayShiftDto.getSumRefundNonCash()
                    );
                    break;
                case "countSale":
                    etalonOperationDayShiftDto.setCountSale(
                            editedOperationDayShiftDto.getCountSale()
                    );
                    break;
                case "countRefund":
                    etalonOperationDayShiftDto.setCountRefund(
                            editedOperationDayShiftDto.getCountRefund()
                    );
                    break;
                case "kkmSumSale":
                    etalonOperationDayShiftDto.setKkmSumSale(
                            editedOperationDayShiftDto.getKkmSumSale()
                    );
                    break;
                case "kkmSumGain":
                    etalonOperationDayShiftDto.setKkmSumGain(
                            editedOperationDayShiftDto.getKkmSumGain()
                    );
                    break;
                case "kkmCountBack":
                    etalonOperationDayShiftDto.setKkmCountBack(
                            editedOperationDayShiftDto.getKkmCountBack()
                    );
                    break;
                case "kkmSumMoneyIn":
                    etalonOperationDayShiftDto.setKkmSumMoneyIn(
                            editedOperationDayShiftDto.getKkmSumMoneyIn()
                    );
                    break;
                case "kkmSumMoneyOut":
                    etalonOperationDayShiftDto.setKkmSumMoneyOut(
                            editedOperationDayShiftDto.getKkmSumMoneyOut()
                    );
                    break;
                case "kkmCountMoneyIn":
                    etalonOperationDayShiftDto.setKkmCountMoneyIn(
                            editedOperationDayShiftDto.getKkmCountMoneyIn()
                    );
                    break;
                case "kkmCountMoneyOut":
                    etalonOperationDayShiftDto.setKkmCountMoneyOut(
                            editedOperationDayShiftDto.getKkmCountMoneyOut()
                    );
                    break;
                case "kkmSumBack":
                    etalonOperationDayShiftDto.setKkmSumBack(
                            editedOperationDayShiftDto.getKkmSumBack()
                    );
                    break;
                case "kkmCountSale":
                    etalonOperationDayShiftDto.setKkmCountSale(
                            editedOperationDayShiftDto.getKkmCountSale()
                    );
                    break;
            }
        }
        // Returns the etalon argument itself, not a copy. Anyone already holding that reference
        // sees the changes.
        return etalonOperationDayShiftDto;
    }

    /**
     * Returns true when every name in editFields is in fields, regardless of order or duplicates.
     * For example, [status, status] gives true, while [status, Status] gives false because
     * matching is case-sensitive. The result is a boxed Boolean but is never null here.
     */
    public static Boolean checkAllFieldsAllowedInModel (List<String> editFields) {
        return fields.containsAll(editFields);
    }
}
