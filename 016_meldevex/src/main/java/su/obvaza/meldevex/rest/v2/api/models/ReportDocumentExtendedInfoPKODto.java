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
 * Дополнительные данные о приходном кассовом ордере
 **/
@Data
@EqualsAndHashCode
public class ReportDocumentExtendedInfoPKODto  {

  @Schema
  @ApiModelProperty(value = "Данные о отправителе")
  private String sender = null;

  @Schema
  @ApiModelProperty(value = "id типа причины")
  private String documentReasonTypeId = null;

    /**
     * Поля, доступные в Dto.
     */
  public static final Set<String> listUniqueFields = ImmutableSet.of();
  /**
   * These sets are built from literal lists and must match the cases in updateFields. A name
   * missing from the switch passes the check but is never copied. A name missing from the sets is
   * rejected while checking is on.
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
             "sender",
            "documentReasonTypeId"
    ));
    return preparedFields;
  }

  private static Set<String> updatedFields(){
    Set<String> updatedFields = Sets.newHashSet();
    updatedFields.addAll(Sets.newHashSet(
             "sender",
            "documentReasonTypeId"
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
             "sender",
            "documentReasonTypeId"
    ));
    return multiUpdatedFields;
  }

  /**
   * Fluent setter: it assigns and returns this, so sender(...) and documentReasonTypeId(...) can
   * be chained.
   */
  public ReportDocumentExtendedInfoPKODto sender(String sender) {
    this.sender = sender;
    return this;
  }

  public ReportDocumentExtendedInfoPKODto documentReasonTypeId(String documentReasonTypeId) {
    this.documentReasonTypeId = documentReasonTypeId;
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
   * @param etalonReportDocumentExtendedInfoPKODto основная модель, в которую надо обновить поля после редактирования.
   * @param editedReportDocumentExtendedInfoPKODto модель, из которой надо взять значения к обновлению в эталонную модель.
   * @param fields поля, которые надо перенести в эталонную модель.
   * @return модель {@link ReportDocumentExtendedInfoPKODto} с обновленными полями.
   */
  public static ReportDocumentExtendedInfoPKODto updateFields(ReportDocumentExtendedInfoPKODto etalonReportDocumentExtendedInfoPKODto,
                                              ReportDocumentExtendedInfoPKODto editedReportDocumentExtendedInfoPKODto,
                                              List<String> fields) {
    // This overload always checks the names, so an unknown name throws before any field changes.
    return updateFields(etalonReportDocumentExtendedInfoPKODto, editedReportDocumentExtendedInfoPKODto, fields, true);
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
   * @param etalonReportDocumentExtendedInfoPKODto основная модель, в которую надо обновить поля после редактирования.
   * @param editedReportDocumentExtendedInfoPKODto модель, из которой надо взять значения к обновлению в эталонную модель.
   * @param fields поля, которые надо перенести в эталонную модель.
   * @param checkFields флаг проверки полей из {@link #fields} на валидность.
   * @return модель {@link ReportDocumentExtendedInfoPKODto} с обновленными полями.
   */
  protected static ReportDocumentExtendedInfoPKODto updateFields(ReportDocumentExtendedInfoPKODto etalonReportDocumentExtendedInfoPKODto,
                                                 ReportDocumentExtendedInfoPKODto editedReportDocumentExtendedInfoPKODto,
                                                 List<String> fields,
                                                 boolean checkFields) {
    // The check comes before the null test, so a bad name throws even with a null edited model. A
    // null element is rejected here because the set holds no null. With checking off, that element
    // throws NullPointerException in the switch. An empty list passes and changes nothing.
    if (checkFields && (!checkAllFieldsAllowedInModel(fields))) throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    // Без изменяемой модели эталонная остается как есть
    if (editedReportDocumentExtendedInfoPKODto == null) return etalonReportDocumentExtendedInfoPKODto;
    // The etalon is updated in place and returned, and it must be non-null once the list is
    // non-empty. Listed fields are copied even when null, so ["sender"] with a null edited sender
    // clears sender. Unlisted fields keep their values.
    for (String field : fields) {
      switch (field) {
        case "sender":
          etalonReportDocumentExtendedInfoPKODto.setSender(editedReportDocumentExtendedInfoPKODto.getSender());
          break;
        case "documentReasonTypeId":
          etalonReportDocumentExtendedInfoPKODto.setDocumentReasonTypeId(editedReportDocumentExtendedInfoPKODto.getDocumentReasonTypeId());
          break;
        // Only reachable with checking off. Unknown names are skipped.
        default:
          break;
      }
    }
    return etalonReportDocumentExtendedInfoPKODto;
  }

  /**
   *  Проверка полей из аргумента на соответствие полям из {@link #fields}
   * @param editFields список проверяемых полей
   * @return true - все поля из аргумента есть в {@link #fields}, false - найдется хотя бы одно поле, которого нет в {@link #fields}
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields){
    // A null list throws NullPointerException. Repeated names in the list do not affect the
    // result.
    return fields.containsAll(editFields);
  }
}
