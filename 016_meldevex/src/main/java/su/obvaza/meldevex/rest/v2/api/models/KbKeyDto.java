/*
 * Holds one key binding for the REST layer: a composite key, an optional action code and a short
 * label, with chained setters, bean accessors and value-based equality. The static name sets say
 * which property names callers may mention. updateFields checks a name list against fields, then
 * copies the named properties from an edited instance onto a base instance in place.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import su.obvaza.meldevex.common.rest.ObjectWithId;

public class KbKeyDto implements ObjectWithId  {
  
  @Schema(required = true)
  @NotNull
  @Valid
  /**
   * Составной ключ из полей контекст(context) и код клавиши(keycode)
   */
  @ApiModelProperty(value = "Составной ключ из полей контекст(context) и код клавиши(keycode)")
  private SimpleMapDto pk = null;
  
  
  @Schema
  /**
   * Код действия, установленного на клавишу
   */
  @ApiModelProperty(value = "Код действия, установленного на клавишу")
  private Integer cmActionCode = null;

  @Schema
  @Size(max = 10)
  /**
   * пользовательское название клавиши или сочетания клавиш
   */
  @ApiModelProperty(value = "пользовательское название клавиши или сочетания клавиш")
  private String keyValue = null;
  
  public static final Set<String> listUniqueFields = ImmutableSet.of();
  
  /**
   * Built once at class initialisation; here fields, updatedFields and multiUpdatedFields all hold
   * the same three names.
   */
  public static final Set<String> fields = preparedFields();
  public static final Set<String> updatedFields = updatedFields();
  public static final Set<String> referencedFields = referencedFields();
  public static final Set<String> multiUpdatedFields = multiUpdatedFields();
  
  private static Set<String> preparedFields () {
    Set<String> preparedFields = Sets.newHashSet();
    preparedFields.addAll(Sets.newHashSet("pk","cmActionCode","keyValue"));
    return preparedFields;
  };
  
  private static Set<String> updatedFields () {
    Set<String> updatedFields = Sets.newHashSet();
    updatedFields.addAll(Sets.newHashSet("pk","cmActionCode","keyValue"));
    return updatedFields;
  };
  
  private static Set<String> referencedFields () {
    Set<String> referencedFields = Sets.newHashSet();
    referencedFields.addAll(Sets.newHashSet());
    return referencedFields;
  };
  
  private static Set<String> multiUpdatedFields () {
    Set<String> multiUpdatedFields = Sets.newHashSet();
    multiUpdatedFields.addAll(Sets.newHashSet("pk","cmActionCode","keyValue"));
    return multiUpdatedFields;
  };

  public KbKeyDto pk(SimpleMapDto pk) {
    this.pk = pk;
    return this;
  }

  
  public SimpleMapDto getPk() {
    return pk;
  }

  public void setPk(SimpleMapDto pk) {
    this.pk = pk;
  }

  /**
   * Returns the composite key object itself, or null while none is set; both branches amount to
   * returning pk.
   */
  @Override
  public Object getIdentifier(){
    if (this.pk == null) {
      return null;
    } else {
      return this.pk;
    }
  }

  public KbKeyDto cmActionCode(Integer cmActionCode) {
    this.cmActionCode = cmActionCode;
    return this;
  }

  
  public Integer getCmActionCode() {
    return cmActionCode;
  }
  public void setCmActionCode(Integer cmActionCode) {
    this.cmActionCode = cmActionCode;
  }

  public KbKeyDto keyValue(String keyValue) {
    this.keyValue = keyValue;
    return this;
  }

  
  public String getKeyValue() {
    return keyValue;
  }
  public void setKeyValue(String keyValue) {
    this.keyValue = keyValue;
  }


  public static KbKeyDto updateFields (KbKeyDto etalonKbKeyDto, KbKeyDto editedKbKeyDto, List<String> fields) {
    return updateFields (etalonKbKeyDto, editedKbKeyDto, fields, true);
  }
  protected static KbKeyDto updateFields (KbKeyDto etalonKbKeyDto, KbKeyDto editedKbKeyDto, List<String> fields, boolean checkFields) {
    // The check runs before any copy, so one unknown name throws and leaves the base object
    // untouched.
    if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
      throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }
    // Copies in list order onto the base object, which is changed and returned. A repeated name
    // copies again, and a name matching no case is skipped, which can only happen with checking
    // off. Example: ["keyValue"] copies only keyValue, even if the edited value is null.
    for (String field : fields) {
      switch (field) {
        case "pk":
          etalonKbKeyDto.setPk(editedKbKeyDto.getPk());
          break;
        case "cmActionCode":
          etalonKbKeyDto.setCmActionCode(editedKbKeyDto.getCmActionCode());
          break;
        case "keyValue":
          etalonKbKeyDto.setKeyValue(editedKbKeyDto.getKeyValue());
          break;
      }
    }
    return etalonKbKeyDto;
  }
  /**
   * An empty list passes; containsAll throws NullPointerException for a null list.
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    return fields.containsAll(editFields);
  }

  @Override
  public String toString()  {
    return "KbKeyDto(pk=" + getPk() + ", cmActionCode=" + getCmActionCode() + ", keyValue=" + getKeyValue() + ")";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof KbKeyDto)) {
      return false;
    }
    KbKeyDto other = (KbKeyDto) o;
    // Lets a subclass refuse equality with a plain KbKeyDto by overriding canEqual, which keeps
    // equals symmetric.
    if (!other.canEqual(this)) {
      return false;
    }
    if (getCmActionCode() == null ? other.getCmActionCode() != null : !getCmActionCode().equals(other.getCmActionCode())) {
      return false;
    }
    if (getPk() == null ? other.getPk() != null : !getPk().equals(other.getPk())) {
      return false;
    }
    if (getKeyValue() == null ? other.getKeyValue() != null : !getKeyValue().equals(other.getKeyValue())) {
      return false;
    }
    return true;
  }

  protected boolean canEqual(Object other) {
    return other instanceof KbKeyDto;
  }

  @Override
  public int hashCode() {
    // Folds each property in with multiplier 59 and 43 for null, over the same properties as
    // equals. With all three null: 1*59+43=102, 102*59+43=6061, 6061*59+43=357642.
    int result = 1;
    result = result * 59 + (getCmActionCode() == null ? 43 : getCmActionCode().hashCode());
    result = result * 59 + (getPk() == null ? 43 : getPk().hashCode());
    result = result * 59 + (getKeyValue() == null ? 43 : getKeyValue().hashCode());
    return result;
  }
  
}
