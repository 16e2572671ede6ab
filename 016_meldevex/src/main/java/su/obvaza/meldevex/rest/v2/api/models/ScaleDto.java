/*
 * Describes a scale endpoint for the v2 REST API. It is a bean holding the address, port and
 * password, label and department numbers, barcode types and formats, the protocol and the scale
 * type, with Swagger schema and Bean Validation annotations on the fields. Static name sets are
 * each built once at class initialization by merging this class's own property names with the
 * matching EndpointDto set. They tell callers which names may be edited, edited in bulk, or are
 * listed as unique. updateFields checks a list of names against those sets, copies the named
 * properties from an edited copy onto a reference object, and hands names it does not handle to
 * EndpointDto.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

public class ScaleDto extends EndpointDto {

    /**
     * Tags each new instance as SCALE after the parent constructor has run, so code building one
     * through this constructor need not set the tree object type.
     */
    public ScaleDto() {
        super();
        this.setTreeObjectType(TreeObjectTypeDto.SCALE);
    }

    /**
     * toString never prints this value in clear; it shows **** whenever the value is non-null.
     */
    @Schema
    @ApiModelProperty(value = "")
    private String password = null;

    /**
     * Адрес весов
     */
    @Schema
    @Pattern(regexp = "^(?! ).*(?<! )$")
    @ApiModelProperty(value = "")
    private String ip = null;

    /**
     * Порт весов
     */
    @Schema
    @Min(1L)
    @Max(65535L)
    @ApiModelProperty(value = "")
    private Integer port = null;

    /**
     * Номер лейбла
     */
    @Schema
    @Min(0L)
    @Max(99L)
    @ApiModelProperty(value = "")
    private Integer labelNumber = null;

    @Schema
    @ApiModelProperty(value = "")
    private String tmcscalegroupcode = null;

    /**
     * Признак глобальных групп весовых товаров (брать группы из БД All или из баз магазинов). Сейчас этот параметр не используется и всегда группы берутся из БД All
     */
    @Schema
    @ApiModelProperty(value = "Признак глобальных групп весовых товаров (брать группы из БД All или из баз магазинов). Сейчас этот параметр не используется и всегда группы берутся из БД All")
    private Boolean globalTmcScaleGroup = null;

    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty(value = "")
    private ScaleTypeDto type = null;

    /**
     * Код отдела
     */
    @Schema
    @Min(1L)
    @ApiModelProperty(value = "Код отдела")
    private Integer deptCode = null;

    /**
     * Прогружать форматы штрихкодов при полной выгрузке
     */
    @Schema
    @ApiModelProperty(value = "Прогружать форматы штрихкодов при полной выгрузке")
    private Boolean loadFormatsOnFullUnload = null;

    /**
     * Тип штрих-кода для весовых товаров
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Тип штрих-кода для весовых товаров")
    private ScaleBarcodeFormatTypeDto weightBarcodeType = null;

    /**
     * Формат штрих-кода для весовых товаров
     */
    @Schema
    @ApiModelProperty(value = "Формат штрих-кода для весовых товаров")
    private String weightBarcodeFormat = null;

    /**
     * Тип штрих-кода для штучных товаров
     */
    @Schema
    @Valid
    @ApiModelProperty(value = "Тип штрих-кода для штучных товаров")
    private ScaleBarcodeFormatTypeDto pieceBarcodeType = null;

    /**
     * Формат штрих-кода для штучных товаров
     */
    @Schema
    @ApiModelProperty(value = "Формат штрих-кода для штучных товаров")
    private String pieceBarcodeFormat = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private ScaleCasProtocolTypeDto scaleCasProtocolType = null;


    /**
     * Property names listed as unique. ip is also the one property of this class left out of
     * multiUpdatedFields, and code is not a field declared in this class.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("ip", "code");
    /**
     * Static fields initialize in textual order, and EndpointDto is initialized before this class,
     * so each builder below can read the parent's sets. final fixes only these references; each
     * set itself is a HashSet.
     */
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * Holds every property name of this class plus all of EndpointDto.fields;
     * checkAllFieldsAllowedInModel tests edit lists against this set.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("password",
        "ip",
        "port",
        "labelNumber",
        "tmcscalegroupcode",
        "globalTmcScaleGroup",
        "type",
        "deptCode",
        "loadFormatsOnFullUnload",
        "weightBarcodeType",
        "weightBarcodeFormat",
        "pieceBarcodeType",
        "pieceBarcodeFormat",
        "scaleCasProtocolType"));
        // Merging the parent's names lets one edit list mix scale and endpoint properties and
        // still pass the check.
        preparedFields.addAll(EndpointDto.fields);
        return preparedFields;
    }

    /**
     * Uses the same fourteen names as preparedFields, but merges them with the parent's updatable
     * names instead of its full field list.
     */
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("password",
        "ip",
        "port",
        "labelNumber",
        "tmcscalegroupcode",
        "globalTmcScaleGroup",
        "type",
        "deptCode",
        "loadFormatsOnFullUnload",
        "weightBarcodeType",
        "weightBarcodeFormat",
        "pieceBarcodeType",
        "pieceBarcodeFormat",
        "scaleCasProtocolType"));
        updatedFields.addAll(EndpointDto.updatedFields);
        return updatedFields;
    }

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        // Adds an empty set, so the result holds exactly the parent's referenced names; none of
        // this class's fields is listed as a reference.
        referencedFields.addAll(Sets.newHashSet());
        referencedFields.addAll(EndpointDto.referencedFields);
        return referencedFields;
    }

    /**
     * Holds thirteen names: every property of this class except ip, plus the parent's multi-update
     * names.
     */
    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("password",
        "port",
        "labelNumber",
        "tmcscalegroupcode",
        "globalTmcScaleGroup",
        "type",
        "deptCode",
        "loadFormatsOnFullUnload",
        "weightBarcodeType",
        "weightBarcodeFormat",
        "pieceBarcodeType",
        "pieceBarcodeFormat",
        "scaleCasProtocolType"));
        multiUpdatedFields.addAll(EndpointDto.multiUpdatedFields);
        return multiUpdatedFields;
    }

    /**
     * Fluent setter that assigns the value and returns this, so calls chain, e.g. new
     * ScaleDto().port(4001).labelNumber(5). Every fluent method down to scaleCasProtocolType
     * follows this pattern. No constraint is checked on assignment; the annotations apply only
     * when a validator runs.
     */
    public ScaleDto password(String password) {
        this.password = password;
        return this;
    }

    public ScaleDto ip(String ip) {
        this.ip = ip;
        return this;
    }

    public ScaleDto port(Integer port) {
        this.port = port;
        return this;
    }

    public ScaleDto labelNumber(Integer labelNumber) {
        this.labelNumber = labelNumber;
        return this;
    }

    public ScaleDto tmcscalegroupcode(String tmcscalegroupcode) {
        this.tmcscalegroupcode = tmcscalegroupcode;
        return this;
    }

    public ScaleDto globalTmcScaleGroup(Boolean globalTmcScaleGroup) {
        this.globalTmcScaleGroup = globalTmcScaleGroup;
        return this;
    }

    public ScaleDto type(ScaleTypeDto type) {
        this.type = type;
        return this;
    }

    public ScaleDto deptCode(Integer deptCode) {
        this.deptCode = deptCode;
        return this;
    }

    public ScaleDto loadFormatsOnFullUnload(Boolean loadFormatsOnFullUnload) {
        this.loadFormatsOnFullUnload = loadFormatsOnFullUnload;
        return this;
    }

    public ScaleDto weightBarcodeType(ScaleBarcodeFormatTypeDto weightBarcodeType) {
        this.weightBarcodeType = weightBarcodeType;
        return this;
    }

    public ScaleDto weightBarcodeFormat(String weightBarcodeFormat) {
        this.weightBarcodeFormat = weightBarcodeFormat;
        return this;
    }

    public ScaleDto pieceBarcodeType(ScaleBarcodeFormatTypeDto pieceBarcodeType) {
        this.pieceBarcodeType = pieceBarcodeType;
        return this;
    }

    public ScaleDto pieceBarcodeFormat(String pieceBarcodeFormat) {
        this.pieceBarcodeFormat = pieceBarcodeFormat;
        return this;
    }

    public ScaleDto scaleCasProtocolType(ScaleCasProtocolTypeDto scaleCasProtocolType) {
        this.scaleCasProtocolType = scaleCasProtocolType;
        return this;
    }

    /**
     * Public entry point, which always validates the names before copying.
     */
    public static ScaleDto updateFields(ScaleDto etalonScaleDto, ScaleDto editedScaleDto, List<String> fields) {
        return updateFields(etalonScaleDto, editedScaleDto, fields, true);
    }

    /**
     * For each name in fields, copies the value from editedScaleDto onto etalonScaleDto. It
     * mutates the etalon in place and returns that same object, so no new instance is created.
     */
    protected static ScaleDto updateFields(ScaleDto etalonScaleDto, ScaleDto editedScaleDto, List<String> fields, boolean checkFields) {
        // The name check runs before the null test, so an unknown name throws even when
        // editedScaleDto is null. Example: ["ip", "colour"] throws if colour is in neither this
        // class's names nor EndpointDto.fields.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // A null edit means there is nothing to copy, so the etalon comes back unchanged.
        if (editedScaleDto == null) {
            return etalonScaleDto;
        }
        // Names are applied in list order, and a duplicate name just copies the same value twice.
        // Values are copied as they are, nulls included, so naming a field clears it on the etalon
        // when the edited copy leaves it null.
        for (String field: fields) {
            switch (field) {
                case "password":
                    etalonScaleDto.setPassword(editedScaleDto.getPassword());
                    // continue jumps straight to the next name; each scale property case ends this
                    // way.
                    continue;
                case "ip":
                    etalonScaleDto.setIp(editedScaleDto.getIp());
                    continue;
                case "port":
                    etalonScaleDto.setPort(editedScaleDto.getPort());
                    continue;
                case "labelNumber":
                    etalonScaleDto.setLabelNumber(editedScaleDto.getLabelNumber());
                    continue;
                case "tmcscalegroupcode":
                    etalonScaleDto.setTmcscalegroupcode(editedScaleDto.getTmcscalegroupcode());
                    continue;
                case "globalTmcScaleGroup":
                    etalonScaleDto.setGlobalTmcScaleGroup(editedScaleDto.getGlobalTmcScaleGroup());
                    continue;
                case "type":
                    etalonScaleDto.setType(editedScaleDto.getType());
                    continue;
                case "deptCode":
                    etalonScaleDto.setDeptCode(editedScaleDto.getDeptCode());
                    continue;
                case "loadFormatsOnFullUnload":
                    etalonScaleDto.setLoadFormatsOnFullUnload(editedScaleDto.getLoadFormatsOnFullUnload());
                    continue;
                case "weightBarcodeType":
                    etalonScaleDto.setWeightBarcodeType(editedScaleDto.getWeightBarcodeType());
                    continue;
                case "weightBarcodeFormat":
                    etalonScaleDto.setWeightBarcodeFormat(editedScaleDto.getWeightBarcodeFormat());
                    continue;
                case "pieceBarcodeType":
                    etalonScaleDto.setPieceBarcodeType(editedScaleDto.getPieceBarcodeType());
                    continue;
                case "pieceBarcodeFormat":
                    etalonScaleDto.setPieceBarcodeFormat(editedScaleDto.getPieceBarcodeFormat());
                    continue;
                case "scaleCasProtocolType":
                    etalonScaleDto.setScaleCasProtocolType(editedScaleDto.getScaleCasProtocolType());
                    continue;
                default:
                    // fields of the parent model are handled by EndpointDto
                    EndpointDto.updateFields(etalonScaleDto, editedScaleDto, fields, false);
                    // break leaves only the switch, so the loop still goes on to the remaining
                    // names.
                    break;
            }
        }
        // This is the object passed in as etalonScaleDto, now carrying the copied values.
        return etalonScaleDto;
    }

    /**
     * Returns true when every name is in fields, so an empty list gives true. The result is a
     * boxed Boolean, which the caller above unboxes.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

    public String getPassword() {
        return password;
    }

    public String getIp() {
        return ip;
    }

    public Integer getPort() {
        return port;
    }

    public Integer getLabelNumber() {
        return labelNumber;
    }

    public String getTmcscalegroupcode() {
        return tmcscalegroupcode;
    }

    public Boolean getGlobalTmcScaleGroup() {
        return globalTmcScaleGroup;
    }

    public ScaleTypeDto getType() {
        return type;
    }

    public Integer getDeptCode() {
        return deptCode;
    }

    public Boolean getLoadFormatsOnFullUnload() {
        return loadFormatsOnFullUnload;
    }

    public ScaleBarcodeFormatTypeDto getWeightBarcodeType() {
        return weightBarcodeType;
    }

    public String getWeightBarcodeFormat() {
        return weightBarcodeFormat;
    }

    public ScaleBarcodeFormatTypeDto getPieceBarcodeType() {
        return pieceBarcodeType;
    }

    public String getPieceBarcodeFormat() {
        return pieceBarcodeFormat;
    }

    public ScaleCasProtocolTypeDto getScaleCasProtocolType() {
        return scaleCasProtocolType;
    }

    /**
     * Plain setters, which updateFields calls for each copied property. Like the fluent methods,
     * they perform no validation.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public void setLabelNumber(Integer labelNumber) {
        this.labelNumber = labelNumber;
    }

    public void setTmcscalegroupcode(String tmcscalegroupcode) {
        this.tmcscalegroupcode = tmcscalegroupcode;
    }

    public void setGlobalTmcScaleGroup(Boolean globalTmcScaleGroup) {
        this.globalTmcScaleGroup = globalTmcScaleGroup;
    }

    public void setType(ScaleTypeDto type) {
        this.type = type;
    }

    public void setDeptCode(Integer deptCode) {
        this.deptCode = deptCode;
    }

    public void setLoadFormatsOnFullUnload(Boolean loadFormatsOnFullUnload) {
        this.loadFormatsOnFullUnload = loadFormatsOnFullUnload;
    }

    public void setWeightBarcodeType(ScaleBarcodeFormatTypeDto weightBarcodeType) {
        this.weightBarcodeType = weightBarcodeType;
    }

    public void setWeightBarcodeFormat(String weightBarcodeFormat) {
        this.weightBarcodeFormat = weightBarcodeFormat;
    }

    public void setPieceBarcodeType(ScaleBarcodeFormatTypeDto pieceBarcodeType) {
        this.pieceBarcodeType = pieceBarcodeType;
    }

    public void setPieceBarcodeFormat(String pieceBarcodeFormat) {
        this.pieceBarcodeFormat = pieceBarcodeFormat;
    }

    public void setScaleCasProtocolType(ScaleCasProtocolTypeDto scaleCasProtocolType) {
        this.scaleCasProtocolType = scaleCasProtocolType;
    }

    @Override
    public String toString() {
        // Lists only this class's fields, not EndpointDto's. The password shows as null when unset
        // and as **** otherwise, even for an empty string.
        return "ScaleDto(password=" + (getPassword() == null ? null : "****") + ", ip=" + getIp() + ", port=" + getPort() + ", labelNumber="
                + getLabelNumber() + ", tmcscalegroupcode=" + getTmcscalegroupcode() + ", globalTmcScaleGroup="
                + getGlobalTmcScaleGroup() + ", type=" + getType() + ", deptCode=" + getDeptCode()
                + ", loadFormatsOnFullUnload=" + getLoadFormatsOnFullUnload() + ", weightBarcodeType="
                + getWeightBarcodeType() + ", weightBarcodeFormat=" + getWeightBarcodeFormat() + ", pieceBarcodeType="
                + getPieceBarcodeType() + ", pieceBarcodeFormat=" + getPieceBarcodeFormat() + ", scaleCasProtocolType="
                + getScaleCasProtocolType() + ")";
    }

    /**
     * Equality checks identity, type symmetry through canEqual, and EndpointDto.equals. None of
     * the fields declared in this class is compared, so two scales differing only in ip or port
     * count as equal whenever the parent says so.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ScaleDto)) {
            return false;
        }
        ScaleDto other = (ScaleDto) o;
        // Asking other.canEqual(this) keeps the comparison symmetric when a subclass overrides
        // canEqual to refuse plain ScaleDto instances.
        if (!other.canEqual(this)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof ScaleDto;
    }

    @Override
    public int hashCode() {
        // Uses only the parent's hash, in line with equals comparing only parent state, so equal
        // objects keep equal hashes.
        int result = super.hashCode();
        return result;
    }

}
