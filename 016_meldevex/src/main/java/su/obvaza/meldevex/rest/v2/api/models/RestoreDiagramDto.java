/*
 * A diagram layout component that adds a diagram type to the properties inherited from
 * GridStackLayoutComponentDto. Each static name set is the union of "diagramType" and the parent's
 * set of the same kind. updateFields copies diagramType itself and hands every other name to the
 * parent's updateFields. Name validation therefore accepts both own and inherited names.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

/**
 * callSuper makes equals and hashCode include the inherited state as well as diagramType.
 */
@lombok.Getter
@lombok.Setter
@lombok.EqualsAndHashCode(callSuper = true)
@lombok.ToString
public class RestoreDiagramDto extends GridStackLayoutComponentDto   {

  /**
   * Тип диаграммы
   */
  @Schema()
  @ApiModelProperty(value = "Тип диаграммы")
  private String diagramType = null;

  //список полей, которые должны иметь уникальное значение (pk)
  public static final Set<String> listUniqueFields = ImmutableSet.of(

    );
  //список всех полей
  public static final Set<String> fields = preparedFields();

  //создание списка всех полей
  private static Set<String> preparedFields(){
    Set<String> preparedFields = Sets.newHashSet();
    preparedFields.addAll(Sets.newHashSet(
      "diagramType"
      ));
    // Reading the parent's static set here works because Java initializes the superclass before
    // this class's static initializers run.
    preparedFields.addAll(GridStackLayoutComponentDto.fields);
    return preparedFields;
  }

  //список обновляемых полей
  public static final Set<String> updatedFields = updatedFields();
  private static Set<String> updatedFields(){
    Set<String> updatedFields = Sets.newHashSet();
    updatedFields.addAll(Sets.newHashSet(
      "diagramType"
      ));
    updatedFields.addAll(GridStackLayoutComponentDto.updatedFields);
    return updatedFields;
  }

  //список полей ссылочной целостности
  public static final Set<String> referencedFields = referencedFields();
  private static Set<String> referencedFields(){
    Set<String> referencedFields = Sets.newHashSet();
    referencedFields.addAll(Sets.newHashSet(
      ));
    referencedFields.addAll(GridStackLayoutComponentDto.referencedFields);
    return referencedFields;
  }

  //список полей множественного обновления
  public static final Set<String> multiUpdatedFields = multiUpdatedFields();
  private static Set<String> multiUpdatedFields(){
    Set<String> multiUpdatedFields = Sets.newHashSet();
    multiUpdatedFields.addAll(Sets.newHashSet(
      "diagramType"
      ));
    multiUpdatedFields.addAll(GridStackLayoutComponentDto.multiUpdatedFields);
    return multiUpdatedFields;
  }


  public RestoreDiagramDto diagramType(String diagramType) {
    this.diagramType = diagramType;
    return this;
  }

  public static RestoreDiagramDto updateFields(RestoreDiagramDto etalonRestoreDiagramDto, RestoreDiagramDto editedRestoreDiagramDto, List<String> fields) {
    return updateFields(etalonRestoreDiagramDto, editedRestoreDiagramDto, fields, true);
  }

  protected static RestoreDiagramDto updateFields(RestoreDiagramDto etalonRestoreDiagramDto, RestoreDiagramDto editedRestoreDiagramDto, List<String> fields, boolean checkFields) {
    // Checks against the union set, so inherited names pass here and can then be delegated.
    if (checkFields && !checkAllFieldsAllowedInModel(fields)) throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");

    for (String field : fields) {
      switch (field) {
        // simple property diagramType
        case "diagramType":
          etalonRestoreDiagramDto.setDiagramType(editedRestoreDiagramDto.getDiagramType());
          break;
        // Any name other than diagramType reaches this branch. For ["diagramType","x","y"], the
        // parent is called twice, and each call gets the full list with checking off, since this
        // method has already validated it.
        default:
          // Наследуемые поля
          GridStackLayoutComponentDto.updateFields(etalonRestoreDiagramDto, editedRestoreDiagramDto, fields, false);
          break;
      }
    }
    return etalonRestoreDiagramDto;
  }

  /**
   * Tests names against the combined set built from own and inherited fields.
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    return fields.containsAll(editFields);
  }

}
