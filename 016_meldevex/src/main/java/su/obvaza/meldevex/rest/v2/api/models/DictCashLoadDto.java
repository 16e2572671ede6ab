package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

public class DictCashLoadDto extends DictStateDto {
  @Schema 
  @ApiModelProperty(value = "Тип справочника")
  private String dictType = null;
  @Schema 
  @ApiModelProperty(value = "Код кассы")
  private String cashCode = null;
  @Schema 
  @ApiModelProperty(value = "Отображаемый код магазина")
  private String displayShopCode = null;
  @Schema 
  @ApiModelProperty(value = "Отображаемый код кассы")
  private String displayCashCode = null;
  @Schema 
  @ApiModelProperty(value = "Id генерации")
  private String generateId = null;

  public final static Set<String> listUniqueFields = ImmutableSet.<String>of();
  public final static Set<String> fields = preparedFields();
  public final static Set<String> updatedFields = updatedFields();
  public final static Set<String> referencedFields = referencedFields();
  public final static Set<String> multiUpdatedFields = multiUpdatedFields();

  private static Set<String> preparedFields() {
    Set<String> preparedFields = Sets.newHashSet();

    preparedFields.addAll(Sets.newHashSet("dictType", "cashCode", "displayShopCode",
        "displayCashCode", "generateId"));

    preparedFields.addAll(DictStateDto.fields);

    return preparedFields;
  }

  private static Set<String> updatedFields() {
    Set<String> updatedFields = Sets.newHashSet();

    updatedFields.addAll(Sets.newHashSet("dictType", "cashCode", "displayShopCode",
        "displayCashCode", "generateId"));

    updatedFields.addAll(DictStateDto.updatedFields);

    return updatedFields;
  }

  private static Set<String> referencedFields() {
    Set<String> referencedFields = Sets.newHashSet();

    referencedFields.addAll(Sets.newHashSet());

    referencedFields.addAll(DictStateDto.referencedFields);

    return referencedFields;
  }
  private static Set<String> multiUpdatedFields() {
    Set<String> multiUpdatedFields = Sets.newHashSet();

    multiUpdatedFields.addAll(Sets.newHashSet("dictType", "cashCode", "displayShopCode",
        "displayCashCode", "generateId"));

    multiUpdatedFields.addAll(DictStateDto.multiUpdatedFields);

    return multiUpdatedFields;
  }

  public DictCashLoadDto dictType(String dictType) {
    this.dictType = dictType;
    return this;
  }

  public DictCashLoadDto cashCode(String cashCode) {
    this.cashCode = cashCode;
    return this;
  }

  public DictCashLoadDto displayShopCode(String displayShopCode) {
    this.displayShopCode = displayShopCode;
    return this;
  }

  public DictCashLoadDto displayCashCode(String displayCashCode) {
    this.displayCashCode = displayCashCode;
    return this;
  }

  public DictCashLoadDto generateId(String generateId) {
    this.generateId = generateId;
    return this;
  }

  public static DictCashLoadDto updateFields(DictCashLoadDto etalonDictCashLoadDto, DictCashLoadDto editedDictCashLoadDto, List<String> fields) {
    return updateFields(etalonDictCashLoadDto, editedDictCashLoadDto, fields, true);
  }

  protected static DictCashLoadDto updateFields(DictCashLoadDto etalonDictCashLoadDto, DictCashLoadDto editedDictCashLoadDto, List<String> fields, boolean checkFields) {
    if (checkFields) {
      if (!checkAllFieldsAllowedInModel(fields)) {
        throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
      }
    }

    for (String field : fields) {
      switch (field) {
        case "dictType":
          etalonDictCashLoadDto.setDictType(editedDictCashLoadDto.getDictType()); break;
        case "cashCode":
          etalonDictCashLoadDto.setCashCode(editedDictCashLoadDto.getCashCode()); break;
        case "displayShopCode":
          etalonDictCashLoadDto.setDisplayShopCode(editedDictCashLoadDto.getDisplayShopCode()); break;
        case "displayCashCode":
          etalonDictCashLoadDto.setDisplayCashCode(editedDictCashLoadDto.getDisplayCashCode()); break;
        case "generateId":
          etalonDictCashLoadDto.setGenerateId(editedDictCashLoadDto.getGenerateId()); break;
        default:
          DictStateDto.updateFields(etalonDictCashLoadDto, editedDictCashLoadDto, fields, false);
      }
    }

    return etalonDictCashLoadDto;
  }

  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    return fields.containsAll(editFields);
  }

  public String getDictType() {
    return dictType;
  }

  public String getCashCode() {
    return cashCode;
  }

  public String getDisplayShopCode() {
    return displayShopCode;
  }

  public String getDisplayCashCode() {
    return displayCashCode;
  }

  public String getGenerateId() {
    return generateId;
  }

  @lombok.Generated
  public void setDictType(String dictType) {
    this.dictType = dictType;
  }

  @lombok.Generated
  public void setCashCode(String cashCode) {
    this.cashCode = cashCode;
  }

  @lombok.Generated
  public void setDisplayShopCode(String displayShopCode) {
    this.displayShopCode = displayShopCode;
  }

  @lombok.Generated
  public void setDisplayCashCode(String displayCashCode) {
    this.displayCashCode = displayCashCode;
  }

  @lombok.Generated
  public void setGenerateId(String generateId) {
    this.generateId = generateId;
  }

  public String toString() {
    return "DictCashLoadDto(dictType=" + this.getDictType() + ", cashCode=" + this.getCashCode() + ", displayShopCode=" + this.getDisplayShopCode() + ", displayCashCode=" + this.getDisplayCashCode() + ", generateId=" + this.getGenerateId() + ")";
  }

  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof DictCashLoadDto)) return false;
    final DictCashLoadDto other = (DictCashLoadDto)o;
    if (!other.canEqual((Object)this)) return false;
    if (!super.equals(o)) return false;
    final Object this$dictType = this.getDictType();
    final Object other$dictType = other.getDictType();
    if (this$dictType == null ? other$dictType != null : !this$dictType.equals(other$dictType)) return false;
    final Object this$cashCode = this.getCashCode();
    final Object other$cashCode = other.getCashCode();
    if (this$cashCode == null ? other$cashCode != null : !this$cashCode.equals(other$cashCode)) return false;
    final Object this$displayShopCode = this.getDisplayShopCode();
    final Object other$displayShopCode = other.getDisplayShopCode();
    if (this$displayShopCode == null ? other$displayShopCode != null : !this$displayShopCode.equals(other$displayShopCode)) return false;
    final Object this$displayCashCode = this.getDisplayCashCode();
    final Object other$displayCashCode = other.getDisplayCashCode();
    if (this$displayCashCode == null ? other$displayCashCode != null : !this$displayCashCode.equals(other$displayCashCode)) return false;
    final Object this$generateId = this.getGenerateId();
    final Object other$generateId = other.getGenerateId();
    if (this$generateId == null ? other$generateId != null : !this$generateId.equals(other$generateId)) return false;
    return true;
  }

  protected boolean canEqual(Object other) {
    return other instanceof DictCashLoadDto;
  }

  public int hashCode() {
    final int PRIME = 59;
    int result = super.hashCode();
    final Object $dictType = this.getDictType();
    result = result * PRIME + ($dictType == null ? 43 : $dictType.hashCode());
    final Object $cashCode = this.getCashCode();
    result = result * PRIME + ($cashCode == null ? 43 : $cashCode.hashCode());
    final Object $displayShopCode = this.getDisplayShopCode();
    result = result * PRIME + ($displayShopCode == null ? 43 : $displayShopCode.hashCode());
    final Object $displayCashCode = this.getDisplayCashCode();
    result = result * PRIME + ($displayCashCode == null ? 43 : $displayCashCode.hashCode());
    final Object $generateId = this.getGenerateId();
    result = result * PRIME + ($generateId == null ? 43 : $generateId.hashCode());
    return result;
  }
}
