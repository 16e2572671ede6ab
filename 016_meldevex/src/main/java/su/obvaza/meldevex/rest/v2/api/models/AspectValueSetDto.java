package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * набор значений разреза товара
 **/
@EqualsAndHashCode(callSuper = false)
@Data
@ToString
@NoArgsConstructor
public class AspectValueSetDto implements ObjectWithId{

  @Schema(required = true)
  @NotNull
  @ApiModelProperty(value = "код набора значений разреза")
  private Integer id = null;

  @Schema()
  @Pattern(regexp="^(\\d{1,17}([.]\\d{2})?)$")
  @ApiModelProperty(value = "цена товара")
  private String price = null;

  @Schema()
  @ApiModelProperty(value = "код схемы разреза")
  private Integer aspectSchemeCode = null;

  /**
   * Allows fewer integer digits than price (13 against 17), with the same two-digit fractional
   * rule.
   */
  @Schema()
  @Pattern(regexp="^(\\d{1,13}([.]\\d{2})?)$")
  @ApiModelProperty(value = "цена товара для расфасовки")
  private String packingPrice = null;

  /**
   * The fractional part here must be exactly three digits, so "5.250" matches and "5.25" is
   * rejected. The integer part is limited to 10 digits.
   */
  @Schema()
  @Pattern(regexp="^(\\d{1,10}([.]\\d{3})?)$")
  @ApiModelProperty(value = "остаток товара")
  private String remain = null;

  /**
   * The Z in the pattern writes the zone offset without a colon, as in "+0300".
   */
  @Schema()
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  @ApiModelProperty(value = "дата и время расчета остатка")
  private Date remainDate = null;

  @Schema()
  @Size(max=255)
  @ApiModelProperty(value = "наименование значения разреза")
  private String name = null;

  @Schema()
  @Size(max=10)
  @ApiModelProperty(value = "код разреза характеристики товара")
  private String productSectionCode = null;

  /**
   * Уникальные поля в списке
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of("id");


  /**
   * Все поля
   */
  public static final Set<String> fields = preparedFields();

  /**
   * Обновляемые поля
   */
  public static final Set<String> updatedFields = updatedFields();

  /**
   * Поля - связи
   */
  public static final Set<String> referencedFields = referencedFields();

  /**
   * при массовом обновлении
   */
  public static final Set<String> multiUpdatedFields = multiUpdatedFields();


  /**
   * This set is the whitelist that checkAllFieldsAllowedInModel uses. Any property added to the
   * class must be added both here and to the switch in updateFields, or partial updates will
   * reject it or skip it.
   */
  private static Set<String> preparedFields() {
    Set<String> preparedFields = Sets.newHashSet();
    preparedFields.addAll(
        Sets.newHashSet(
            "id",
            "price",
            "aspectSchemeCode",
            "packingPrice",
            "remain",
            "remainDate",
            "name",
            "productSectionCode"        )
    );
    return preparedFields;
  }


  /**
   * Returns a mutable HashSet, so callers can change the public constant.
   */
  private static Set<String> updatedFields() {
    Set<String> updatedFields = Sets.newHashSet();
    updatedFields.addAll(
        Sets.newHashSet(
            "id",
            "price",
            "aspectSchemeCode",
            "packingPrice",
            "remain",
            "remainDate",
            "name",
            "productSectionCode"        )
    );
    return updatedFields;
  }


  /**
   * Always empty, so this model declares no reference fields.
   */
  private static Set<String> referencedFields() {
    Set<String> referencedFields = Sets.newHashSet();
    referencedFields.addAll(
        Sets.newHashSet(        )
    );
    return referencedFields;
  }


  /**
   * Holds the same names as updatedFields, but as a separate set instance.
   */
  private static Set<String> multiUpdatedFields() {
    Set<String> multiUpdatedFields = Sets.newHashSet();
    multiUpdatedFields.addAll(
        Sets.newHashSet(
            "id",
            "price",
            "aspectSchemeCode",
            "packingPrice",
            "remain",
            "remainDate",
            "name",
            "productSectionCode"        )
    );
    return multiUpdatedFields;
  }
  
  /**
   * код набора значений разреза
   * @param id id объекта
   * @return AspectValueSetDto
   **/
  public AspectValueSetDto id(Integer id) {
    this.id = id;
    return this;
  }

  /**
   * Returns the boxed Integer itself, or null when no id is set.
   */
  @Override
  public Object getIdentifier() {
    if (id == null) {
      return null;
    }
    return id;
  }
  

  /**
   * цена товара
   * @param price цена товара
   * @return AspectValueSetDto
   **/
  public AspectValueSetDto price(String price) {
    this.price = price;
    return this;
  }

  /**
   * код схемы разреза
   * @param aspectSchemeCode код схемы разреза
   * @return AspectValueSetDto
   **/
  public AspectValueSetDto aspectSchemeCode(Integer aspectSchemeCode) {
    this.aspectSchemeCode = aspectSchemeCode;
    return this;
  }

  /**
   * цена товара для расфасовки
   * @param packingPrice цена товара для расфасовки
   * @return AspectValueSetDto
   **/
  public AspectValueSetDto packingPrice(String packingPrice) {
    this.packingPrice = packingPrice;
    return this;
  }

  /**
   * остаток товара
   * @param remain остаток товара
   * @return AspectValueSetDto
   **/
  public AspectValueSetDto remain(String remain) {
    this.remain = remain;
    return this;
  }

  /**
   * дата и время расчета остатка
   * @param remainDate дата и время расчета остатка
   * @return AspectValueSetDto
   **/
  public AspectValueSetDto remainDate(Date remainDate) {
    this.remainDate = remainDate;
    return this;
  }

  /**
   * наименование значения разреза
   * @param name наименование значения разреза
   * @return AspectValueSetDto
   **/
  public AspectValueSetDto name(String name) {
    this.name = name;
    return this;
  }

  /**
   * код разреза характеристики товара
   * @param productSectionCode код разреза характеристики товара
   * @return AspectValueSetDto
   **/
  public AspectValueSetDto productSectionCode(String productSectionCode) {
    this.productSectionCode = productSectionCode;
    return this;
  }
  
  /**
   * Запись в исходное значение изменённых полей
   * @param etalonAspectValueSetDto исходный объект
   * @param editedAspectValueSetDto объект с изменёнными значениями
   * @param fields изменяемые поля
   * @return исходный объект с записанными полями
   */
  public static AspectValueSetDto updateFields(AspectValueSetDto etalonAspectValueSetDto,
      AspectValueSetDto editedAspectValueSetDto, List<String> fields) {
    // This public overload always validates the field names against the model.
    return updateFields(etalonAspectValueSetDto, editedAspectValueSetDto, fields, true);
  }
  
  /**
   * Запись в исходное значение изменённых полей
   * @param etalonAspectValueSetDto исходный объект
   * @param editedAspectValueSetDto объект с изменёнными значениями
   * @param fields изменяемые поля
   * @param checkFields выполнять ли проверку полей на наличии в текущей модели
   * @return исходный объект с записанными полями
   */
  protected static AspectValueSetDto updateFields(AspectValueSetDto etalonAspectValueSetDto,
      AspectValueSetDto editedAspectValueSetDto, List<String> fields, boolean checkFields) {
    // The check runs before the null test, so an unknown field name throws even when there is
    // nothing to copy. A null element in the list also fails here, because the HashSet does not
    // contain null.
    if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
      throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }
    // With no edited object, the original is returned untouched.
    if (editedAspectValueSetDto == null) {
      return etalonAspectValueSetDto;
    }
    // Fields are copied verbatim, so a null in the edited object overwrites the original value. A
    // name that appears twice is simply copied twice.
    for (String field : fields) {
        // There is no default branch. When checkFields is false, unknown names are silently
        // ignored. A null name makes the switch on a String throw NullPointerException.
        switch (field) {
          case "id": {
            etalonAspectValueSetDto.setId(editedAspectValueSetDto.getId());
            break;
          }
          case "price": {
            etalonAspectValueSetDto.setPrice(editedAspectValueSetDto.getPrice());
            break;
          }
          case "aspectSchemeCode": {
            etalonAspectValueSetDto.setAspectSchemeCode(editedAspectValueSetDto.getAspectSchemeCode());
            break;
          }
          case "packingPrice": {
            etalonAspectValueSetDto.setPackingPrice(editedAspectValueSetDto.getPackingPrice());
            break;
          }
          case "remain": {
            etalonAspectValueSetDto.setRemain(editedAspectValueSetDto.getRemain());
            break;
          }
          case "remainDate": {
            etalonAspectValueSetDto.setRemainDate(editedAspectValueSetDto.getRemainDate());
            break;
          }
          case "name": {
            etalonAspectValueSetDto.setName(editedAspectValueSetDto.getName());
            break;
          }
          case "productSectionCode": {
            etalonAspectValueSetDto.setProductSectionCode(editedAspectValueSetDto.getProductSectionCode());
            break;
          }
        }
    }
    return etalonAspectValueSetDto;
  }
  
  /**
   * Проверяет, что все поля доступны в модели.
   * Нужно, чтобы лишние поля не записать.
   * @param editFields проверяемые поля
   * @return true, если все поля есть в модели
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    // Returns true for an empty list, so an update with no fields changes nothing.
    return fields.containsAll(editFields);
  }

  /**
   * код набора значений разреза
   * @return Integer
   **/
  public Integer getId() {
    return id;
  }

  /**
   * цена товара
   * @return String
   **/
  public String getPrice() {
    return price;
  }

  /**
   * код схемы разреза
   * @return Integer
   **/
  public Integer getAspectSchemeCode() {
    return aspectSchemeCode;
  }

  /**
   * цена товара для расфасовки
   * @return String
   **/
  public String getPackingPrice() {
    return packingPrice;
  }

  /**
   * остаток товара
   * @return String
   **/
  public String getRemain() {
    return remain;
  }

  /**
   * дата и время расчета остатка
   * @return Date
   **/
  public Date getRemainDate() {
    return remainDate;
  }

  /**
   * наименование значения разреза
   * @return String
   **/
  public String getName() {
    return name;
  }

  /**
   * код разреза характеристики товара
   * @return String
   **/
  public String getProductSectionCode() {
    return productSectionCode;
  }

  /**
   * код набора значений разреза
   **/
  public void setId(Integer id) {
    this.id = id;
  }

  /**
   * цена товара
   **/
  public void setPrice(String price) {
    this.price = price;
  }

  /**
   * код схемы разреза
   **/
  public void setAspectSchemeCode(Integer aspectSchemeCode) {
    this.aspectSchemeCode = aspectSchemeCode;
  }

  /**
   * цена товара для расфасовки
   **/
  public void setPackingPrice(String packingPrice) {
    this.packingPrice = packingPrice;
  }

  /**
   * остаток товара
   **/
  public void setRemain(String remain) {
    this.remain = remain;
  }

  /**
   * дата и время расчета остатка
   **/
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  public void setRemainDate(Date remainDate) {
    this.remainDate = remainDate;
  }

  /**
   * наименование значения разреза
   **/
  public void setName(String name) {
    this.name = name;
  }

  /**
   * код разреза характеристики товара
   **/
  public void setProductSectionCode(String productSectionCode) {
    this.productSectionCode = productSectionCode;
  }


}
