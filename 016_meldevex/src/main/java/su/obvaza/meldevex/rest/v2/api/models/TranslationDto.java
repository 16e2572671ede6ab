/*
 * Holds one translation record for the REST API: a composite key object and the translated text,
 * both required by bean validation. Static name sets list the property names the model knows and
 * which of them may be updated. checkAllFieldsAllowedInModel tests a requested name list against
 * the fields set. updateFields then copies the named properties from an edited instance onto an
 * etalon instance in place and returns the etalon. equals and hashCode cover both properties, and
 * getIdentifier exposes the key.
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

import lombok.Data;

import su.obvaza.meldevex.common.rest.ObjectWithId;

@Data
public class TranslationDto implements ObjectWithId {
  @Schema(required = true)
  @NotNull
  @Valid
  @ApiModelProperty(value = "\u0421\u043e\u0441\u0442\u0430\u0432\u043d\u043e\u0439 \u043a\u043b\u044e\u0447 \u0438\u0437 \u043f\u043e\u043b\u0435\u0439 id (\u0418\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440 \u043f\u0435\u0440\u0435\u0432\u043e\u0434\u0430), idType (\u0422\u0438\u043f \u0438\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440\u0430 \u043f\u0435\u0440\u0435\u0432\u043e\u0434\u0430), lang (\u042f\u0437\u044b\u043a \u043f\u0435\u0440\u0435\u0432\u043e\u0434\u0430)")
  private SimpleMapDto pk = null;

  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "\u041f\u0435\u0440\u0435\u0432\u043e\u0434")
  private String value = null;

  /**
   * No property of this model is list-unique, so this set is empty and immutable.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();
  /**
   * These sets are built once at class load, in declaration order, before any static method of the
   * class can run.
   */
  public static final Set<String> fields = preparedFields();
  public static final Set<String> updatedFields = updatedFields();
  public static final Set<String> referencedFields = referencedFields();
  public static final Set<String> multiUpdatedFields = multiUpdatedFields();

  private static Set<String> preparedFields() {
    Set<String> preparedFields = Sets.newHashSet();
    preparedFields.addAll(Sets.newHashSet("pk", "value"));
    return preparedFields;
  }

  private static Set<String> updatedFields() {
    Set<String> updatedFields = Sets.newHashSet();
    updatedFields.addAll(Sets.newHashSet("pk", "value"));
    return updatedFields;
  }

  /**
   * No property refers to another object by id, so this set is empty.
   */
  private static Set<String> referencedFields() {
    Set<String> referencedFields = Sets.newHashSet();
    referencedFields.addAll(Sets.newHashSet());
    return referencedFields;
  }

  private static Set<String> multiUpdatedFields() {
    Set<String> multiUpdatedFields = Sets.newHashSet();
    multiUpdatedFields.addAll(Sets.newHashSet("pk", "value"));
    return multiUpdatedFields;
  }

  /**
   * Fluent form of setPk: it assigns and returns this, so calls chain as new
   * TranslationDto().pk(key).value("text").
   */
  public TranslationDto pk(SimpleMapDto pk) {
    this.pk = pk;
    return this;
  }

  /**
   * Составной ключ из полей id (Идентификатор перевода), idType (Тип идентификатора перевода), lang (Язык перевода)
   * @param pk
   **/
  public void setPk(SimpleMapDto pk) {
    this.pk = pk;
  }

  @Override
  public Object getIdentifier() { return (pk == null? null : pk); }

  public TranslationDto value(String value) {
    this.value = value;
    return this;
  }

  /**
   * Перевод
   * @param value
   **/
  public void setValue(String value) {
    this.value = value;
  }


  /**
   * Обновление полей.
   * @param etalonTranslationDto
   * @param editedTranslationDto
   * @param fields
   */
  public static TranslationDto updateFields(TranslationDto etalonTranslationDto, TranslationDto editedTranslationDto, List<String> fields) {
    // Always validates the names first; the overload with checkFields false is reachable only from
    // this package or subclasses.
    return updateFields(etalonTranslationDto, editedTranslationDto, fields, true);
  }

  /**
   * The etalon must be non-null whenever fields has an entry, since it is written to. Example:
   * fields ["value"] and an edited value "Hola" make etalon.value "Hola" and leave pk as it was.
   * With checking on, an unknown name throws before anything changes; with checking off, it
   * reaches default and is skipped.
   */
  protected static TranslationDto updateFields(TranslationDto etalonTranslationDto, TranslationDto editedTranslationDto, List<String> fields, boolean checkFields) {
    if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
      throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }
    // values come from the edited object; without one the etalon keeps its own
    TranslationDto source = editedTranslationDto != null ? editedTranslationDto : etalonTranslationDto;
        for(String field : fields) {
      switch(field) {
        case "pk":
          // The etalon receives the same SimpleMapDto reference, not a copy, so later changes to
          // that object show in both instances.
          etalonTranslationDto.setPk(source.getPk());
                    break;
        case "value":
          etalonTranslationDto.setValue(source.getValue());
                    break;
        default:
            break;
      }
    }
    return etalonTranslationDto;
  }

  /**
   * An empty list passes, because containsAll of nothing is true; names are matched
   * case-sensitively.
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields){
    return fields.containsAll(editFields);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this)
      return true;
    if (!(o instanceof TranslationDto))
      return false;
    TranslationDto other = (TranslationDto) o;
    // canEqual lets a subclass that overrides it refuse equality, so equals gives the same answer
    // in both directions.
    if (!other.canEqual(this))
      return false;
    Object this$pk = getPk();
    Object other$pk = other.getPk();
    // Two null keys count as equal; a null key and a set key do not.
    if (this$pk == null ? other$pk != null : !this$pk.equals(other$pk))
      return false;
    Object this$value = getValue();
    Object other$value = other.getValue();
    return this$value == null ? other$value == null : this$value.equals(other$value);
  }

  protected boolean canEqual(Object other) {
    return other instanceof TranslationDto;
  }

  @Override
  public int hashCode() {
    int PRIME = 59;
    int result = 1;
    Object $pk = getPk();
    // Each null adds 43. With both properties null: (1*59+43)*59+43 = 6061.
    result = result * 59 + (($pk == null) ? 43 : $pk.hashCode());
    Object $value = getValue();
    result = result * 59 + (($value == null) ? 43 : $value.hashCode());
    return result;
  }
}
