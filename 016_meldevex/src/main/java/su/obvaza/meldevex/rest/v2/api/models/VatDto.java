/*
 * Carries a tax record (code, name, rate, mode) over the v2 REST API, with Bean Validation and
 * Swagger annotations on each property. Static name sets list the properties, those editable
 * singly or in bulk, and the unique ones, with code serving as both the unique field and the
 * identifier. A partial update goes through updateFields: the requested names are checked against
 * fields, then each named value is copied from the edited object into the reference one, which is
 * changed in place and returned.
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

import lombok.Data;
import lombok.NoArgsConstructor;

import su.obvaza.meldevex.common.rest.ObjectWithId;

@NoArgsConstructor
@Data
public class VatDto implements ObjectWithId {
  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "Код налога")
  private Integer code = null;

  @Schema(required = true)
  @NotNull
  @Size(max = 32)
  @ApiModelProperty(value = "Название налога")
  private String name = null;

  @Schema
  @Pattern(regexp = "^(\\d{1,3}([.]\\d{2})?)$")
  @ApiModelProperty(value = "Ставка")
  private String rate = null;

  @Schema
  @ApiModelProperty(value = "Менять базу")
  private Integer mode = null;

  /**
   * Static fields initialise in textual order during class loading, so every set is filled before
   * any static method reads it; the four built below are mutable HashSets.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of(
     "code"
  );
  public static final Set<String> fields = preparedFields();
  public static final Set<String> updatedFields = updatedFields();
  public static final Set<String> referencedFields = referencedFields();
  public static final Set<String> multiUpdatedFields = multiUpdatedFields();

  private static Set<String> preparedFields() {
    Set<String> preparedFields = Sets.newHashSet();
    preparedFields.addAll(Sets.newHashSet(
      "code",
      "name",
      "rate",
      "mode"
    ));
    return preparedFields;
  }

  private static Set<String> updatedFields() {
    Set<String> updatedFields = Sets.newHashSet();
    updatedFields.addAll(Sets.newHashSet(
      "code",
      "name",
      "rate",
      "mode"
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
      "code",
      "name",
      "rate",
      "mode"
    ));
    return multiUpdatedFields;
  }

  //Метод для возврата значения поля, вместо id
  @Override
  public Object getIdentifier(){
    if(code == null){ return null; }
    return code;
  }

  /**
   * Код налога
   **/
  public VatDto code(Integer code) {
    this.code = code;
    return this;
  }

  /**
   * Название налога
   **/
  public VatDto name(String name) {
    this.name = name;
    return this;
  }

  /**
   * Ставка
   **/
  public VatDto rate(String rate) {
    this.rate = rate;
    return this;
  }

  /**
   * Менять базу
   **/
  public VatDto mode(Integer mode) {
    this.mode = mode;
    return this;
  }

  //Начало методов update-а
  public static VatDto updateFields(VatDto etalonVatDto,
                                    VatDto editedVatDto,
                                    List<String> fields){
    return updateFields(etalonVatDto,
                        editedVatDto,
                        fields,
              true);
  }

  protected static VatDto updateFields(VatDto etalonVatDto,
                                       VatDto editedVatDto,
                                       List<String> fields,
                                       boolean checkFields){
    // Validation runs before the null check, so an unknown name throws even when there is nothing
    // to copy; with checkFields false, unknown names fall through the switch and are ignored.
    if(checkFields){
      if(!checkAllFieldsAllowedInModel(fields)){
        throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
      }
    }
    if(editedVatDto == null){
      return etalonVatDto;
    }
    // Each listed name copies its value verbatim, nulls included: with fields ["rate"] and an
    // edited rate of null, the reference rate becomes null while code, name and mode stay as they
    // were.
    for(String field : fields){
      switch(field){
        case "code":
          etalonVatDto.setCode(
             editedVatDto.getCode()
          );
          break;
        case "name":
          etalonVatDto.setName(
             editedVatDto.getName()
          );
          break;
        case "rate":
          etalonVatDto.setRate(
             editedVatDto.getRate()
          );
          break;
        case "mode":
          etalonVatDto.setMode(
             editedVatDto.getMode()
          );
          break;
      }
    }
    return etalonVatDto;
  }

  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields){
    // An empty list yields true, since containsAll of nothing holds; a null list throws
    // NullPointerException.
    return fields.containsAll(editFields);
  }
}
