/*
 * Holds one catalogue item as 51 nullable properties: codes, decimal strings for prices and
 * quantities, integer bit masks, two enum choices, a date and four nested lists. Bean-validation
 * and JSON annotations constrain them when a framework checks or binds the object. Properties are
 * written by chainable methods that return this or by void setters, and read by getters. The
 * static name sets list the known property names; updateFields checks a caller's list of names
 * against the full set, then copies just those properties from an edited instance onto a reference
 * instance through the setters. equals, hashCode and toString cover every property.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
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

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Номенклатура товара/услуги
 **/
public class TmcDto implements ObjectWithId{


  /**
   * Код товара
   */

  @Schema(required = true)
  @NotNull @Size(max = 100)
  @ApiModelProperty("Код товара")
  private String code = null;

  /**
   * Штрих-код товара
   */

  @Schema(required = true)
  @NotNull @Size(max = 20)
  @ApiModelProperty("Штрих-код товара")
  private String bcode = null;

  /**
   * Код первого налога
   */

  @Schema
  @ApiModelProperty("Код первого налога")
  private Integer vatcode1 = null;

  /**
   * Код второго налога
   */

  @Schema
  @ApiModelProperty("Код второго налога")
  private Integer vatcode2 = null;

  /**
   * Код третьего налога
   */

  @Schema
  @ApiModelProperty("Код третьего налога")
  private Integer vatcode3 = null;

  /**
   * Код четвертого налога
   */

  @Schema
  @ApiModelProperty("Код четвертого налога")
  private Integer vatcode4 = null;

  /**
   * Код пятого налога
   */

  @Schema
  @ApiModelProperty("Код пятого налога")
  private Integer vatcode5 = null;

  /**
   * Код отдела
   */

  @Schema
  @ApiModelProperty("Код отдела")
  private Integer dcode = null;

  /**
   * Название товара
   */

  @Schema
  @Size(max = 100)
  @ApiModelProperty("Название товара")
  private String name = null;

  /**
   * Артикул товара
   */

  @Schema
  @Size(max = 32)
  @ApiModelProperty("Артикул товара")
  private String articul = null;

  /**
   * Количество в учетных единицах
   */

  @Schema
  @Pattern(regexp = "^(\\d{1,10}([.]\\d{3})?)$")
  @Size(max = 14)
  @ApiModelProperty("Количество в учетных единицах")
  private String cquant = null;

  /**
   * Код единицы измерения
   */

  @Schema
  @ApiModelProperty("Код единицы измерения")
  private Integer measure = null;

  /**
   * Тип ценовой схемы
   */

  @Schema
  @ApiModelProperty("Тип ценовой схемы")
  private Integer pricetype = null;

  /**
   * Основная цена
   */

  @Schema
  @Pattern(regexp = "^(\\d{1,11}([.]\\d{2})?)$")
  @Size(max = 14)
  @ApiModelProperty("Основная цена")
  private String price = null;

  /**
   * Минимальная цена
   */

  @Schema
  @Pattern(regexp = "^(\\d{1,11}([.]\\d{2})?)$")
  @Size(max = 14)
  @ApiModelProperty("Минимальная цена")
  private String minprice = null;

  /**
   * Дополнительные цены
   */

  @Schema
  @Valid
  @ApiModelProperty("Дополнительные цены")
  private List<TpriceDto> tprices = null;

  /**
   * Продаваемое количество товара по умолчанию
   */

  @Schema
  @Pattern(regexp = "^(\\d{1,10}([.]\\d{3})?)$")
  @Size(max = 14)
  @ApiModelProperty("Продаваемое количество товара по умолчанию")
  private String quantdefault = null;

  /**
   * Лимит количества товара в позиции
   */

  @Schema
  @Pattern(regexp = "^(\\d{1,10}([.]\\d{3})?)$")
  @Size(max = 14)
  @ApiModelProperty("Лимит количества товара в позиции")
  private String quantlimit = null;

  /**
   * Параметры ввода количества (битовая маска)
   */

  @Schema
  @ApiModelProperty("Параметры ввода количества (битовая маска)")
  private Integer quantMode = null;

  /**
   * Параметры ввода штрих-кода (битовая маска)
   */

  @Schema
  @ApiModelProperty("Параметры ввода штрих-кода (битовая маска)")
  private Integer bcodeMode = null;

  /**
   * Свойства товара (битовая маска)
   */

  @Schema
  @ApiModelProperty("Свойства товара (битовая маска)")
  private Integer opMode = null;

  /**
   * Параметры изменения цены (битовая маска)
   */

  @Schema
  @ApiModelProperty("Параметры изменения цены (битовая маска)")
  private Integer priceMode = null;

  /**
   * Код каталога, который содержит товары, являющиеся упаковкой
   */

  @Schema
  @ApiModelProperty("Код каталога, который содержит товары, являющиеся упаковкой")
  private Integer taraFlag = null;

  /**
   * Дополнительные свойства товара
   */

  @Schema
  @ApiModelProperty("Дополнительные свойства товара")
  private Integer taraMode = null;

  /**
   * Вместимость тары
   */

  @Schema
  @Pattern(regexp = "^(\\d{1,10}([.]\\d{3})?)$")
  @Size(max = 14)
  @ApiModelProperty("Вместимость тары")
  private String unitWeight = null;

  /**
   * Дополнительные свойства товара
   */

  @Schema
  @Size(max = 65535)
  @ApiModelProperty("Дополнительные свойства товара")
  private String extendetoptions = null;

  /**
   * Код группы товара
   */

  @Schema
  @Size(max = 100)
  @ApiModelProperty("Код группы товара")
  private String groupcode = null;

  /**
   * Остаток товара
   */

  @Schema
  @Pattern(regexp = "^(\\d{1,10}([.]\\d{3})?)$")
  @Size(max = 14)
  @ApiModelProperty("Остаток товара")
  private String remain = null;

  /**
   * Дата актуальности остатка товара
   */

  @Schema
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid
  @ApiModelProperty("Дата актуальности остатка товара")
  private Date remainDate = null;

  /**
   * Код схемы разреза
   */

  @Schema
  @ApiModelProperty("Код схемы разреза")
  private Integer aspectschemecode = null;

  /**
   * Значение схемы разреза
   */

  @Schema
  @ApiModelProperty("Значение схемы разреза")
  private Integer aspectvaluesetcode = null;

  /**
   * Способ использования разрезов
   */

  @Schema
  @ApiModelProperty("Способ использования разрезов")
  private AspectusecaseEnum aspectusecase = null;

  /**
   * Способ подбора разреза
   */

  @Schema
  @ApiModelProperty("Способ подбора разреза")
  private AspectselectionruleEnum aspectselectionrule = null;

  /**
   * Лимит количества товара в чеке
   */

  @Schema
  @Pattern(regexp = "^(\\d{1,10}([.]\\d{3})?)$")
  @Size(max = 14)
  @ApiModelProperty("Лимит количества товара в чеке")
  private String documentquantlimit = null;

  /**
   * Возраст, с которого разрешена продажа товара (актуально для касс самообслуживания)
   */

  @Schema
  @ApiModelProperty("Возраст, с которого разрешена продажа товара (актуально для касс самообслуживания)")
  private Integer age = null;

  /**
   * Процент алкоголя (актуально для касс самообслуживания)
   */

  @Schema
  @Pattern(regexp = "^(\\d{1,3}([.]\\d{2})?)$")
  @Size(max = 6)
  @ApiModelProperty("Процент алкоголя (актуально для касс самообслуживания)")
  private String alcoholpercent = null;

  /**
   * ИНН производителя
   */

  @Schema
  @Pattern(regexp = "^\\d+$")
  @Size(max = 20)
  @ApiModelProperty("ИНН производителя")
  private String inn = null;

  /**
   * КПП производителя
   */

  @Schema
  @Pattern(regexp = "^(\\d{4}([A-Z0-9]{2})\\d{3})?$")
  @Size(max = 9)
  @ApiModelProperty("КПП производителя")
  private String kpp = null;

  /**
   * Код вида алкогольной продукции
   */

  @Schema
  @ApiModelProperty("Код вида алкогольной продукции")
  private Integer alctypecode = null;

  /**
   * Код страны производителя товара
   */

  @Schema
  @ApiModelProperty("Код страны производителя товара")
  private Integer manufacturercountrycode = null;

  /**
   * Признак предмета расчета
   */

  @Schema
  @ApiModelProperty("Признак предмета расчета")
  private Integer paymentobject = null;

  /**
   * параметры отдела (битовая маска)
   */

  @Schema
  @ApiModelProperty("параметры отдела (битовая маска)")
  private Integer deptMode = null;

  /**
   * Минимальная розничная цена (МРЦ)
   */

  @Schema
  @Pattern(regexp = "^(\\d{1,11}([.]\\d{2})?)$")
  @Size(max = 14)
  @ApiModelProperty("Минимальная розничная цена (МРЦ)")
  private String minretailprice = null;

  /**
   * Параметры использования воздействий лояльности (битовая маска)
   */

  @Schema
  @ApiModelProperty("Параметры использования воздействий лояльности (битовая маска)")
  private Integer loyaltymode = null;

  /**
   * Штрих-коды
   */

  @Schema
  @Valid
  @ApiModelProperty("Штрих-коды")
  private List<BarcodesDto> barcodes = null;

  /**
   * Ограничения продаж
   */

  @Schema
  @Valid
  @ApiModelProperty("Ограничения продаж")
  private List<TmcSaleRestrictDto> tmcSaleRestrict = null;

  /**
   * Переоценки
   */

  @Schema
  @Valid
  @ApiModelProperty("Переоценки")
  private List<PricesDto> prices = null;

  /**
   * Национальный классификатор товара
   */

  @Schema
  @Size(max = 255)
  @ApiModelProperty("Национальный классификатор товара")
  private String ntin = null;

  /**
   * Код упаковки
   */

  @Schema
  @Size(max = 255)
  @ApiModelProperty("Код упаковки")
  private String packagecode = null;

  /**
   * Тип владельца продукта/услуги
   */

  @Schema
  @ApiModelProperty("Тип владельца продукта/услуги")
  private Integer ownertype = null;

  /**
   * Код ТРУ
   */

  @Schema
  @Size(max = 255)
  @ApiModelProperty("Код ТРУ")
  private String trucode = null;


  public static final Set<String> listUniqueFields = ImmutableSet.of("code", "bcode");

  /**
   * Static fields are initialised in textual order, and no builder method reads another static
   * field, so this order carries no dependency. fields holds all 51 property names, spelled
   * exactly like the fields and the switch labels in updateFields. checkAllFieldsAllowedInModel
   * tests against it, so a new property must be added here, to the switch, and to equals, hashCode
   * and toString, or partial updates will reject or ignore it.
   */
  public static final Set<String> fields = preparedFields();
  /**
   * Holds the 47 names of fields minus the four list properties tprices, barcodes, tmcSaleRestrict
   * and prices. The field and the private method that fills it share a name, which Java allows
   * because fields and methods live in separate namespaces.
   */
  public static final Set<String> updatedFields = updatedFields();
  /**
   * Filled from an empty set, so it contains no names.
   */
  public static final Set<String> referencedFields = referencedFields();
  /**
   * Has the same 47 names as updatedFields, but the two are separate HashSet instances, so
   * changing one leaves the other as it is.
   */
  public static final Set<String> multiUpdatedFields = multiUpdatedFields();

  /**
   * Builds a fresh HashSet from a literal list of names. Duplicate literals would collapse into
   * one entry, and a misspelled literal would make checkAllFieldsAllowedInModel reject the correct
   * spelling of that property.
   */
  private static Set<String> preparedFields() {
    Set<String> _preparedFields = Sets.newHashSet();
    _preparedFields.addAll(Sets.newHashSet("code", "bcode", "vatcode1", "vatcode2", "vatcode3", "vatcode4", "vatcode5", "dcode", "name", "articul", "cquant", "measure", "pricetype", "price", "minprice", "tprices", "quantdefault", "quantlimit", "quantMode", "bcodeMode", "opMode", "priceMode", "taraFlag", "taraMode", "unitWeight", "extendetoptions", "groupcode", "remain", "remainDate", "aspectschemecode", "aspectvaluesetcode", "aspectusecase", "aspectselectionrule", "documentquantlimit", "age", "alcoholpercent", "inn", "kpp", "alctypecode", "manufacturercountrycode", "paymentobject", "deptMode", "minretailprice", "loyaltymode", "barcodes", "tmcSaleRestrict", "prices", "ntin", "packagecode", "ownertype", "trucode"));
    return _preparedFields;
  }

  /**
   * Lists every name from preparedFields except the four list-valued properties. updateFields does
   * not consult this set: its check uses fields, so a list property named by a caller is still
   * copied.
   */
  private static Set<String> updatedFields() {
    Set<String> _updatedFields = Sets.newHashSet();
    _updatedFields.addAll(Sets.newHashSet("code", "bcode", "vatcode1", "vatcode2", "vatcode3", "vatcode4", "vatcode5", "dcode", "name", "articul", "cquant", "measure", "pricetype", "price", "minprice", "quantdefault", "quantlimit", "quantMode", "bcodeMode", "opMode", "priceMode", "taraFlag", "taraMode", "unitWeight", "extendetoptions", "groupcode", "remain", "remainDate", "aspectschemecode", "aspectvaluesetcode", "aspectusecase", "aspectselectionrule", "documentquantlimit", "age", "alcoholpercent", "inn", "kpp", "alctypecode", "manufacturercountrycode", "paymentobject", "deptMode", "minretailprice", "loyaltymode", "ntin", "packagecode", "ownertype", "trucode"));
    return _updatedFields;
  }

  /**
   * Sets.newHashSet() with no arguments yields an empty set, so addAll adds nothing and the result
   * is an empty mutable set.
   */
  private static Set<String> referencedFields() {
    Set<String> _referencedFields = Sets.newHashSet();
    _referencedFields.addAll(Sets.newHashSet());
    return _referencedFields;
  }

  /**
   * Same literal list as updatedFields, built into its own set.
   */
  private static Set<String> multiUpdatedFields() {
    Set<String> _multiUpdatedFields = Sets.newHashSet();
    _multiUpdatedFields.addAll(Sets.newHashSet("code", "bcode", "vatcode1", "vatcode2", "vatcode3", "vatcode4", "vatcode5", "dcode", "name", "articul", "cquant", "measure", "pricetype", "price", "minprice", "quantdefault", "quantlimit", "quantMode", "bcodeMode", "opMode", "priceMode", "taraFlag", "taraMode", "unitWeight", "extendetoptions", "groupcode", "remain", "remainDate", "aspectschemecode", "aspectvaluesetcode", "aspectusecase", "aspectselectionrule", "documentquantlimit", "age", "alcoholpercent", "inn", "kpp", "alctypecode", "manufacturercountrycode", "paymentobject", "deptMode", "minretailprice", "loyaltymode", "ntin", "packagecode", "ownertype", "trucode"));
    return _multiUpdatedFields;
  }

  public TmcDto code(String code) {
    this.code = code;
    return this;
  }

  /**
   * Stores the value without checking it; validation later requires it to be non-null and at most
   * 20 characters. The value set here is also what getIdentifier returns.
   */
  public TmcDto bcode(String bcode) {
    this.bcode = bcode;
    return this;
  }

  /**
   * identifier field
   * **/

  @Override
  public Object getIdentifier() {
    // Returns bcode as the identifier, or null while bcode is unset. The identifier is read from
    // bcode on each call and not stored, so a later setBcode, or an updateFields call naming
    // bcode, changes it at once. Two items with equal bcode but different code report the same
    // identifier.
    return (bcode == null)?null:bcode;
  }

  /**
   * The five tax-code slots are independent nullable integers with no constraint annotations, so
   * any int value, including zero or a negative number, passes validation.
   */
  public TmcDto vatcode1(Integer vatcode1) {
    this.vatcode1 = vatcode1;
    return this;
  }

  public TmcDto vatcode2(Integer vatcode2) {
    this.vatcode2 = vatcode2;
    return this;
  }

  public TmcDto vatcode3(Integer vatcode3) {
    this.vatcode3 = vatcode3;
    return this;
  }

  public TmcDto vatcode4(Integer vatcode4) {
    this.vatcode4 = vatcode4;
    return this;
  }

  public TmcDto vatcode5(Integer vatcode5) {
    this.vatcode5 = vatcode5;
    return this;
  }

  public TmcDto dcode(Integer dcode) {
    this.dcode = dcode;
    return this;
  }

  public TmcDto name(String name) {
    this.name = name;
    return this;
  }

  /**
   * The article code is limited to 32 characters at validation time; null is accepted.
   */
  public TmcDto articul(String articul) {
    this.articul = articul;
    return this;
  }

  public TmcDto cquant(String cquant) {
    this.cquant = cquant;
    return this;
  }

  public TmcDto measure(Integer measure) {
    this.measure = measure;
    return this;
  }

  public TmcDto pricetype(Integer pricetype) {
    this.pricetype = pricetype;
    return this;
  }

  /**
   * Prices allow one to eleven integer digits and, when a fraction is present, exactly two
   * decimals: "199" and "199.90" pass, "199.9" and "199.900" fail. Eleven digits plus a dot and
   * two decimals make 14 characters, matching the size limit. Because the value is a string, "199"
   * and "199.00" stay distinct for equals.
   */
  public TmcDto price(String price) {
    this.price = price;
    return this;
  }

  /**
   * Uses the same two-decimal pattern as price; nothing in this class relates the value of
   * minprice to that of price.
   */
  public TmcDto minprice(String minprice) {
    this.minprice = minprice;
    return this;
  }

  public TmcDto tprices(List<TpriceDto> tprices) {
    this.tprices = tprices;
    return this;
  }
  /**
   * Creates a mutable ArrayList on the first add when no list is set, then appends. Repeated calls
   * therefore build the list in call order, and a null item is appended as a null element. If a
   * list set earlier through tprices or setTprices does not support add, this call throws as that
   * list dictates.
   */
  public TmcDto addTpricesItem(TpriceDto tpricesItem) {
    if (this.tprices == null) {
      this.tprices = Lists.newArrayList();
    }
    this.tprices.add(tpricesItem);
    return this;
  }

  /**
   * Same three-decimal quantity pattern as cquant, for example "1" or "0.250"; null means no
   * default is set.
   */
  public TmcDto quantdefault(String quantdefault) {
    this.quantdefault = quantdefault;
    return this;
  }

  /**
   * Also follows the three-decimal quantity pattern. This class only holds the limit and never
   * compares it with quantdefault or documentquantlimit.
   */
  public TmcDto quantlimit(String quantlimit) {
    this.quantlimit = quantlimit;
    return this;
  }

  /**
   * The bit-mask properties quantMode, bcodeMode, opMode, priceMode, deptMode and loyaltymode are
   * plain Integers with no constraint. Any combination of bits, as well as null, is accepted, and
   * no bit meanings are defined in this class.
   */
  public TmcDto quantMode(Integer quantMode) {
    this.quantMode = quantMode;
    return this;
  }

  public TmcDto bcodeMode(Integer bcodeMode) {
    this.bcodeMode = bcodeMode;
    return this;
  }

  public TmcDto opMode(Integer opMode) {
    this.opMode = opMode;
    return this;
  }

  public TmcDto priceMode(Integer priceMode) {
    this.priceMode = priceMode;
    return this;
  }

  public TmcDto taraFlag(Integer taraFlag) {
    this.taraFlag = taraFlag;
    return this;
  }

  public TmcDto taraMode(Integer taraMode) {
    this.taraMode = taraMode;
    return this;
  }

  /**
   * Container capacity uses the three-decimal quantity pattern, for example "0.500".
   */
  public TmcDto unitWeight(String unitWeight) {
    this.unitWeight = unitWeight;
    return this;
  }

  /**
   * Has the largest size limit of any text property, 65535 characters, and no pattern constrains
   * its content.
   */
  public TmcDto extendetoptions(String extendetoptions) {
    this.extendetoptions = extendetoptions;
    return this;
  }

  public TmcDto groupcode(String groupcode) {
    this.groupcode = groupcode;
    return this;
  }

  /**
   * Stock quantity uses the three-decimal pattern. It is kept apart from remainDate, and nothing
   * here requires the two to be set together.
   */
  public TmcDto remain(String remain) {
    this.remain = remain;
    return this;
  }

  /**
   * Stores the Date reference as given. java.util.Date is mutable, so changing the passed instance
   * later also changes this property.
   */
  public TmcDto remainDate(Date remainDate) {
    this.remainDate = remainDate;
    return this;
  }

  public TmcDto aspectschemecode(Integer aspectschemecode) {
    this.aspectschemecode = aspectschemecode;
    return this;
  }

  public TmcDto aspectvaluesetcode(Integer aspectvaluesetcode) {
    this.aspectvaluesetcode = aspectvaluesetcode;
    return this;
  }

  /**
   * Takes one of the three AspectusecaseEnum constants, or null for no choice.
   */
  public TmcDto aspectusecase(AspectusecaseEnum aspectusecase) {
    this.aspectusecase = aspectusecase;
    return this;
  }

  public TmcDto aspectselectionrule(AspectselectionruleEnum aspectselectionrule) {
    this.aspectselectionrule = aspectselectionrule;
    return this;
  }

  /**
   * Per-document limit, using the same three-decimal pattern as the line limit quantlimit.
   */
  public TmcDto documentquantlimit(String documentquantlimit) {
    this.documentquantlimit = documentquantlimit;
    return this;
  }

  /**
   * Minimum age is an unconstrained Integer; zero, negative values and null all pass validation.
   */
  public TmcDto age(Integer age) {
    this.age = age;
    return this;
  }

  public TmcDto alcoholpercent(String alcoholpercent) {
    this.alcoholpercent = alcoholpercent;
    return this;
  }

  /**
   * Accepts one or more digits only, up to 20 characters: "123456" passes, while an empty string
   * or one containing spaces or letters fails; null passes.
   */
  public TmcDto inn(String inn) {
    this.inn = inn;
    return this;
  }

  /**
   * Must be either empty or exactly nine characters: four digits, two characters from A-Z or 0-9,
   * then three digits. So "1234AB567" passes and "1234ab567" fails on the lowercase letters.
   * Because the whole group is optional, an empty string passes as well as null.
   */
  public TmcDto kpp(String kpp) {
    this.kpp = kpp;
    return this;
  }

  public TmcDto alctypecode(Integer alctypecode) {
    this.alctypecode = alctypecode;
    return this;
  }

  public TmcDto manufacturercountrycode(Integer manufacturercountrycode) {
    this.manufacturercountrycode = manufacturercountrycode;
    return this;
  }

  public TmcDto paymentobject(Integer paymentobject) {
    this.paymentobject = paymentobject;
    return this;
  }

  public TmcDto deptMode(Integer deptMode) {
    this.deptMode = deptMode;
    return this;
  }

  /**
   * Same two-decimal price pattern as price and minprice, for example "89.00".
   */
  public TmcDto minretailprice(String minretailprice) {
    this.minretailprice = minretailprice;
    return this;
  }

  public TmcDto loyaltymode(Integer loyaltymode) {
    this.loyaltymode = loyaltymode;
    return this;
  }

  public TmcDto barcodes(List<BarcodesDto> barcodes) {
    this.barcodes = barcodes;
    return this;
  }
  /**
   * Creates the barcode list on the first add and appends in call order. Duplicates are kept,
   * because the property is a list and not a set.
   */
  public TmcDto addBarcodesItem(BarcodesDto barcodesItem) {
    if (this.barcodes == null) {
      this.barcodes = Lists.newArrayList();
    }
    this.barcodes.add(barcodesItem);
    return this;
  }

  public TmcDto tmcSaleRestrict(List<TmcSaleRestrictDto> tmcSaleRestrict) {
    this.tmcSaleRestrict = tmcSaleRestrict;
    return this;
  }
  /**
   * Appends a sale restriction, creating the list on first use; it is shared with any list passed
   * earlier through tmcSaleRestrict or its setter.
   */
  public TmcDto addTmcSaleRestrictItem(TmcSaleRestrictDto tmcSaleRestrictItem) {
    if (this.tmcSaleRestrict == null) {
      this.tmcSaleRestrict = Lists.newArrayList();
    }
    this.tmcSaleRestrict.add(tmcSaleRestrictItem);
    return this;
  }

  public TmcDto prices(List<PricesDto> prices) {
    this.prices = prices;
    return this;
  }
  /**
   * Appends an entry to prices, creating that list on first use; this list is separate from
   * tprices.
   */
  public TmcDto addPricesItem(PricesDto pricesItem) {
    if (this.prices == null) {
      this.prices = Lists.newArrayList();
    }
    this.prices.add(pricesItem);
    return this;
  }

  /**
   * ntin, packagecode and trucode accept any text up to 255 characters, with no pattern.
   */
  public TmcDto ntin(String ntin) {
    this.ntin = ntin;
    return this;
  }

  public TmcDto packagecode(String packagecode) {
    this.packagecode = packagecode;
    return this;
  }

  public TmcDto ownertype(Integer ownertype) {
    this.ownertype = ownertype;
    return this;
  }

  public TmcDto trucode(String trucode) {
    this.trucode = trucode;
    return this;
  }

  /**
   * Public entry point that always checks the names before copying. A list containing a name
   * outside fields throws IllegalArgumentException and leaves etalonTmcDto untouched, because the
   * check runs before any setter is called.
   */
  public static TmcDto updateFields(TmcDto etalonTmcDto, TmcDto editedTmcDto, List<String> fields) {
    return updateFields(etalonTmcDto, editedTmcDto, fields, true);
  }
  /**
   * With checkFields false the name check is skipped, and names that match no case label are
   * silently ignored because the switch has no default branch. Only subclasses and code in the
   * same package can reach this variant.
   */
  protected static TmcDto updateFields(TmcDto etalonTmcDto, TmcDto editedTmcDto, List<String> fields, boolean checkFields) {
    // Worked case: ["name", "price"] passes because both names are in the static set; ["name",
    // "colour"] throws before anything is copied. An empty list passes, the loop does nothing, and
    // the reference object is returned unchanged.
    if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
      throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }
    // Names are applied in list order. Each case reads only from editedTmcDto, so order and
    // repeated names never change the outcome: a duplicate copies the same value twice.
    for (String field : fields) {
      // The string switch matches exact, case-sensitive names. "Price" or "PRICE" matches no
      // label: it is skipped when unchecked and rejected by the check otherwise.
      switch (field) {
        case "code":
          // Each case copies the edited value as it is, including null. Naming a property whose
          // edited value is null clears it on the reference object, so a partial update must list
          // only the properties the caller means to overwrite.
          etalonTmcDto.setCode(editedTmcDto.getCode());
          break;
        case "bcode":
          etalonTmcDto.setBcode(editedTmcDto.getBcode());
          break;
        case "vatcode1":
          etalonTmcDto.setVatcode1(editedTmcDto.getVatcode1());
          break;
        case "vatcode2":
          etalonTmcDto.setVatcode2(editedTmcDto.getVatcode2());
          break;
        case "vatcode3":
          etalonTmcDto.setVatcode3(editedTmcDto.getVatcode3());
          break;
        case "vatcode4":
          etalonTmcDto.setVatcode4(editedTmcDto.getVatcode4());
          break;
        case "vatcode5":
          etalonTmcDto.setVatcode5(editedTmcDto.getVatcode5());
          break;
        case "dcode":
          etalonTmcDto.setDcode(editedTmcDto.getDcode());
          break;
        case "name":
          etalonTmcDto.setName(editedTmcDto.getName());
          break;
        case "articul":
          etalonTmcDto.setArticul(editedTmcDto.getArticul());
          break;
        case "cquant":
          etalonTmcDto.setCquant(editedTmcDto.getCquant());
          break;
        case "measure":
          etalonTmcDto.setMeasure(editedTmcDto.getMeasure());
          break;
        case "pricetype":
          etalonTmcDto.setPricetype(editedTmcDto.getPricetype());
          break;
        case "price":
          etalonTmcDto.setPrice(editedTmcDto.getPrice());
          break;
        case "minprice":
          etalonTmcDto.setMinprice(editedTmcDto.getMinprice());
          break;
        case "tprices":
          // List properties are copied by reference. After this line both objects hold the same
          // list instance, and a later add through either one is visible in both.
          etalonTmcDto.setTprices(editedTmcDto.getTprices());
          break;
        case "quantdefault":
          etalonTmcDto.setQuantdefault(editedTmcDto.getQuantdefault());
          break;
        case "quantlimit":
          etalonTmcDto.setQuantlimit(editedTmcDto.getQuantlimit());
          break;
        case "quantMode":
          etalonTmcDto.setQuantMode(editedTmcDto.getQuantMode());
          break;
        case "bcodeMode":
          etalonTmcDto.setBcodeMode(editedTmcDto.getBcodeMode());
          break;
        case "opMode":
          etalonTmcDto.setOpMode(editedTmcDto.getOpMode());
          break;
        case "priceMode":
          etalonTmcDto.setPriceMode(editedTmcDto.getPriceMode());
          break;
        case "taraFlag":
          etalonTmcDto.setTaraFlag(editedTmcDto.getTaraFlag());
          break;
        case "taraMode":
          etalonTmcDto.setTaraMode(editedTmcDto.getTaraMode());
          break;
        case "unitWeight":
          etalonTmcDto.setUnitWeight(editedTmcDto.getUnitWeight());
          break;
        case "extendetoptions":
          etalonTmcDto.setExtendetoptions(editedTmcDto.getExtendetoptions());
          break;
        case "groupcode":
          etalonTmcDto.setGroupcode(editedTmcDto.getGroupcode());
          break;
        case "remain":
          etalonTmcDto.setRemain(editedTmcDto.getRemain());
          break;
        case "remainDate":
          // After this assignment the two objects share one Date instance.
          etalonTmcDto.setRemainDate(editedTmcDto.getRemainDate());
          break;
        case "aspectschemecode":
          etalonTmcDto.setAspectschemecode(editedTmcDto.getAspectschemecode());
          break;
        case "aspectvaluesetcode":
          etalonTmcDto.setAspectvaluesetcode(editedTmcDto.getAspectvaluesetcode());
          break;
        case "aspectusecase":
          etalonTmcDto.setAspectusecase(editedTmcDto.getAspectusecase());
          break;
        case "aspectselectionrule":
          etalonTmcDto.setAspectselectionrule(editedTmcDto.getAspectselectionrule());
          break;
        case "documentquantlimit":
          etalonTmcDto.setDocumentquantlimit(editedTmcDto.getDocumentquantlimit());
          break;
        case "age":
          etalonTmcDto.setAge(editedTmcDto.getAge());
          break;
        case "alcoholpercent":
          etalonTmcDto.setAlcoholpercent(editedTmcDto.getAlcoholpercent());
          break;
        case "inn":
          etalonTmcDto.setInn(editedTmcDto.getInn());
          break;
        case "kpp":
          etalonTmcDto.setKpp(editedTmcDto.getKpp());
          break;
        case "alctypecode":
          etalonTmcDto.setAlctypecode(editedTmcDto.getAlctypecode());
          break;
        case "manufacturercountrycode":
          etalonTmcDto.setManufacturercountrycode(editedTmcDto.getManufacturercountrycode());
          break;
        case "paymentobject":
          etalonTmcDto.setPaymentobject(editedTmcDto.getPaymentobject());
          break;
        case "deptMode":
          etalonTmcDto.setDeptMode(editedTmcDto.getDeptMode());
          break;
        case "minretailprice":
          etalonTmcDto.setMinretailprice(editedTmcDto.getMinretailprice());
          break;
        case "loyaltymode":
          etalonTmcDto.setLoyaltymode(editedTmcDto.getLoyaltymode());
          break;
        case "barcodes":
          etalonTmcDto.setBarcodes(editedTmcDto.getBarcodes());
          break;
        case "tmcSaleRestrict":
          etalonTmcDto.setTmcSaleRestrict(editedTmcDto.getTmcSaleRestrict());
          break;
        case "prices":
          etalonTmcDto.setPrices(editedTmcDto.getPrices());
          break;
        case "ntin":
          etalonTmcDto.setNtin(editedTmcDto.getNtin());
          break;
        case "packagecode":
          etalonTmcDto.setPackagecode(editedTmcDto.getPackagecode());
          break;
        case "ownertype":
          etalonTmcDto.setOwnertype(editedTmcDto.getOwnertype());
          break;
        case "trucode":
          etalonTmcDto.setTrucode(editedTmcDto.getTrucode());
          break;

      }
    }
    // Returns the reference object that was modified in place, not a new instance. Callers holding
    // etalonTmcDto see the changes whether or not they use the return value.
    return etalonTmcDto;
  }


  /**
   * Here fields is the static set of all 51 names. containsAll gives true for an empty list and
   * ignores duplicates, so ["code", "code"] passes; a null list makes containsAll throw
   * NullPointerException. The result is boxed into a Boolean.
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    return fields.containsAll(editFields);
  }

  /**
   * Код товара
   *
   **/

  public String getCode() {
    return code;
  }


  /**
   * Штрих-код товара
   *
   **/

  public String getBcode() {
    return bcode;
  }


  /**
   * Код первого налога
   *
   **/

  public Integer getVatcode1() {
    return vatcode1;
  }


  /**
   * Код второго налога
   *
   **/

  public Integer getVatcode2() {
    return vatcode2;
  }


  /**
   * Код третьего налога
   *
   **/

  public Integer getVatcode3() {
    return vatcode3;
  }


  /**
   * Код четвертого налога
   *
   **/

  public Integer getVatcode4() {
    return vatcode4;
  }


  /**
   * Код пятого налога
   *
   **/

  public Integer getVatcode5() {
    return vatcode5;
  }


  /**
   * Код отдела
   *
   **/

  public Integer getDcode() {
    return dcode;
  }


  /**
   * Название товара
   *
   **/

  public String getName() {
    return name;
  }


  /**
   * Артикул товара
   *
   **/

  public String getArticul() {
    return articul;
  }


  /**
   * Количество в учетных единицах
   *
   **/

  public String getCquant() {
    return cquant;
  }


  /**
   * Код единицы измерения
   *
   **/

  public Integer getMeasure() {
    return measure;
  }


  /**
   * Тип ценовой схемы
   *
   **/

  public Integer getPricetype() {
    return pricetype;
  }


  /**
   * Основная цена
   *
   **/

  public String getPrice() {
    return price;
  }


  /**
   * Минимальная цена
   *
   **/

  public String getMinprice() {
    return minprice;
  }


  /**
   * Дополнительные цены
   *
   **/

  public List<TpriceDto> getTprices() {
    return tprices;
  }


  /**
   * Продаваемое количество товара по умолчанию
   *
   **/

  public String getQuantdefault() {
    return quantdefault;
  }


  /**
   * Лимит количества товара в позиции
   *
   **/

  public String getQuantlimit() {
    return quantlimit;
  }


  /**
   * Параметры ввода количества (битовая маска)
   *
   **/

  public Integer getQuantMode() {
    return quantMode;
  }


  /**
   * Параметры ввода штрих-кода (битовая маска)
   *
   **/

  public Integer getBcodeMode() {
    return bcodeMode;
  }


  /**
   * Свойства товара (битовая маска)
   *
   **/

  public Integer getOpMode() {
    return opMode;
  }


  /**
   * Параметры изменения цены (битовая маска)
   *
   **/

  public Integer getPriceMode() {
    return priceMode;
  }


  /**
   * Код каталога, который содержит товары, являющиеся упаковкой
   *
   **/

  public Integer getTaraFlag() {
    return taraFlag;
  }


  /**
   * Дополнительные свойства товара
   *
   **/

  public Integer getTaraMode() {
    return taraMode;
  }


  /**
   * Вместимость тары
   *
   **/

  public String getUnitWeight() {
    return unitWeight;
  }


  /**
   * Дополнительные свойства товара
   *
   **/

  public String getExtendetoptions() {
    return extendetoptions;
  }


  /**
   * Код группы товара
   *
   **/

  public String getGroupcode() {
    return groupcode;
  }


  /**
   * Остаток товара
   *
   **/

  public String getRemain() {
    return remain;
  }


  /**
   * Дата актуальности остатка товара
   *
   **/

  public Date getRemainDate() {
    return remainDate;
  }


  /**
   * Код схемы разреза
   *
   **/

  public Integer getAspectschemecode() {
    return aspectschemecode;
  }


  /**
   * Значение схемы разреза
   *
   **/

  public Integer getAspectvaluesetcode() {
    return aspectvaluesetcode;
  }


  /**
   * Способ использования разрезов
   *
   **/

  public AspectusecaseEnum getAspectusecase() {
    return aspectusecase;
  }


  /**
   * Способ подбора разреза
   *
   **/

  public AspectselectionruleEnum getAspectselectionrule() {
    return aspectselectionrule;
  }


  /**
   * Лимит количества товара в чеке
   *
   **/

  public String getDocumentquantlimit() {
    return documentquantlimit;
  }


  /**
   * Возраст, с которого разрешена продажа товара (актуально для касс самообслуживания)
   *
   **/

  public Integer getAge() {
    return age;
  }


  /**
   * Процент алкоголя (актуально для касс самообслуживания)
   *
   **/

  public String getAlcoholpercent() {
    return alcoholpercent;
  }


  /**
   * ИНН производителя
   *
   **/

  public String getInn() {
    return inn;
  }


  /**
   * КПП производителя
   *
   **/

  public String getKpp() {
    return kpp;
  }


  /**
   * Код вида алкогольной продукции
   *
   **/

  public Integer getAlctypecode() {
    return alctypecode;
  }


  /**
   * Код страны производителя товара
   *
   **/

  public Integer getManufacturercountrycode() {
    return manufacturercountrycode;
  }


  /**
   * Признак предмета расчета
   *
   **/

  public Integer getPaymentobject() {
    return paymentobject;
  }


  /**
   * параметры отдела (битовая маска)
   *
   **/

  public Integer getDeptMode() {
    return deptMode;
  }


  /**
   * Минимальная розничная цена (МРЦ)
   *
   **/

  public String getMinretailprice() {
    return minretailprice;
  }


  /**
   * Параметры использования воздействий лояльности (битовая маска)
   *
   **/

  public Integer getLoyaltymode() {
    return loyaltymode;
  }


  /**
   * Штрих-коды
   *
   **/

  public List<BarcodesDto> getBarcodes() {
    return barcodes;
  }


  /**
   * Ограничения продаж
   *
   **/

  public List<TmcSaleRestrictDto> getTmcSaleRestrict() {
    return tmcSaleRestrict;
  }


  /**
   * Переоценки
   *
   **/

  public List<PricesDto> getPrices() {
    return prices;
  }


  /**
   * Национальный классификатор товара
   *
   **/

  public String getNtin() {
    return ntin;
  }


  /**
   * Код упаковки
   *
   **/

  public String getPackagecode() {
    return packagecode;
  }


  /**
   * Тип владельца продукта/услуги
   *
   **/

  public Integer getOwnertype() {
    return ownertype;
  }


  /**
   * Код ТРУ
   *
   **/

  public String getTrucode() {
    return trucode;
  }


  /**
   * The void setters follow the JavaBean form, and they are what updateFields calls, so any logic
   * added to a setter also runs on every partial update. The chainable methods assign the fields
   * directly and bypass the setters.
   */
  public void setCode(String code) {
    this.code = code;
  }

  public void setBcode(String bcode) {
    this.bcode = bcode;
  }

  public void setVatcode1(Integer vatcode1) {
    this.vatcode1 = vatcode1;
  }

  public void setVatcode2(Integer vatcode2) {
    this.vatcode2 = vatcode2;
  }

  public void setVatcode3(Integer vatcode3) {
    this.vatcode3 = vatcode3;
  }

  public void setVatcode4(Integer vatcode4) {
    this.vatcode4 = vatcode4;
  }

  public void setVatcode5(Integer vatcode5) {
    this.vatcode5 = vatcode5;
  }

  public void setDcode(Integer dcode) {
    this.dcode = dcode;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setArticul(String articul) {
    this.articul = articul;
  }

  public void setCquant(String cquant) {
    this.cquant = cquant;
  }

  public void setMeasure(Integer measure) {
    this.measure = measure;
  }

  public void setPricetype(Integer pricetype) {
    this.pricetype = pricetype;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public void setMinprice(String minprice) {
    this.minprice = minprice;
  }

  /**
   * Like the chainable form, keeps the list reference as passed.
   */
  public void setTprices(List<TpriceDto> tprices) {
    this.tprices = tprices;
  }

  public void setQuantdefault(String quantdefault) {
    this.quantdefault = quantdefault;
  }

  public void setQuantlimit(String quantlimit) {
    this.quantlimit = quantlimit;
  }

  public void setQuantMode(Integer quantMode) {
    this.quantMode = quantMode;
  }

  public void setBcodeMode(Integer bcodeMode) {
    this.bcodeMode = bcodeMode;
  }

  public void setOpMode(Integer opMode) {
    this.opMode = opMode;
  }

  public void setPriceMode(Integer priceMode) {
    this.priceMode = priceMode;
  }

  public void setTaraFlag(Integer taraFlag) {
    this.taraFlag = taraFlag;
  }

  public void setTaraMode(Integer taraMode) {
    this.taraMode = taraMode;
  }

  public void setUnitWeight(String unitWeight) {
    this.unitWeight = unitWeight;
  }

  public void setExtendetoptions(String extendetoptions) {
    this.extendetoptions = extendetoptions;
  }

  public void setGroupcode(String groupcode) {
    this.groupcode = groupcode;
  }

  public void setRemain(String remain) {
    this.remain = remain;
  }

  /**
   * The same pattern is declared on the field, so the date is read and written in one layout:
   * four-digit year, month and day, a literal T, the time with milliseconds, and a numeric zone
   * offset such as +0300.
   */
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  public void setRemainDate(Date remainDate) {
    this.remainDate = remainDate;
  }

  public void setAspectschemecode(Integer aspectschemecode) {
    this.aspectschemecode = aspectschemecode;
  }

  public void setAspectvaluesetcode(Integer aspectvaluesetcode) {
    this.aspectvaluesetcode = aspectvaluesetcode;
  }

  public void setAspectusecase(AspectusecaseEnum aspectusecase) {
    this.aspectusecase = aspectusecase;
  }

  public void setAspectselectionrule(AspectselectionruleEnum aspectselectionrule) {
    this.aspectselectionrule = aspectselectionrule;
  }

  public void setDocumentquantlimit(String documentquantlimit) {
    this.documentquantlimit = documentquantlimit;
  }

  public void setAge(Integer age) {
    this.age = age;
  }

  public void setAlcoholpercent(String alcoholpercent) {
    this.alcoholpercent = alcoholpercent;
  }

  public void setInn(String inn) {
    this.inn = inn;
  }

  public void setKpp(String kpp) {
    this.kpp = kpp;
  }

  public void setAlctypecode(Integer alctypecode) {
    this.alctypecode = alctypecode;
  }

  public void setManufacturercountrycode(Integer manufacturercountrycode) {
    this.manufacturercountrycode = manufacturercountrycode;
  }

  public void setPaymentobject(Integer paymentobject) {
    this.paymentobject = paymentobject;
  }

  public void setDeptMode(Integer deptMode) {
    this.deptMode = deptMode;
  }

  public void setMinretailprice(String minretailprice) {
    this.minretailprice = minretailprice;
  }

  public void setLoyaltymode(Integer loyaltymode) {
    this.loyaltymode = loyaltymode;
  }

  public void setBarcodes(List<BarcodesDto> barcodes) {
    this.barcodes = barcodes;
  }

  public void setTmcSaleRestrict(List<TmcSaleRestrictDto> tmcSaleRestrict) {
    this.tmcSaleRestrict = tmcSaleRestrict;
  }

  public void setPrices(List<PricesDto> prices) {
    this.prices = prices;
  }

  public void setNtin(String ntin) {
    this.ntin = ntin;
  }

  public void setPackagecode(String packagecode) {
    this.packagecode = packagecode;
  }

  public void setOwnertype(Integer ownertype) {
    this.ownertype = ownertype;
  }

  public void setTrucode(String trucode) {
    this.trucode = trucode;
  }


  /**
   * Способ использования разрезов
   */
  public enum AspectusecaseEnum {

    /**
     * Each constant's value string equals its name, so toString and name() give the same text
     * here; fromValue matches on the value string, not the name.
     */
    ALLOW_SELECTION("ALLOW_SELECTION"),
    FORCE_SELECTION("FORCE_SELECTION"),
    USE_BAR_FORMAT("USE_BAR_FORMAT");

    /**
     * Assigned once, in the constructor.
     */
    private String value;

    AspectusecaseEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }
    
    /**
     * Searches the three constants in order, comparing the exact value text with case-sensitive
     * equals. fromValue("FORCE_SELECTION") returns FORCE_SELECTION, while "force_selection", an
     * unknown text or null returns null instead of throwing, so callers must handle a null result.
     */
    public static AspectusecaseEnum fromValue(String text) {
      for (AspectusecaseEnum b : AspectusecaseEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }
  }
  
  /**
   * Способ подбора разреза
   */
  public enum AspectselectionruleEnum {

    ALL_SELECTION("ALL_SELECTION"),
    FIRST_SELECTION("FIRST_SELECTION"),
    REMAIN_TMC_SELECTION("REMAIN_TMC_SELECTION");

    private String value;

    AspectselectionruleEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    /**
     * Returns the value string, which here is the same as the constant name.
     */
    @Override
    public String toString() {
      return String.valueOf(value);
    }
    
    /**
     * Behaves like AspectusecaseEnum.fromValue: "REMAIN_TMC_SELECTION" yields that constant, and
     * any other text, including null, yields null.
     */
    public static AspectselectionruleEnum fromValue(String text) {
      for (AspectselectionruleEnum b : AspectselectionruleEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }
  }
  

  @Override
  public boolean equals(java.lang.Object o) {
    // Identity shortcut that skips comparing all 51 properties.
    if (o == this) return true;
    if (!(o instanceof TmcDto)) {
      return false;
    }
    TmcDto other = (TmcDto) o;
    // canEqual is asked of the other object. A subclass that overrides canEqual to require its own
    // type therefore makes a parent instance and a subclass instance unequal in both directions,
    // which keeps equals symmetric.
    if (!other.canEqual((java.lang.Object) this)) {
      return false;
    }
    // Compares every property with null-safe equality: both null counts as equal, one null as
    // unequal. Strings compare by exact text, so "1" and "1.000" differ. Lists compare element by
    // element in order, so the same barcodes in another order make the objects unequal.
    return  ((code == null) ? (other.code == null) : code.equals(other.code)) &&
            ((bcode == null) ? (other.bcode == null) : bcode.equals(other.bcode)) &&
            ((vatcode1 == null) ? (other.vatcode1 == null) : vatcode1.equals(other.vatcode1)) &&
            ((vatcode2 == null) ? (other.vatcode2 == null) : vatcode2.equals(other.vatcode2)) &&
            ((vatcode3 == null) ? (other.vatcode3 == null) : vatcode3.equals(other.vatcode3)) &&
            ((vatcode4 == null) ? (other.vatcode4 == null) : vatcode4.equals(other.vatcode4)) &&
            ((vatcode5 == null) ? (other.vatcode5 == null) : vatcode5.equals(other.vatcode5)) &&
            ((dcode == null) ? (other.dcode == null) : dcode.equals(other.dcode)) &&
            ((name == null) ? (other.name == null) : name.equals(other.name)) &&
            ((articul == null) ? (other.articul == null) : articul.equals(other.articul)) &&
            ((cquant == null) ? (other.cquant == null) : cquant.equals(other.cquant)) &&
            ((measure == null) ? (other.measure == null) : measure.equals(other.measure)) &&
            ((pricetype == null) ? (other.pricetype == null) : pricetype.equals(other.pricetype)) &&
            ((price == null) ? (other.price == null) : price.equals(other.price)) &&
            ((minprice == null) ? (other.minprice == null) : minprice.equals(other.minprice)) &&
            ((tprices == null) ? (other.tprices == null) : tprices.equals(other.tprices)) &&
            ((quantdefault == null) ? (other.quantdefault == null) : quantdefault.equals(other.quantdefault)) &&
            ((quantlimit == null) ? (other.quantlimit == null) : quantlimit.equals(other.quantlimit)) &&
            ((quantMode == null) ? (other.quantMode == null) : quantMode.equals(other.quantMode)) &&
            ((bcodeMode == null) ? (other.bcodeMode == null) : bcodeMode.equals(other.bcodeMode)) &&
            ((opMode == null) ? (other.opMode == null) : opMode.equals(other.opMode)) &&
            ((priceMode == null) ? (other.priceMode == null) : priceMode.equals(other.priceMode)) &&
            ((taraFlag == null) ? (other.taraFlag == null) : taraFlag.equals(other.taraFlag)) &&
            ((taraMode == null) ? (other.taraMode == null) : taraMode.equals(other.taraMode)) &&
            ((unitWeight == null) ? (other.unitWeight == null) : unitWeight.equals(other.unitWeight)) &&
            ((extendetoptions == null) ? (other.extendetoptions == null) : extendetoptions.equals(other.extendetoptions)) &&
            ((groupcode == null) ? (other.groupcode == null) : groupcode.equals(other.groupcode)) &&
            ((remain == null) ? (other.remain == null) : remain.equals(other.remain)) &&
            ((remainDate == null) ? (other.remainDate == null) : remainDate.equals(other.remainDate)) &&
            ((aspectschemecode == null) ? (other.aspectschemecode == null) : aspectschemecode.equals(other.aspectschemecode)) &&
            ((aspectvaluesetcode == null) ? (other.aspectvaluesetcode == null) : aspectvaluesetcode.equals(other.aspectvaluesetcode)) &&
            ((aspectusecase == null) ? (other.aspectusecase == null) : aspectusecase.equals(other.aspectusecase)) &&
            ((aspectselectionrule == null) ? (other.aspectselectionrule == null) : aspectselectionrule.equals(other.aspectselectionrule)) &&
            ((documentquantlimit == null) ? (other.documentquantlimit == null) : documentquantlimit.equals(other.documentquantlimit)) &&
            ((age == null) ? (other.age == null) : age.equals(other.age)) &&
            ((alcoholpercent == null) ? (other.alcoholpercent == null) : alcoholpercent.equals(other.alcoholpercent)) &&
            ((inn == null) ? (other.inn == null) : inn.equals(other.inn)) &&
            ((kpp == null) ? (other.kpp == null) : kpp.equals(other.kpp)) &&
            ((alctypecode == null) ? (other.alctypecode == null) : alctypecode.equals(other.alctypecode)) &&
            ((manufacturercountrycode == null) ? (other.manufacturercountrycode == null) : manufacturercountrycode.equals(other.manufacturercountrycode)) &&
            ((paymentobject == null) ? (other.paymentobject == null) : paymentobject.equals(other.paymentobject)) &&
            ((deptMode == null) ? (other.deptMode == null) : deptMode.equals(other.deptMode)) &&
            ((minretailprice == null) ? (other.minretailprice == null) : minretailprice.equals(other.minretailprice)) &&
            ((loyaltymode == null) ? (other.loyaltymode == null) : loyaltymode.equals(other.loyaltymode)) &&
            ((barcodes == null) ? (other.barcodes == null) : barcodes.equals(other.barcodes)) &&
            ((tmcSaleRestrict == null) ? (other.tmcSaleRestrict == null) : tmcSaleRestrict.equals(other.tmcSaleRestrict)) &&
            ((prices == null) ? (other.prices == null) : prices.equals(other.prices)) &&
            ((ntin == null) ? (other.ntin == null) : ntin.equals(other.ntin)) &&
            ((packagecode == null) ? (other.packagecode == null) : packagecode.equals(other.packagecode)) &&
            ((ownertype == null) ? (other.ownertype == null) : ownertype.equals(other.ownertype)) &&
            ((trucode == null) ? (other.trucode == null) : trucode.equals(other.trucode));
  }

  /**
   * Subclasses that add state can override this to accept only their own type; this class accepts
   * any TmcDto.
   */
  protected boolean canEqual(java.lang.Object other) {
    return other instanceof TmcDto;
  }

  @Override
  public int hashCode() {
    // Builds the hash by multiplying the running value by 59 and adding each property's hash,
    // using 43 when the property is null. With vatcode1 null the first step gives 1 * 59 + 43 =
    // 102; with vatcode1 = 2 it gives 59 + 2 = 61. Overflow wraps in int arithmetic.
    final int PRIME = 59;
    int result = 1;
    // Properties are hashed in a different order from equals, integers first, but the same 51
    // properties are used, so equal objects still get equal hashes. Because lists, strings and the
    // Date are included, changing any of them after the object is placed in a hash-based
    // collection changes its hash.
    result = result * PRIME + ((vatcode1 == null) ? 43 : vatcode1.hashCode());
    result = result * PRIME + ((vatcode2 == null) ? 43 : vatcode2.hashCode());
    result = result * PRIME + ((vatcode3 == null) ? 43 : vatcode3.hashCode());
    result = result * PRIME + ((vatcode4 == null) ? 43 : vatcode4.hashCode());
    result = result * PRIME + ((vatcode5 == null) ? 43 : vatcode5.hashCode());
    result = result * PRIME + ((dcode == null) ? 43 : dcode.hashCode());
    result = result * PRIME + ((measure == null) ? 43 : measure.hashCode());
    result = result * PRIME + ((pricetype == null) ? 43 : pricetype.hashCode());
    result = result * PRIME + ((quantMode == null) ? 43 : quantMode.hashCode());
    result = result * PRIME + ((bcodeMode == null) ? 43 : bcodeMode.hashCode());
    result = result * PRIME + ((opMode == null) ? 43 : opMode.hashCode());
    result = result * PRIME + ((priceMode == null) ? 43 : priceMode.hashCode());
    result = result * PRIME + ((taraFlag == null) ? 43 : taraFlag.hashCode());
    result = result * PRIME + ((taraMode == null) ? 43 : taraMode.hashCode());
    result = result * PRIME + ((aspectschemecode == null) ? 43 : aspectschemecode.hashCode());
    result = result * PRIME + ((aspectvaluesetcode == null) ? 43 : aspectvaluesetcode.hashCode());
    result = result * PRIME + ((age == null) ? 43 : age.hashCode());
    result = result * PRIME + ((alctypecode == null) ? 43 : alctypecode.hashCode());
    result = result * PRIME + ((manufacturercountrycode == null) ? 43 : manufacturercountrycode.hashCode());
    result = result * PRIME + ((paymentobject == null) ? 43 : paymentobject.hashCode());
    result = result * PRIME + ((deptMode == null) ? 43 : deptMode.hashCode());
    result = result * PRIME + ((loyaltymode == null) ? 43 : loyaltymode.hashCode());
    result = result * PRIME + ((ownertype == null) ? 43 : ownertype.hashCode());
    result = result * PRIME + ((code == null) ? 43 : code.hashCode());
    result = result * PRIME + ((bcode == null) ? 43 : bcode.hashCode());
    result = result * PRIME + ((name == null) ? 43 : name.hashCode());
    result = result * PRIME + ((articul == null) ? 43 : articul.hashCode());
    result = result * PRIME + ((cquant == null) ? 43 : cquant.hashCode());
    result = result * PRIME + ((price == null) ? 43 : price.hashCode());
    result = result * PRIME + ((minprice == null) ? 43 : minprice.hashCode());
    result = result * PRIME + ((tprices == null) ? 43 : tprices.hashCode());
    result = result * PRIME + ((quantdefault == null) ? 43 : quantdefault.hashCode());
    result = result * PRIME + ((quantlimit == null) ? 43 : quantlimit.hashCode());
    result = result * PRIME + ((unitWeight == null) ? 43 : unitWeight.hashCode());
    result = result * PRIME + ((extendetoptions == null) ? 43 : extendetoptions.hashCode());
    result = result * PRIME + ((groupcode == null) ? 43 : groupcode.hashCode());
    result = result * PRIME + ((remain == null) ? 43 : remain.hashCode());
    result = result * PRIME + ((remainDate == null) ? 43 : remainDate.hashCode());
    result = result * PRIME + ((aspectusecase == null) ? 43 : aspectusecase.hashCode());
    result = result * PRIME + ((aspectselectionrule == null) ? 43 : aspectselectionrule.hashCode());
    result = result * PRIME + ((documentquantlimit == null) ? 43 : documentquantlimit.hashCode());
    result = result * PRIME + ((alcoholpercent == null) ? 43 : alcoholpercent.hashCode());
    result = result * PRIME + ((inn == null) ? 43 : inn.hashCode());
    result = result * PRIME + ((kpp == null) ? 43 : kpp.hashCode());
    result = result * PRIME + ((minretailprice == null) ? 43 : minretailprice.hashCode());
    result = result * PRIME + ((barcodes == null) ? 43 : barcodes.hashCode());
    result = result * PRIME + ((tmcSaleRestrict == null) ? 43 : tmcSaleRestrict.hashCode());
    result = result * PRIME + ((prices == null) ? 43 : prices.hashCode());
    result = result * PRIME + ((ntin == null) ? 43 : ntin.hashCode());
    result = result * PRIME + ((packagecode == null) ? 43 : packagecode.hashCode());
    result = result * PRIME + ((trucode == null) ? 43 : trucode.hashCode());
    return result;
  }

  @Override
  public String toString() {
    // Builds the text through the getters in declaration order. Null properties print as "null",
    // and list properties print through their elements' own toString, so the output for a large
    // item can be long.
    return  "TmcDto(code=" +
            getCode() +
            ", bcode=" +
            getBcode() +
            ", vatcode1=" +
            getVatcode1() +
            ", vatcode2=" +
            getVatcode2() +
            ", vatcode3=" +
            getVatcode3() +
            ", vatcode4=" +
            getVatcode4() +
            ", vatcode5=" +
            getVatcode5() +
            ", dcode=" +
            getDcode() +
            ", name=" +
            getName() +
            ", articul=" +
            getArticul() +
            ", cquant=" +
            getCquant() +
            ", measure=" +
            getMeasure() +
            ", pricetype=" +
            getPricetype() +
            ", price=" +
            getPrice() +
            ", minprice=" +
            getMinprice() +
            ", tprices=" +
            getTprices() +
            ", quantdefault=" +
            getQuantdefault() +
            ", quantlimit=" +
            getQuantlimit() +
            ", quantMode=" +
            getQuantMode() +
            ", bcodeMode=" +
            getBcodeMode() +
            ", opMode=" +
            getOpMode() +
            ", priceMode=" +
            getPriceMode() +
            ", taraFlag=" +
            getTaraFlag() +
            ", taraMode=" +
            getTaraMode() +
            ", unitWeight=" +
            getUnitWeight() +
            ", extendetoptions=" +
            getExtendetoptions() +
            ", groupcode=" +
            getGroupcode() +
            ", remain=" +
            getRemain() +
            ", remainDate=" +
            getRemainDate() +
            ", aspectschemecode=" +
            getAspectschemecode() +
            ", aspectvaluesetcode=" +
            getAspectvaluesetcode() +
            ", aspectusecase=" +
            getAspectusecase() +
            ", aspectselectionrule=" +
            getAspectselectionrule() +
            ", documentquantlimit=" +
            getDocumentquantlimit() +
            ", age=" +
            getAge() +
            ", alcoholpercent=" +
            getAlcoholpercent() +
            ", inn=" +
            getInn() +
            ", kpp=" +
            getKpp() +
            ", alctypecode=" +
            getAlctypecode() +
            ", manufacturercountrycode=" +
            getManufacturercountrycode() +
            ", paymentobject=" +
            getPaymentobject() +
            ", deptMode=" +
            getDeptMode() +
            ", minretailprice=" +
            getMinretailprice() +
            ", loyaltymode=" +
            getLoyaltymode() +
            ", barcodes=" +
            getBarcodes() +
            ", tmcSaleRestrict=" +
            getTmcSaleRestrict() +
            ", prices=" +
            getPrices() +
            ", ntin=" +
            getNtin() +
            ", packagecode=" +
            getPackagecode() +
            ", ownertype=" +
            getOwnertype() +
            ", trucode=" +
            getTrucode() + ")";
  }
}
