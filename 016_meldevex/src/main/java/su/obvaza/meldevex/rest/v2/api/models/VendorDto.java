/*
 * Carries a vendor record over the v2 REST API: names, addresses and registration codes, with Bean
 * Validation patterns and size limits on the text fields. Static name sets describe the
 * properties, fluent setters return this for chaining, and updateFields copies the named
 * properties from an edited object into a reference object that is changed in place and returned.
 * Here id is the identifier, no property is marked unique, and id is left out of the editable sets
 * but kept in fields, which is the set updateFields checks against.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Lombok generates accessors, toString, equals and hashCode over the instance properties; with no
 * constructor declared, the implicit no-argument one leaves all of them null.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class VendorDto implements ObjectWithId {
  @Schema
  @ApiModelProperty(value = "")
  private String id = null;

  /**
   * Rejects a leading or trailing space: "Acme" passes, " Acme" and "Acme " fail; an empty string
   * passes because the lookbehind finds no character before position zero, and a line break fails
   * because the dot does not match it.
   */
  @Schema(required = true)
  @NotNull
  @Pattern(regexp = "^(?! ).*(?<! )$")
  @Size(max = 255)
  @ApiModelProperty(value = "")
  private String vendorName = null;

  @Schema
  @Pattern(regexp = "^(?! ).*(?<! )$")
  @Size(max = 255)
  @ApiModelProperty(value = "")
  private String vendorLegalAddress = null;

  /**
   * One or more digits, at most 20 characters: "7707083893" passes, while "77-07" and "" fail.
   */
  @Schema(required = true)
  @NotNull
  @Pattern(regexp = "^\\d+$")
  @Size(max = 20)
  @ApiModelProperty(value = "")
  private String vendorInn = null;

  /**
   * Exactly nine characters: four digits, two characters that are each a digit or an uppercase
   * Latin letter, then three digits, so "1234AB567" passes and "1234ab567" fails.
   */
  @Schema
  @Pattern(regexp = "^(?! )\\d{4}[\\dA-Z]{2}\\d{3}(?<! )$")
  @Size(max = 9)
  @ApiModelProperty(value = "")
  private String vendorKpp = null;

  @Schema
  @Pattern(regexp = "^(?! ).*(?<! )$")
  @Size(max = 255)
  @ApiModelProperty(value = "")
  private String shipperName = null;

  @Schema
  @Pattern(regexp = "^(?! ).*(?<! )$")
  @Size(max = 255)
  @ApiModelProperty(value = "")
  private String shipperAddress = null;

  @Schema
  @ApiModelProperty(value = "")
  private String clusterId = null;

  @Schema
  @Pattern(regexp = "^(?! )\\d{8}|\\d{10}(?<! )$")
  @Size(max = 10)
  @ApiModelProperty(value = "")
  private String okpo = null;

  /**
   * Empty, so no vendor property is treated as unique.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of(
  );
  public static final Set<String> fields = preparedFields();
  public static final Set<String> updatedFields = updatedFields();
  public static final Set<String> referencedFields = referencedFields();
  public static final Set<String> multiUpdatedFields = multiUpdatedFields();

  private static Set<String> preparedFields() {
    Set<String> preparedFields = Sets.newHashSet();
    preparedFields.addAll(Sets.newHashSet(
      "id",
      "vendorName",
      "vendorLegalAddress",
      "vendorInn",
      "vendorKpp",
      "shipperName",
      "shipperAddress",
      "clusterId",
      "okpo"
    ));
    return preparedFields;
  }

  private static Set<String> updatedFields() {
    Set<String> updatedFields = Sets.newHashSet();
    updatedFields.addAll(Sets.newHashSet(
      "vendorName",
      "vendorLegalAddress",
      "vendorInn",
      "vendorKpp",
      "shipperName",
      "shipperAddress",
      "clusterId",
      "okpo"
    ));
    return updatedFields;
  }

  private static Set<String> referencedFields() {
    Set<String> referencedFields = Sets.newHashSet();
    referencedFields.addAll(Sets.newHashSet(
    ));
    return referencedFields;
  }

  private static Set<String> multiUpdatedFields() {
    Set<String> multiUpdatedFields = Sets.newHashSet();
    multiUpdatedFields.addAll(Sets.newHashSet(
      "vendorName",
      "vendorLegalAddress",
      "vendorInn",
      "vendorKpp",
      "shipperName",
      "shipperAddress",
      "clusterId",
      "okpo"
    ));
    return multiUpdatedFields;
  }

  //Метод для возврата значения поля, вместо id
  @Override
  public Object getIdentifier(){
    if(id == null){ return null; }
    return id;
  }

  /**
   * No fluent method exists for id; it is set only through the Lombok setter setId.
   */
  public VendorDto vendorName(String vendorName) {
    this.vendorName = vendorName;
    return this;
  }

  public VendorDto vendorLegalAddress(String vendorLegalAddress) {
    this.vendorLegalAddress = vendorLegalAddress;
    return this;
  }

  public VendorDto vendorInn(String vendorInn) {
    this.vendorInn = vendorInn;
    return this;
  }

  public VendorDto vendorKpp(String vendorKpp) {
    this.vendorKpp = vendorKpp;
    return this;
  }

  public VendorDto shipperName(String shipperName) {
    this.shipperName = shipperName;
    return this;
  }

  public VendorDto shipperAddress(String shipperAddress) {
    this.shipperAddress = shipperAddress;
    return this;
  }

  public VendorDto clusterId(String clusterId) {
    this.clusterId = clusterId;
    return this;
  }

  public VendorDto okpo(String okpo) {
    this.okpo = okpo;
    return this;
  }

  //Начало методов update-а
  public static VendorDto updateFields(VendorDto etalonVendorDto,
                                       VendorDto editedVendorDto,
                                       List<String> fields){
    return updateFields(etalonVendorDto,
                        editedVendorDto,
                        fields,
              true);
  }

  protected static VendorDto updateFields(VendorDto etalonVendorDto,
                                          VendorDto editedVendorDto,
                                          List<String> fields,
                                          boolean checkFields){
    // Because the check uses fields rather than updatedFields, a list containing "id" passes, and
    // the case below then overwrites the identifier.
    if(checkFields){
      if(!checkAllFieldsAllowedInModel(fields)){
        throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
      }
    }
    if(editedVendorDto == null){
      return etalonVendorDto;
    }
    // Values are copied verbatim, nulls included: fields ["vendorKpp"] with an edited vendorKpp of
    // null clears the reference KPP; names with no case here can only arrive when checkFields is
    // false, and they are skipped.
    for(String field : fields){
      switch(field){
        case "id":
          etalonVendorDto.setId(
             editedVendorDto.getId()
          );
          break;
        case "vendorName":
          etalonVendorDto.setVendorName(
             editedVendorDto.getVendorName()
          );
          break;
        case "vendorLegalAddress":
          etalonVendorDto.setVendorLegalAddress(
             editedVendorDto.getVendorLegalAddress()
          );
          break;
        case "vendorInn":
          etalonVendorDto.setVendorInn(
             editedVendorDto.getVendorInn()
          );
          break;
        case "vendorKpp":
          etalonVendorDto.setVendorKpp(
             editedVendorDto.getVendorKpp()
          );
          break;
        case "shipperName":
          etalonVendorDto.setShipperName(
             editedVendorDto.getShipperName()
          );
          break;
        case "shipperAddress":
          etalonVendorDto.setShipperAddress(
             editedVendorDto.getShipperAddress()
          );
          break;
        case "clusterId":
          etalonVendorDto.setClusterId(
             editedVendorDto.getClusterId()
          );
          break;
        case "okpo":
          etalonVendorDto.setOkpo(
             editedVendorDto.getOkpo()
          );
          break;
      }
    }
    return etalonVendorDto;
  }

  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields){
    // True for an empty list; throws NullPointerException for a null one.
    return fields.containsAll(editFields);
  }
}
