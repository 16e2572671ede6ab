package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

public class DictGenerateDto extends DictStateDto {
  @Schema 
  @ApiModelProperty(value = "Задача на выгрузку")
  private String unloadElement = null;
  @Schema 
  @ApiModelProperty(value = "Полная / не полная генерация")
  private Boolean full = null;
  @Schema 
  @ApiModelProperty(value = "Коды касс")
  private List<String> cashCodes = null;

  public final static Set<String> listUniqueFields = ImmutableSet.<String>of();
  public final static Set<String> fields = preparedFields();
  public final static Set<String> updatedFields = updatedFields();
  public final static Set<String> referencedFields = referencedFields();
  public final static Set<String> multiUpdatedFields = multiUpdatedFields();

  private static Set<String> preparedFields() {
    Set<String> preparedFields = Sets.newHashSet();

    preparedFields.addAll(Sets.newHashSet("unloadElement", "full", "cashCodes"));

    preparedFields.addAll(DictStateDto.fields);

    return preparedFields;
  }

  private static Set<String> updatedFields() {
    Set<String> updatedFields = Sets.newHashSet();

    updatedFields.addAll(Sets.newHashSet("unloadElement", "full", "cashCodes"));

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

    multiUpdatedFields.addAll(Sets.newHashSet("unloadElement", "full", "cashCodes"));

    multiUpdatedFields.addAll(DictStateDto.multiUpdatedFields);

    return multiUpdatedFields;
  }

  public DictGenerateDto unloadElement(String unloadElement) {
    this.unloadElement = unloadElement;
    return this;
  }

  public DictGenerateDto full(Boolean full) {
    this.full = full;
    return this;
  }

  public DictGenerateDto cashCodes(List<String> cashCodes) {
    this.cashCodes = cashCodes;
    return this;
  }

  public DictGenerateDto addCashCodesItem(String cashCodesItem) {
    if (this.cashCodes == null) {
      this.cashCodes = Lists.newArrayList();
    }
    this.cashCodes.add(cashCodesItem);
    return this;
  }

  public static DictGenerateDto updateFields(DictGenerateDto etalonDictGenerateDto, DictGenerateDto editedDictGenerateDto, List<String> fields) {
    return updateFields(etalonDictGenerateDto, editedDictGenerateDto, fields, true);
  }

  protected static DictGenerateDto updateFields(DictGenerateDto etalonDictGenerateDto, DictGenerateDto editedDictGenerateDto, List<String> fields, boolean checkFields) {
    if (checkFields) {
      if (!checkAllFieldsAllowedInModel(fields)) {
        throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
      }
    }

    for (String field : fields) {
      switch (field) {
        case "unloadElement":
          etalonDictGenerateDto.setUnloadElement(editedDictGenerateDto.getUnloadElement()); break;
        case "full":
          etalonDictGenerateDto.setFull(editedDictGenerateDto.getFull()); break;
        case "cashCodes":
          etalonDictGenerateDto.setCashCodes(editedDictGenerateDto.getCashCodes()); break;
        default:
          DictStateDto.updateFields(etalonDictGenerateDto, editedDictGenerateDto, fields, false);
      }
    }

    return etalonDictGenerateDto;
  }

  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    return fields.containsAll(editFields);
  }

  public String getUnloadElement() {
    return unloadElement;
  }

  public Boolean getFull() {
    return full;
  }

  public List<String> getCashCodes() {
    return cashCodes;
  }

  @lombok.Generated
  public void setUnloadElement(String unloadElement) {
    this.unloadElement = unloadElement;
  }

  @lombok.Generated
  public void setFull(Boolean full) {
    this.full = full;
  }

  @lombok.Generated
  public void setCashCodes(List<String> cashCodes) {
    this.cashCodes = cashCodes;
  }

  public String toString() {
    return "DictGenerateDto(unloadElement=" + this.getUnloadElement() + ", full=" + this.getFull() + ", cashCodes=" + this.getCashCodes() + ")";
  }

  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof DictGenerateDto)) return false;
    final DictGenerateDto other = (DictGenerateDto)o;
    if (!other.canEqual((Object)this)) return false;
    if (!super.equals(o)) return false;
    final Object this$full = this.getFull();
    final Object other$full = other.getFull();
    if (this$full == null ? other$full != null : !this$full.equals(other$full)) return false;
    final Object this$unloadElement = this.getUnloadElement();
    final Object other$unloadElement = other.getUnloadElement();
    if (this$unloadElement == null ? other$unloadElement != null : !this$unloadElement.equals(other$unloadElement)) return false;
    final Object this$cashCodes = this.getCashCodes();
    final Object other$cashCodes = other.getCashCodes();
    if (this$cashCodes == null ? other$cashCodes != null : !this$cashCodes.equals(other$cashCodes)) return false;
    return true;
  }

  protected boolean canEqual(Object other) {
    return other instanceof DictGenerateDto;
  }

  public int hashCode() {
    final int PRIME = 59;
    int result = super.hashCode();
    final Object $full = this.getFull();
    result = result * PRIME + ($full == null ? 43 : $full.hashCode());
    final Object $unloadElement = this.getUnloadElement();
    result = result * PRIME + ($unloadElement == null ? 43 : $unloadElement.hashCode());
    final Object $cashCodes = this.getCashCodes();
    result = result * PRIME + ($cashCodes == null ? 43 : $cashCodes.hashCode());
    return result;
  }
}
