package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Дополнительные данные отчетов
 **/
@Data
@EqualsAndHashCode
public class ReportDocumentExtendedInfoDto  {

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private ReportDocumentExtendedInfoRKODto rko = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private ReportDocumentExtendedInfoCollectDto collect = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private ReportDocumentExtendedInfoPKODto pko = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private ReportDocumentExtendedInfoCashBookDto cashBook = null;

    /**
     * Поля, доступные в Dto.
     */
  public static final Set<String> listUniqueFields = ImmutableSet.of();
  /**
   * These sets are built from literal lists and must name exactly the cases handled in
   * updateFields. A name only in the sets passes the check but copies nothing. A name only in the
   * switch is rejected while checking is on.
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
             "rko",
            "collect",
            "pko",
            "cashBook"
    ));
    return preparedFields;
  }

  private static Set<String> updatedFields(){
    Set<String> updatedFields = Sets.newHashSet();
    updatedFields.addAll(Sets.newHashSet(
             "rko",
            "collect",
            "pko",
            "cashBook"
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
             "rko",
            "collect",
            "pko",
            "cashBook"
    ));
    return multiUpdatedFields;
  }

  /**
   * Fluent setter: it assigns and returns this, so calls chain, e.g. new
   * ReportDocumentExtendedInfoDto().rko(r).pko(p).
   */
  public ReportDocumentExtendedInfoDto rko(ReportDocumentExtendedInfoRKODto rko) {
    this.rko = rko;
    return this;
  }

  public ReportDocumentExtendedInfoDto collect(ReportDocumentExtendedInfoCollectDto collect) {
    this.collect = collect;
    return this;
  }

  public ReportDocumentExtendedInfoDto pko(ReportDocumentExtendedInfoPKODto pko) {
    this.pko = pko;
    return this;
  }

  public ReportDocumentExtendedInfoDto cashBook(ReportDocumentExtendedInfoCashBookDto cashBook) {
    this.cashBook = cashBook;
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
   * @param etalonReportDocumentExtendedInfoDto основная модель, в которую надо обновить поля после редактирования.
   * @param editedReportDocumentExtendedInfoDto модель, из которой надо взять значения к обновлению в эталонную модель.
   * @param fields поля, которые надо перенести в эталонную модель.
   * @return модель {@link ReportDocumentExtendedInfoDto} с обновленными полями.
   */
  public static ReportDocumentExtendedInfoDto updateFields(ReportDocumentExtendedInfoDto etalonReportDocumentExtendedInfoDto,
                                              ReportDocumentExtendedInfoDto editedReportDocumentExtendedInfoDto,
                                              List<String> fields) {
    // This overload always checks the names, so an unknown name throws before anything is copied.
    return updateFields(etalonReportDocumentExtendedInfoDto, editedReportDocumentExtendedInfoDto, fields, true);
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
   * @param etalonReportDocumentExtendedInfoDto основная модель, в которую надо обновить поля после редактирования.
   * @param editedReportDocumentExtendedInfoDto модель, из которой надо взять значения к обновлению в эталонную модель.
   * @param fields поля, которые надо перенести в эталонную модель.
   * @param checkFields флаг проверки полей из {@link #fields} на валидность.
   * @return модель {@link ReportDocumentExtendedInfoDto} с обновленными полями.
   */
  protected static ReportDocumentExtendedInfoDto updateFields(ReportDocumentExtendedInfoDto etalonReportDocumentExtendedInfoDto,
                                                 ReportDocumentExtendedInfoDto editedReportDocumentExtendedInfoDto,
                                                 List<String> fields,
                                                 boolean checkFields) {
    // Validation runs before the null test, so an unknown name throws even when the edited model
    // is null. A null element fails here too, since the set holds no null. With checking off, a
    // null element reaches the switch and throws NullPointerException. An empty list passes and
    // leaves the etalon unchanged.
    if (checkFields && (!checkAllFieldsAllowedInModel(fields))) throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    // Без изменяемой модели эталонная остается как есть
    if (editedReportDocumentExtendedInfoDto == null) return etalonReportDocumentExtendedInfoDto;
    // The etalon is changed in place and returned, and it must be non-null whenever the list is
    // non-empty. A listed field is copied even when the edited value is null, so ["pko"] with a
    // null edited pko clears pko in the etalon. Duplicate names just copy twice.
    for (String field : fields) {
      switch (field) {
        case "rko":
          // Nested models are assigned by reference. Afterwards both models share one rko
          // instance, so later changes to it show in both.
          etalonReportDocumentExtendedInfoDto.setRko(editedReportDocumentExtendedInfoDto.getRko());
          break;
        case "collect":
          etalonReportDocumentExtendedInfoDto.setCollect(editedReportDocumentExtendedInfoDto.getCollect());
          break;
        case "pko":
          etalonReportDocumentExtendedInfoDto.setPko(editedReportDocumentExtendedInfoDto.getPko());
          break;
        case "cashBook":
          etalonReportDocumentExtendedInfoDto.setCashBook(editedReportDocumentExtendedInfoDto.getCashBook());
          break;
        // Reached only with checking off. Unknown names are skipped without error.
        default:
          break;
      }
    }
    return etalonReportDocumentExtendedInfoDto;
  }

  /**
   *  Проверка полей из аргумента на соответствие полям из {@link #fields}
   * @param editFields список проверяемых полей
   * @return true - все поля из аргумента есть в {@link #fields}, false - найдется хотя бы одно поле, которого нет в {@link #fields}
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields){
    // A null list throws NullPointerException instead of returning false.
    return fields.containsAll(editFields);
  }
}
