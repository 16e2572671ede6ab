/*
 * Composite key of a price-tag price row: a document identifier, a document type number and a
 * barcode, each of which may be null. The static sets give those three names as known, updatable
 * and multi-updatable, with none referenced. updateFields checks the names, then copies the named
 * values from an edited key onto a base key. equals and hashCode use all three values, so two keys
 * match only when each pair of values is equal or both are null.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

public class PriceForPriceTagPKDto {

  @Schema
  @ApiModelProperty(value = "")
  private String documentId = null;

  /**
   * Has no explicit initializer, but as an Integer field it starts as null like the other two.
   */
  @Schema
  @ApiModelProperty(value = "")
  private Integer doctype;

  @Schema
  @ApiModelProperty(value = "")
  private String barcode = null;

  public static final Set<String> listUniqueFields = ImmutableSet.of();

  /**
   * This is the only set that checkAllFieldsAllowedInModel reads.
   */
  public static final Set<String> fields = preparedFields();

  public static final Set<String> updatedFields = updatedFields();

  public static final Set<String> referencedFields = referencedFields();

  public static final Set<String> multiUpdatedFields = multiUpdatedFields();

  private static Set<String> preparedFields() {
    final Set<String> preparedFields = Sets.newHashSet();

    preparedFields.addAll(Sets.newHashSet("documentId","doctype","barcode"));

    return preparedFields;
  }

  private static Set<String> updatedFields() {
    final Set<String> updatedFields = Sets.newHashSet();

    updatedFields.addAll(Sets.newHashSet("documentId","doctype","barcode"));


    return updatedFields;
  }

  private static Set<String> referencedFields() {
    final Set<String> referencedFields = Sets.newHashSet();

    // The added set is empty, so no key property counts as referenced.
    referencedFields.addAll(Sets.newHashSet());


    return referencedFields;
  }

  private static Set<String> multiUpdatedFields() {
    final Set<String> multiUpdatedFields = Sets.newHashSet();

    multiUpdatedFields.addAll(Sets.newHashSet("documentId","doctype","barcode"));


    return multiUpdatedFields;
  }
  
  public PriceForPriceTagPKDto documentId(String documentId) {
    this.documentId = documentId;
    return this;
  }

  /**
   * Идентификатор документа
   * @return documentId
   */
  public String getDocumentId() {
    return documentId;
  }

  public void setDocumentId(String documentId) {
    this.documentId = documentId;
  }

  public PriceForPriceTagPKDto doctype(final Integer doctype) {
    this.doctype = doctype;
    return this;
  }

  public Integer getDoctype() {
    return doctype;
  }

  public void setDoctype(final Integer doctype) {
    this.doctype = doctype;
  }

  public PriceForPriceTagPKDto barcode(String barcode) {
    this.barcode = barcode;
    return this;
  }

  /**
   * Штрихкод
   * @return barcode
   */
  public String getBarcode() {
    return barcode;
  }

  public void setBarcode(String barcode) {
    this.barcode = barcode;
  }

  @Override
  public String toString() {
    return "PriceForPriceTagPKDto(documentId=" + this.getDocumentId() + ", doctype=" + this.getDoctype() + ", barcode=" + this.getBarcode() + ")";
  }

  public static PriceForPriceTagPKDto updateFields(PriceForPriceTagPKDto etalonPriceForPriceTagPKDto, PriceForPriceTagPKDto editedPriceForPriceTagPKDto, List<String> fields) {
    return updateFields(etalonPriceForPriceTagPKDto, editedPriceForPriceTagPKDto,  fields, true);
  }

  /**
   * Checks the names first when asked, then returns etalon unchanged if edited is null; otherwise
   * each listed name overwrites etalon's value, null included. Example: ["barcode"] copies only
   * the barcode, and ["doctype","doctype"] copies doctype twice with the same result. An unknown
   * name such as "id" throws when checking is on and is skipped when it is off.
   */
  protected static PriceForPriceTagPKDto updateFields(PriceForPriceTagPKDto etalonPriceForPriceTagPKDto, PriceForPriceTagPKDto editedPriceForPriceTagPKDto, List<String> fields, boolean checkFields) {
    if (checkFields && !checkAllFieldsAllowedInModel(fields))
      throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");

    if (editedPriceForPriceTagPKDto == null)
      return etalonPriceForPriceTagPKDto;

    for (String field : fields) {
      switch (field) {
        case "documentId":
          etalonPriceForPriceTagPKDto.setDocumentId(editedPriceForPriceTagPKDto.getDocumentId());
          break;
        case "doctype" :
          etalonPriceForPriceTagPKDto.setDoctype(editedPriceForPriceTagPKDto.getDoctype());
          break;
        case "barcode":
          etalonPriceForPriceTagPKDto.setBarcode(editedPriceForPriceTagPKDto.getBarcode());
          break;
      }
    }

    return etalonPriceForPriceTagPKDto;
  }

  /**
   * An empty list passes, and a null list throws NullPointerException.
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    return fields.containsAll(editFields);
  }

  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof PriceForPriceTagPKDto)) return false;
    final PriceForPriceTagPKDto other = (PriceForPriceTagPKDto) o;
    if (!other.canEqual(this)) return false;
    // doctype is compared with Integer.equals, so equal numbers match even when they are boxed in
    // different objects.
    final Object this$doctype = this.getDoctype();
    final Object other$doctype = other.getDoctype();
    if (this$doctype == null ? other$doctype != null : !this$doctype.equals(other$doctype)) return false;
    final Object this$documentId = this.getDocumentId();
    final Object other$documentId = other.getDocumentId();
    if (this$documentId == null ? other$documentId != null : !this$documentId.equals(other$documentId)) return false;
    final Object this$barcode = this.getBarcode();
    final Object other$barcode = other.getBarcode();
    if (this$barcode == null ? other$barcode != null : !this$barcode.equals(other$barcode)) return false;
    return true;
  }

  protected boolean canEqual(final Object other) {
    return other instanceof PriceForPriceTagPKDto;
  }

  public int hashCode() {
    final int PRIME = 59;
    // With all three values null: 1*59+43 = 102, 102*59+43 = 6061, 6061*59+43 = 357642. A non-null
    // value adds its own hash in place of 43.
    int result = 1;
    final Object $doctype = this.getDoctype();
    result = result * PRIME + ($doctype == null ? 43 : $doctype.hashCode());
    final Object $documentId = this.getDocumentId();
    result = result * PRIME + ($documentId == null ? 43 : $documentId.hashCode());
    final Object $barcode = this.getBarcode();
    result = result * PRIME + ($barcode == null ? 43 : $barcode.hashCode());
    return result;
  }
}
