/*
 * Carries one row of a per-cash-register shift report: text codes, a shift id, start and end
 * times, a user name and a set of BigDecimal money totals. Lombok supplies the plain getters and
 * setters, and the chainable methods further down set the same fields. Static name sets list which
 * fields callers may address. updateFields checks a list of field names against the fields set,
 * then copies just those values from an edited instance onto an existing one, changing that
 * instance in place.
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
import javax.validation.constraints.DecimalMin;

import lombok.Data;

@Data
public class ReportShopCollectByCashDto {
    @Schema
    @ApiModelProperty(value = "касса")
    private String cashCode = null;

    @Schema
    @ApiModelProperty(value = "касса")
    private String shopCode = null;

    @Schema
    @ApiModelProperty(value = "Смена")
    private String workshiftid = null;

    /**
     * Jackson reads and writes this value as text with millisecond precision and a numeric zone
     * offset such as +0300; a string in any other layout fails to parse.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата начала смены")
    private Date timeBeg = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата конца смены")
    private Date timeEnd = null;

    @Schema
    @ApiModelProperty(value = "кассир")
    private String userName = null;

    @Schema
    @Valid
    @DecimalMin("0")
    @ApiModelProperty(value = "Внесения")
    private BigDecimal cash = null;

    @Schema
    @Valid
    @DecimalMin("0")
    @ApiModelProperty(value = "Инкассация")
    private BigDecimal collection = null;

    @Schema
    @Valid
    @DecimalMin("0")
    @ApiModelProperty(value = "Возврат наличными")
    private BigDecimal refundCash = null;

    @Schema
    @Valid
    @DecimalMin("0")
    @ApiModelProperty(value = "Возврат безналичными")
    private BigDecimal refundNonCash = null;

    @Schema
    @Valid
    @DecimalMin("0")
    @ApiModelProperty(value = "Суммы продажи по сертификату")
    private BigDecimal saleByCertificate = null;

    @Schema
    @Valid
    @DecimalMin("0")
    @ApiModelProperty(value = "Суммы продажи за наличные")
    private BigDecimal saleCash = null;

    @Schema
    @Valid
    @DecimalMin("0")
    @ApiModelProperty(value = "Суммы продажи за безналичные")
    private BigDecimal saleNonCash = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Учет (может быть отрицательным значением)")
    private BigDecimal cashrecord = null;

    //region Fields

    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Static fields initialise in text order when the class loads, so each set below is built
     * exactly once, before any static method such as checkAllFieldsAllowedInModel can read it.
     */
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * Builds the full list of the 14 instance field names, and fields holds the result.
     * checkAllFieldsAllowedInModel uses that list to vet the names passed to updateFields, so a
     * new field must be added here as well.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();

        preparedFields.addAll(Sets.newHashSet(
                "cashCode",
                "shopCode",
                "workshiftid",
                "timeBeg",
                "timeEnd",
                "userName",
                "cash",
                "collection",
                "refundCash",
                "refundNonCash",
                "saleByCertificate",
                "saleCash",
                "saleNonCash",
                "cashrecord"
        ));

        return preparedFields;
    }

    /**
     * Returns the same 14 names as preparedFields; the code in this class never reads
     * updatedFields, so changing it affects only outside readers.
     */
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();

        updatedFields.addAll(Sets.newHashSet(
                "cashCode",
                "shopCode",
                "workshiftid",
                "timeBeg",
                "timeEnd",
                "userName",
                "cash",
                "collection",
                "refundCash",
                "refundNonCash",
                "saleByCertificate",
                "saleCash",
                "saleNonCash",
                "cashrecord"
        ));
        return updatedFields;
    }

    /**
     * No field is listed, so the referencedFields set is empty.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();

        referencedFields.addAll(Sets.newHashSet(

        ));
        return referencedFields;
    }

    /**
     * Lists the same 14 names again for multiUpdatedFields; keep the three lists in step by hand
     * when adding or renaming a field.
     */
    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();

        multiUpdatedFields.addAll(Sets.newHashSet(
                "cashCode",
                "shopCode",
                "workshiftid",
                "timeBeg",
                "timeEnd",
                "userName",
                "cash",
                "collection",
                "refundCash",
                "refundNonCash",
                "saleByCertificate",
                "saleCash",
                "saleNonCash",
                "cashrecord"
        ));
        return multiUpdatedFields;
    }

    /**
     * Each chainable setter assigns one field and returns this, so a row can be built in one
     * expression, for example new ReportShopCollectByCashDto().cashCode(c).cash(a).
     */
    public ReportShopCollectByCashDto cashCode(String cashCode) {
        this.cashCode = cashCode;
        return this;
    }

    public ReportShopCollectByCashDto shopCode(String shopCode) {
        this.shopCode = shopCode;
        return this;
    }

    public ReportShopCollectByCashDto workshiftid(String workshiftid) {
        this.workshiftid = workshiftid;
        return this;
    }

    public ReportShopCollectByCashDto timeBeg(Date timeBeg) {
        this.timeBeg = timeBeg;
        return this;
    }

    public ReportShopCollectByCashDto timeEnd(Date timeEnd) {
        this.timeEnd = timeEnd;
        return this;
    }

    public ReportShopCollectByCashDto userName(String userName) {
        this.userName = userName;
        return this;
    }

    public ReportShopCollectByCashDto cash(BigDecimal cash) {
        this.cash = cash;
        return this;
    }

    public ReportShopCollectByCashDto collection(BigDecimal collection) {
        this.collection = collection;
        return this;
    }

    public ReportShopCollectByCashDto refundCash(BigDecimal refundCash) {
        this.refundCash = refundCash;
        return this;
    }

    public ReportShopCollectByCashDto refundNonCash(BigDecimal refundNonCash) {
        this.refundNonCash = refundNonCash;
        return this;
    }

    public ReportShopCollectByCashDto saleByCertificate(BigDecimal saleByCertificate) {
        this.saleByCertificate = saleByCertificate;
        return this;
    }

    public ReportShopCollectByCashDto saleCash(BigDecimal saleCash) {
        this.saleCash = saleCash;
        return this;
    }

    public ReportShopCollectByCashDto saleNonCash(BigDecimal saleNonCash) {
        this.saleNonCash = saleNonCash;
        return this;
    }

    public ReportShopCollectByCashDto cashrecord(BigDecimal cashrecord) {
        this.cashrecord = cashrecord;
        return this;
    }

    /**
     * The public entry point always passes checkFields true, so outside callers cannot skip the
     * field-name check.
     */
    public static ReportShopCollectByCashDto updateFields(ReportShopCollectByCashDto etalonReportShopCollectByCashDto,
                                                          ReportShopCollectByCashDto editedReportShopCollectByCashDto,
                                                          List<String> fields) {
        return updateFields(etalonReportShopCollectByCashDto, editedReportShopCollectByCashDto, fields, true);
    }

    protected static ReportShopCollectByCashDto updateFields(ReportShopCollectByCashDto etalonReportShopCollectByCashDto,
                                                             ReportShopCollectByCashDto editedReportShopCollectByCashDto,
                                                             List<String> fields, boolean checkFields) {
        // With checkFields true, a list that holds any name missing from the fields set fails
        // before any copying starts. For example, ["cash", "foo"] throws and leaves the existing
        // object untouched, while ["cash", "collection"] passes.
        if (checkFields &&
                !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        // Names are applied in list order, and every listed value is copied as it is, null
        // included, so listing a field whose edited value is null clears it. A repeated name just
        // copies the same value twice.
        for (String field : fields
        ) {
            switch (field) {
                case "cashCode":
                    etalonReportShopCollectByCashDto.setCashCode(editedReportShopCollectByCashDto.getCashCode());
                    break;
                case "shopCode":
                    etalonReportShopCollectByCashDto.setShopCode(editedReportShopCollectByCashDto.getShopCode());
                    break;
                case "workshiftid":
                    etalonReportShopCollectByCashDto.setWorkshiftid(editedReportShopCollectByCashDto.getWorkshiftid());
                    break;
                case "timeBeg":
                    etalonReportShopCollectByCashDto.setTimeBeg(editedReportShopCollectByCashDto.getTimeBeg());
                    break;
                case "timeEnd":
                    etalonReportShopCollectByCashDto.setTimeEnd(editedReportShopCollectByCashDto.getTimeEnd());
                    break;
                case "userName":
                    etalonReportShopCollectByCashDto.setUserName(editedReportShopCollectByCashDto.getUserName());
                    break;
                case "cash":
                    etalonReportShopCollectByCashDto.setCash(editedReportShopCollectByCashDto.getCash());
                    break;
                case "collection":
                    etalonReportShopCollectByCashDto.setCollection(editedReportShopCollectByCashDto.getCollection());
                    break;
                case "refundCash":
                    etalonReportShopCollectByCashDto.setRefundCash(editedReportShopCollectByCashDto.getRefundCash());
                    break;
                case "refundNonCash":
                    etalonReportShopCollectByCashDto.setRefundNonCash(editedReportShopCollectByCashDto.getRefundNonCash());
                    break;
                case "saleByCertificate":
                    etalonReportShopCollectByCashDto.setSaleByCertificate(editedReportShopCollectByCashDto.getSaleByCertificate());
                    break;
                case "saleCash":
                    etalonReportShopCollectByCashDto.setSaleCash(editedReportShopCollectByCashDto.getSaleCash());
                    break;
                case "saleNonCash":
                    etalonReportShopCollectByCashDto.setSaleNonCash(editedReportShopCollectByCashDto.getSaleNonCash());
                    break;
                case "cashrecord":
                    etalonReportShopCollectByCashDto.setCashrecord(editedReportShopCollectByCashDto.getCashrecord());
                    break;

                // An unknown name reaches this branch only when checkFields is false, and it is
                // then skipped silently instead of raising an error.
                default:
                    break;
            }
        }

        // The returned object is the same instance passed in as the first argument, now changed,
        // not a copy.
        return etalonReportShopCollectByCashDto;
    }

    /**
     * Checks names against fields rather than updatedFields. An empty list always gives true, so
     * updateFields then changes nothing.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

}
