package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Дополнительные данные о расходном кассовом ордере
 **/
@Data
@EqualsAndHashCode
public class ReportDocumentExtendedInfoRKODto  {

  @Schema
  @ApiModelProperty(value = "Данные о получателе")
  private String destination = null;

  @Schema
  @ApiModelProperty(value = "id типа причины")
  private String documentReasonTypeId = null;

  @Schema
  @ApiModelProperty(value = "id документа причины")
  private String reasonDocumentId = null;

    /**
     * Поля, доступные в Dto.
     */
  public static final Set<String> listUniqueFields = ImmutableSet.of();
  /**
   * The three names here must match the switch cases in updateFields. A name only in these sets
   * passes the check but is never copied. A name only in the switch is refused while checking is
   * on.
   */
  public static final Set<String> fields = preparedFields();
  public static final Set<String> updatedFields = updatedFields();
  public static final Set<String> referencedFields = referencedFields();
  public static final Set<String> multiUpdatedFields = multiUpdatedFields();

  /**
   * Создание {@link Set} с полями, доступными в Dto.
   *
   * @return заполненное поле {@link #fields}.
   */
  private static Set<String> preparedFields(){
    Set<String> preparedFields = Sets.newHashSet();
    preparedFields.addAll(Sets.newHashSet(
             "destination",
            "documentReasonTypeId",
            "reasonDocumentId"
    ));
    return preparedFields;
  }

  private static Set<String> updatedFields(){
    Set<String> updatedFields = Sets.newHashSet();
    updatedFields.addAll(Sets.newHashSet(
             "destination",
            "documentReasonTypeId",
            "reasonDocumentId"
    ));
    return updatedFields;
  }

  private static Set<String> referencedFields(){
    Set<String> referencedFields = Sets.newHashSet();
    referencedFields.addAll(Sets.newHashSet());
    return referencedFields;
  }

  private static Set<String> multiUpdatedFields(){
    Set<String> multiUpdatedFields = Sets.newHashSet();
    multiUpdatedFields.addAll(Sets.newHashSet(
             "destination",
            "documentReasonTypeId",
            "reasonDocumentId"
    ));
    return multiUpdatedFields;
  }

  /**
   * Fluent setter: it assigns and returns this, so destination(...), documentReasonTypeId(...) and
   * reasonDocumentId(...) can be chained.
   */
  public ReportDocumentExtendedInfoRKODto destination(String destination) {
    this.destination = destination;
    return this;
  }

  public ReportDocumentExtendedInfoRKODto documentReasonTypeId(String documentReasonTypeId) {
    this.documentReasonTypeId = documentReasonTypeId;
    return this;
  }

  public ReportDocumentExtendedInfoRKODto reasonDocumentId(String reasonDocumentId) {
    this.reasonDocumentId = reasonDocumentId;
    return this;
  }


  /**
   * Расчет значений поле эталонной модели.
   * Эталонная модель "обновляется" поочереди на все поля изменяемой модели из списка fields. То есть:
   * <code>
   * if (fields.contains("someField1")) {etalonModel.setSomeField1(editedModel.getSomeField1());}
   * if (fields.contains("someField2")) {etalonModel.setSomeField2(editedModel.getSomeField2());}
   * ...
   * if (fields.contains("someFieldN")) {etalonModel.setSomeFieldN(editedModel.getSomeFieldN());}
   * </code>
   * @param etalonReportDocumentExtendedInfoRKODto основная модель, в которую надо обновить поля после редактирования.
   * @param editedReportDocumentExtendedInfoRKODto модель, из которой надо взять значения к обновлению в эталонную модель.
   * @param fields поля, которые надо перенести в эталонную модель.
   * @return модель {@link ReportDocumentExtendedInfoRKODto} с обновленными полями.
   */
  public static ReportDocumentExtendedInfoRKODto updateFields(ReportDocumentExtendedInfoRKODto etalonReportDocumentExtendedInfoRKODto,
                                              ReportDocumentExtendedInfoRKODto editedReportDocumentExtendedInfoRKODto,
                                              List<String> fields) {
    // This overload always checks the names, so a single unknown name throws and nothing is
    // copied.
    return updateFields(etalonReportDocumentExtendedInfoRKODto, editedReportDocumentExtendedInfoRKODto, fields, true);
  }

  /**
   * Расчет значений поле эталонной модели (с возможностью отключения проверки полей на валидность).
   * Эталонная модель "обновляется" поочереди на все поля изменяемой модели из списка fields. То есть:
   * <code>
   * if (fields.contains("someField1")) {etalonModel.setSomeField1(editedModel.getSomeField1());}
   * if (fields.contains("someField2")) {etalonModel.setSomeField2(editedModel.getSomeField2());}
   * ...
   * if (fields.contains("someFieldN")) {etalonModel.setSomeFieldN(editedModel.getSomeFieldN());}
   * </code>
   * @param etalonReportDocumentExtendedInfoRKODto основная модель, в которую надо обновить поля после редактирования.
   * @param editedReportDocumentExtendedInfoRKODto модель, из которой надо взять значения к обновлению в эталонную модель.
   * @param fields поля, которые надо перенести в эталонную модель.
   * @param checkFields флаг проверки полей из {@link #fields} на валидность.
   * @return модель {@link ReportDocumentExtendedInfoRKODto} с обновленными полями.
   */
  protected static ReportDocumentExtendedInfoRKODto updateFields(ReportDocumentExtendedInfoRKODto etalonReportDocumentExtendedInfoRKODto,
                                                 ReportDocumentExtendedInfoRKODto editedReportDocumentExtendedInfoRKODto,
                                                 List<String> fields,
                                                 boolean checkFields) {
    // The check precedes the null test, so a bad name throws even when the edited model is null. A
    // null element fails the check because the set holds no null. With checking off, the same
    // element throws NullPointerException at the switch. An empty list passes and returns the
    // etalon unchanged.
    if (checkFields && (!checkAllFieldsAllowedInModel(fields))) throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    // Без изменяемой модели эталонная остается как есть
    if (editedReportDocumentExtendedInfoRKODto == null) return etalonReportDocumentExtendedInfoRKODto;
    // The etalon is modified in place and must be non-null when the list is non-empty. Example:
    // ["destination", "reasonDocumentId"] copies those two and keeps documentReasonTypeId. A null
    // edited value overwrites the old one, and duplicates copy twice.
    for (String field : fields) {
      switch (field) {
        case "destination":
          etalonReportDocumentExtendedInfoRKODto.setDestination(editedReportDocumentExtendedInfoRKODto.getDestination());
          break;
        case "documentReasonTypeId":
          etalonReportDocumentExtendedInfoRKODto.setDocumentReasonTypeId(editedReportDocumentExtendedInfoRKODto.getDocumentReasonTypeId());
          break;
        case "reasonDocumentId":
          etalonReportDocumentExtendedInfoRKODto.setReasonDocumentId(editedReportDocumentExtendedInfoRKODto.getReasonDocumentId());
          break;
        // Only reached with checking off. Unknown names are skipped silently.
        default:
          break;
      }
    }
    return etalonReportDocumentExtendedInfoRKODto;
  }

  /**
   *  Проверка полей из аргумента на соответствие полям из {@link #fields}
   * @param editFields список проверяемых полей
   * @return true - все поля из аргумента есть в {@link #fields}, false - найдется хотя бы одно поле, которого нет в {@link #fields}
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields){
    // A null list throws NullPointerException instead of yielding false.
    return fields.containsAll(editFields);
  }
}
