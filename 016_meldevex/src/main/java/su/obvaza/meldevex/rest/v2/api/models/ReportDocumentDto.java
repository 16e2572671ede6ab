/*
 * Data-transfer object for a report document, with Lombok accessors, fluent setters and static
 * sets of property names that drive partial updates. Callers use updateFields to copy named
 * properties from an edited instance onto a reference instance. When checking is on, the names are
 * first matched against the fields set by checkAllFieldsAllowedInModel. All the name sets are
 * built once during class initialization. fields, updatedFields and multiUpdatedFields hold the
 * same eleven names, and referencedFields is empty.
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

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Lombok generates getters, setters, toString, equals and hashCode from the instance fields only.
 * The static name sets below take no part in equality or in the string form.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class ReportDocumentDto implements ObjectWithId {

    @Schema()
    @ApiModelProperty(value = "Идентификатор документа")
    private String id = null;

    @Schema()
    @ApiModelProperty(value = "Собственный порядковый номер документы")
    private Integer documentId = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Идентификатор магазина")
    private String shopId = null;

    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty(value = "")
    private ReportDocumentTypeDto type = null;

    /**
     * Jackson writes and reads dateCreate as a string with millisecond precision and a numeric
     * zone offset rather than as a number.
     */
    @Schema()
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата и время создания документа")
    private Date dateCreate = null;

    /**
     * Unlike dateCreate, dateDocument is a plain Long with no format annotation, so it travels in
     * JSON as a bare number.
     */
    @Schema()
    @ApiModelProperty(value = "Дата на который документ создан в формате Long")
    private Long dateDocument = null;

    /**
     * sumTotal and sumCustom are stored independently. Nothing in this class keeps them consistent
     * with each other.
     */
    @Schema()
    @Valid
    @ApiModelProperty(value = "Сумма по документу, расчитанная автоматически")
    private BigDecimal sumTotal = null;

    @Schema()
    @Valid
    @ApiModelProperty(value = "Сумма по документу, введенная пользователем")
    private BigDecimal sumCustom = null;

    @Schema()
    @Valid
    @ApiModelProperty(value = "")
    private ReportDocumentStatusDto status = null;

    @Schema()
    @ApiModelProperty(value = "Пользователь, создавший документ")
    private String userName = null;

    @Schema()
    @Valid
    @ApiModelProperty(value = "")
    private ReportDocumentExtendedInfoDto extendedInfo = null;

    /**
     * Guava's ImmutableSet throws UnsupportedOperationException on any attempt to modify this
     * single-entry set.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
        "id"
    );

    /**
     * These initializers run in declaration order at class load. Each call builds its own HashSet,
     * so the four sets are distinct objects even where their contents match.
     */
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * Prepared Set with allowed for edit fields
     *
     * @return Set<String>
     */
    private static Set<String> preparedFields() {
        // Copying the literal names into a fresh set collapses any duplicates, so the set holds
        // exactly the eleven distinct property names.
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
                        "id",
                        "documentId",
                        "shopId",
                        "type",
                        "dateCreate",
                        "dateDocument",
                        "sumTotal",
                        "sumCustom",
                        "status",
                        "userName",
                        "extendedInfo"));

        return preparedFields;
    }


    /**
     * Prepared Set with allowed for edit fields
     *
     * @return Set<String>
     */
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                "id",
                "documentId",
                "shopId",
                "type",
                "dateCreate",
                "dateDocument",
                "sumTotal",
                "sumCustom",
                "status",
                "userName",
                "extendedInfo"));

        return updatedFields;
    }


    /**
     * Prepared Set with referenced for edit fields
     *
     * @return Set<String>
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        // Adding an empty set leaves referencedFields empty.
        referencedFields.addAll(Sets.newHashSet());

        return referencedFields;
    }


    /**
     * Prepared Set with allowed for edit fields
     *
     * @return Set<String>
     */
    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                        "id",
                        "documentId",
                        "shopId",
                        "type",
                        "dateCreate",
                        "dateDocument",
                        "sumTotal",
                        "sumCustom",
                        "status",
                        "userName",
                        "extendedInfo"));

        return multiUpdatedFields;
    }


    /**
     * Each fluent setter assigns one property and returns this, so calls chain: new
     * ReportDocumentDto().id("a").shopId("b") sets both properties on the same object.
     */
    public ReportDocumentDto id(String id) {
        this.id = id;
        return this;
    }

    @Override
    public Object getIdentifier() {
        // The id is returned unchanged, so the identifier is null exactly when id has not been
        // set.
        if (id == null) {
            return null;
        }
        return id;
    }

    public ReportDocumentDto documentId(Integer documentId) {
        this.documentId = documentId;
        return this;
    }

    public ReportDocumentDto shopId(String shopId) {
        this.shopId = shopId;
        return this;
    }

    public ReportDocumentDto type(ReportDocumentTypeDto type) {
        this.type = type;
        return this;
    }

    public ReportDocumentDto dateCreate(Date dateCreate) {
        this.dateCreate = dateCreate;
        return this;
    }

    public ReportDocumentDto dateDocument(Long dateDocument) {
        this.dateDocument = dateDocument;
        return this;
    }

    public ReportDocumentDto sumTotal(BigDecimal sumTotal) {
        this.sumTotal = sumTotal;
        return this;
    }

    public ReportDocumentDto sumCustom(BigDecimal sumCustom) {
        this.sumCustom = sumCustom;
        return this;
    }

    public ReportDocumentDto status(ReportDocumentStatusDto status) {
        this.status = status;
        return this;
    }

    public ReportDocumentDto userName(String userName) {
        this.userName = userName;
        return this;
    }

    public ReportDocumentDto extendedInfo(ReportDocumentExtendedInfoDto extendedInfo) {
        this.extendedInfo = extendedInfo;
        return this;
    }


    /**
     * The public entry point always validates the names before copying anything.
     */
    public static ReportDocumentDto updateFields(ReportDocumentDto etalonReportDocumentDto,
                                                 ReportDocumentDto editedReportDocumentDto,
                                                 List<String> fields) {
        return updateFields(etalonReportDocumentDto, editedReportDocumentDto, fields, true);
    }


    protected static ReportDocumentDto updateFields(ReportDocumentDto etalonReportDocumentDto,
                                                    ReportDocumentDto editedReportDocumentDto,
                                                    List<String> fields, boolean checkFields) {
        // Validation happens before any copying, so a rejected list leaves the target untouched.
        // For example, ["sumCustom", "foo"] throws before sumCustom is copied. When checkFields is
        // false, an unknown name simply matches no case and is skipped.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // Each listed name copies that property as is, including null, so a null in the edited
        // object clears the target's value. Nested objects such as type, status and extendedInfo
        // are shared by reference, not cloned. Order and repeated names do not change the result,
        // because each case writes a different property. A null list fails with
        // NullPointerException.
        for (String field : fields) {
            switch (field) {
                case "id":
                    etalonReportDocumentDto.setId(editedReportDocumentDto.getId());
                    break;
                case "documentId":
                    etalonReportDocumentDto.setDocumentId(editedReportDocumentDto.getDocumentId());
                    break;
                case "shopId":
                    etalonReportDocumentDto.setShopId(editedReportDocumentDto.getShopId());
                    break;
                case "type":
                    etalonReportDocumentDto.setType(editedReportDocumentDto.getType());
                    break;
                case "dateCreate":
                    etalonReportDocumentDto.setDateCreate(editedReportDocumentDto.getDateCreate());
                    break;
                case "dateDocument":
                    etalonReportDocumentDto.setDateDocument(editedReportDocumentDto.getDateDocument());
                    break;
                case "sumTotal":
                    etalonReportDocumentDto.setSumTotal(editedReportDocumentDto.getSumTotal());
                    break;
                case "sumCustom":
                    etalonReportDocumentDto.setSumCustom(editedReportDocumentDto.getSumCustom());
                    break;
                case "status":
                    etalonReportDocumentDto.setStatus(editedReportDocumentDto.getStatus());
                    break;
                case "userName":
                    etalonReportDocumentDto.setUserName(editedReportDocumentDto.getUserName());
                    break;
                case "extendedInfo":
                    etalonReportDocumentDto.setExtendedInfo(editedReportDocumentDto.getExtendedInfo());
                    break;
            }
        }

        // The same target instance is returned after being modified in place, so callers holding
        // it already see the changes.
        return etalonReportDocumentDto;
    }


    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        // Matching is exact and case-sensitive, so "ShopId" is rejected while "shopId" passes. An
        // empty list always passes, because containsAll of nothing is true.
        return fields.containsAll(editFields);
    }

}
