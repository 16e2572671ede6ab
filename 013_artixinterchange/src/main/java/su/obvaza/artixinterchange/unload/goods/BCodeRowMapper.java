package su.obvaza.artixinterchange.unload.goods;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;

import su.obvaza.artixinterchange.domain.InventItem;
import su.obvaza.artixinterchange.utils.BeanPropertyDictRowMapper;
import su.obvaza.artixinterchange.utils.NullableResultSetUtils;
import su.obvaza.artixinterchange.utils.ZeroDateUtils;

/**
 * Маппер для обработки штрих-кодов товара
 */
public class BCodeRowMapper extends BeanPropertyDictRowMapper<BCode> {

    /**
     * Количество налогов на один товар.
     * Номера из БД начинаются с 1.
     * В массиве начинаются с 0.
     */
    private static final int TAXES_COUNT = 5;

    /**
     * Each row is one barcode of a goods item. Item-level columns go into InventItem. bcode,
     * cquant, name, price and quantdefault are also copied into AdditionalBCode, so each barcode
     * keeps its own values once rows with the same code are grouped. A missing column makes the
     * ResultSet throw SQLException.
     */
    @Override
    public BCode mapRow(ResultSet rs, int rowNum) throws SQLException {

        InventItem inventItem = new InventItem();
        inventItem.setInventCode(rs.getString("code"));
        inventItem.setBarcode(rs.getString("bcode")); /* Штрих код выбранного товара. */
        inventItem.setArticul(rs.getString("articul")); /* Артикул. */
        inventItem.setDeptCode(NullableResultSetUtils.getInteger(rs, "dcode")); /* Код группы. */
        inventItem.setExtendedOptions(rs.getString("extendetoptions"));/* Дополнительные опции для товара. */
        inventItem.setDiscAutoScheme(NullableResultSetUtils.getInteger(rs, "pricetype")); /* Тип товара. */
        inventItem.setMeasureCode(NullableResultSetUtils.getInteger(rs, "measure")); /* Единица измерения. */
        // getBigDecimal returns null for SQL NULL, so this and the other decimal fields may be
        // null.
        inventItem.setMinPrice(rs.getBigDecimal("minprice")); /* Минимальная цена. */
        inventItem.setName(rs.getString("name")); /* Наименование. */
        inventItem.setPrice(rs.getBigDecimal("price")); /* Текущая цена. */
        // Always null here; tax codes are carried per slot in lvatcode instead.
        inventItem.setTaxGroupCode(null); /* Идентификатор шаблона налогов. */ //todo: Разобраться
        inventItem.setOptions(createInventOptions(rs));
        inventItem.setDefaultQuantity(rs.getBigDecimal("quantdefault")); /* Количество товара при автоматическом выборе. */
        inventItem.setInventGroup(rs.getString("groupcode")); /* Код группы товаров. */
        inventItem.setLvatcode(getLvatcodes(rs)); /* Код ставки налогов. */
        inventItem.setRemain(rs.getBigDecimal("remain")); /* Остаток товара. */
        inventItem.setRemainDate(ZeroDateUtils.getTimestamp(rs, "remaindate")); /* Дата остатка товара. */
        inventItem.setAspectschemecode(NullableResultSetUtils.getInteger(rs, "aspectschemecode")); /* Код аспекта. */
        inventItem.setAspectvaluesetcode(NullableResultSetUtils.getInteger(rs, "aspectvaluesetcode")); /* Код значения аспекта. */
        inventItem.setAspectusecase(NullableResultSetUtils.getInteger(rs, "aspectusecase")); /* Вариант использования аспектов. */
        inventItem.setAspectselectionrule(NullableResultSetUtils.getInteger(rs, "aspectselectionrule")); /* Правило следования за аспектами. */
        inventItem.setTaraflag(NullableResultSetUtils.getInteger(rs, "tara_flag")); /* Статус тары. */
        inventItem.setTaramode(NullableResultSetUtils.getInteger(rs, "tara_mode")); /* Тип/Режим. */
        inventItem.setTaracapacity(rs.getBigDecimal("unit_weight")); /* Вес единицы тары. */
        inventItem.setAge(NullableResultSetUtils.getInteger(rs, "age")); /* Допустимый возраст лица. */
        inventItem.setAlcoholpercent(rs.getBigDecimal("alcoholpercent")); /* Процент алкоголя. */
        inventItem.setInn(rs.getString("inn")); /* ИНН */
        inventItem.setKpp(rs.getString("kpp")); /* КПП */
        inventItem.setAlctypecode(NullableResultSetUtils.getInteger(rs, "alctypecode")); /* Вид алкогольной продукции */
        inventItem.setManufacturercountrycode(NullableResultSetUtils.getInteger(rs, "manufacturercountrycode")); /* Код страны */
        inventItem.setPaymentobject(NullableResultSetUtils.getInteger(rs, "paymentobject"));
        // getInt returns 0 for SQL NULL, so an empty loyaltymode or ownertype cannot be told apart
        // from 0.
        inventItem.setLoyaltymode(rs.getInt("loyaltymode")); /* Режим взаимодействия с программой лояльности */
        inventItem.setMinretailprice(rs.getBigDecimal("minretailprice")); /* Минимальная розничная цена товара. */
        inventItem.setNtin(rs.getString("ntin")); /* Код NTIN. */
        inventItem.setCquant(rs.getBigDecimal("cquant")); /* Количество штрихкода. */
        inventItem.setPackagecode(rs.getString("packagecode")); /* КодМаркировкиУпаковкиТовара. */
        inventItem.setOwnertype(rs.getInt("ownertype")); /* ТипСобственностиТовара */
        inventItem.setTrucode(rs.getString("trucode")); /* Код ТРУ. */

        // These columns are read again, so this object does not depend on inventItem.
        InventItem.AdditionalBCode additionalBCode = new InventItem.AdditionalBCode();
        additionalBCode.setBarcode(rs.getString("bcode")); /* Штрих код выбранного товара. */
        additionalBCode.setCquant(rs.getBigDecimal("cquant")); /* Количество штрихкода. */
        additionalBCode.setName(rs.getString("name")); /* Наименование. */
        additionalBCode.setPrice(rs.getBigDecimal("price")); /* Текущая цена. */
        additionalBCode.setDefaultQuantity(rs.getBigDecimal("quantdefault")); /* Количество товара при автоматическом выборе. */

        return new BCode(inventItem, additionalBCode);
    }

    /**
     * Формирует опции штрихкода из BigInteger
     * @param opMode список опций
     * @return опции
     */
    private static InventItem.InventItemOptions createInventItemOptions(Integer opMode, Integer deptMode, Integer bCodeMode) {
        // Returns null only when op_mode, dept_mode and bcode_mode are all NULL. If any one is
        // set, the flags of any NULL mode are simply not set.
        if (opMode == null && deptMode == null && bCodeMode == null) {
            return null;
        }

        InventItem.InventItemOptions inventItemOptions = new InventItem.InventItemOptions();

        if (opMode != null) {
            // Bits 0 to 23 each map to one flag, and higher bits are ignored. For example, op_mode
            // 5 (binary 101) sets DisableInventSale and DisableInventShow and clears the other
            // flags. For negative values testBit reads the two's-complement form.
            BigInteger biOpMode = new BigInteger(opMode.toString());
            inventItemOptions.setDisableInventSale              (biOpMode.testBit(0)); /* Запрет продажи \возврата по ШК. */
            inventItemOptions.setDisableInventBack              (biOpMode.testBit(1));
            inventItemOptions.setDisableInventShow              (biOpMode.testBit(2));
            inventItemOptions.setDisableBackInSale              (biOpMode.testBit(3));/* Запрет возврата ШК при продаже.*/
            inventItemOptions.setVisualverify                   (biOpMode.testBit(4)); /* Визуальная сверка. */
            inventItemOptions.setAgeverify                      (biOpMode.testBit(5)); /* Проверка возраста. */
            inventItemOptions.setRequireSaleRestrict            (biOpMode.testBit(6));/* требуется указание ограничения. */
            inventItemOptions.setEgaisverify                    (biOpMode.testBit(7)); /* Проверка ЕГАИС. */
            inventItemOptions.setPrepackaged                    (biOpMode.testBit(8)); /* Признак расфасованной продукции.  */
            inventItemOptions.setNopdfegaisverify               (biOpMode.testBit(9)); /* Запрет печати сверки с ЕГАИС. */
            inventItemOptions.setAlcoset                        (biOpMode.testBit(10)); /* Признак алкогольного набора.  */
            inventItemOptions.setFreesale                       (biOpMode.testBit(11)); /* Признак свободной продажи. */
            inventItemOptions.setRfidverify                     (biOpMode.testBit(12)); /* Требуется указание RFID метки.  */
            inventItemOptions.setWeightcontrolbypass            (biOpMode.testBit(13)); /* Не производить контроль веса при продаже.  */
            inventItemOptions.setLowweight                      (biOpMode.testBit(14)); /* Малый вес. */
            inventItemOptions.setTobacco                        (biOpMode.testBit(15)); /* Признак «Табачная продукция». */
            inventItemOptions.setShoes                          (biOpMode.testBit(16)); /* Признак «Обувь». */
            inventItemOptions.setFuzzyweight                    (biOpMode.testBit(17)); /* Незначительный вес.  */
            inventItemOptions.setIgnoremarking                  (biOpMode.testBit(18)); /* Полный отказ от маркировки. */
            inventItemOptions.setMarkdownverify                 (biOpMode.testBit(19)); /* Проверка принадлежности к группе на уценку. */
            inventItemOptions.setIgnorecrptverify               (biOpMode.testBit(20)); /* Признак неучета данного товара по ИС «Честный знак». */
            inventItemOptions.setDoublemarked                   (biOpMode.testBit(21)); /* Товар с двойной маркировкой. */
            inventItemOptions.setUkz                            (biOpMode.testBit(22)); /* Признак использования УКЗ. */
            inventItemOptions.setDispensebyprescription         (biOpMode.testBit(23)); /* Режим отпуска по рецепту */
        }

        if (deptMode != null) {
            BigInteger biDeptMode = new BigInteger(deptMode.toString());
            // dept_mode 3 sets both department flags; 2 sets only RequireDepartmentManual.
            inventItemOptions.setEnableDepartmentManual(biDeptMode.testBit(0)); /* Разрешено ручное указание секции. */
            inventItemOptions.setRequireDepartmentManual(biDeptMode.testBit(1)); /* Требуется ручное указание секции. */
        }

        if (bCodeMode != null) {
            BigInteger biBCodeMode = new BigInteger(bCodeMode.toString());
            // bcode_mode 2 sets only EnableBarcodeScanner; 3 sets both.
            inventItemOptions.setEnableBarcodeManual(biBCodeMode.testBit(0)); /* Разрешено ручное указание ШК. */
            inventItemOptions.setEnableBarcodeScanner(biBCodeMode.testBit(1)); /* Требуется указание ШК сканером. */
        }

        return inventItemOptions;
    }

    /**
     * Формирует опции продажи из BigInteger
     * @param rs строка данных
     * @return опции
     * @throws SQLException ошибка создания
     */
    private static InventItem.InventOptions createInventOptions(ResultSet rs) throws SQLException {
        // Quantity options are always built. Price options are set only when price_mode is not
        // NULL.
        InventItem.InventOptions inventOptions = new InventItem.InventOptions();
        inventOptions.setQuantityOptions(
                createQuantityOptions(NullableResultSetUtils.getInteger(rs, "quant_mode"), rs.getBigDecimal("quantlimit"),
                        rs.getBigDecimal("documentquantlimit")));

        Integer opMode = NullableResultSetUtils.getInteger(rs, "op_mode");
        Integer deptMode = NullableResultSetUtils.getInteger(rs, "dept_mode");
        Integer bCodeMode = NullableResultSetUtils.getInteger(rs, "bcode_mode");
        // May be null; see createInventItemOptions.
        inventOptions.setInventItemOptions(createInventItemOptions(opMode, deptMode, bCodeMode));

        Integer priceMode = NullableResultSetUtils.getInteger(rs, "price_mode");
        if (priceMode != null) {
            inventOptions.setPriceOptions(createPriceOptions(priceMode));
        }

        return inventOptions;
    }

    /**
     * Формирует опции количества из BigInteger
     * @param quantMode список опций
     * @param quantLimit лимит
     * @return опции
     */
    private static InventItem.QuantityOptions createQuantityOptions(Integer quantMode, BigDecimal quantLimit, BigDecimal documentquantlimit) {
        // Always returns an object. With quant_mode NULL the flags are left unset, but both limits
        // are still copied.
        InventItem.QuantityOptions quantityOptions = new InventItem.QuantityOptions();
        if (quantMode != null) {
            // For example, quant_mode 3 enables the default quantity and manual quantity entry.
            BigInteger bi = new BigInteger(quantMode.toString());
            quantityOptions.setEnableDefaultQuantity    (bi.testBit(0)); /* Разрешено использовать значение по-умолчанию. */
            quantityOptions.setEnableQuantityManual     (bi.testBit(1)); /* Разрешено ручное указание количества. */
            quantityOptions.setEnableQuantityBarcode    (bi.testBit(2)); /* Разрешено сканирование кол-ва.  */
            quantityOptions.setEnableQuantityScales     (bi.testBit(3)); /* Разрешено сканирование кол-ва с весов.  */
            quantityOptions.setEnableQuantityLimit      (bi.testBit(4)); /* Разрешено ограничение количества.  */
            quantityOptions.setRequireQuantityManual    (bi.testBit(5)); /* Требуется ручное указание количества.  */
            quantityOptions.setRequireQuantityScales    (bi.testBit(6)); /* Требуется сканирование кол-ва с весов.  */
            quantityOptions.setRequireQuantityBarcode   (bi.testBit(7)); /* Требуется сканирование кол-ва.  */
            // Bits 8 and 9 form a three-state value, and bit 9 wins: 256 gives 1, 512 gives 2, 768
            // gives 2, and neither bit gives 0.
            quantityOptions.setEnableDocumentQuantityLimit(bi.testBit(8) ? 1 : 0);  /* Разрешено ограничение количества.  */
            if(bi.testBit(9)) {
                quantityOptions.setEnableDocumentQuantityLimit(2);
            }
            // Bit 10 is the last bit read; higher bits are ignored.
            quantityOptions.setAutoGetQuantityFromScales(bi.testBit(10));
        }
        quantityOptions.setQuantityLimit(quantLimit);
        quantityOptions.setDocumentquantlimit(documentquantlimit);

        return quantityOptions;
    }

    /**
     * Формирует опции цены из BigInteger
     * @param priceMode список опций
     * @return опции
     */
    private static InventItem.PriceOptions createPriceOptions(Integer priceMode) {
        InventItem.PriceOptions priceOptions = new InventItem.PriceOptions();
        // priceMode must not be null, and createInventOptions checks it before calling. For
        // example, 17 (binary 10001) sets EnablePriceManual and EnableExciseMarkPrice.
        BigInteger bi = new BigInteger(priceMode.toString());

        priceOptions.setEnablePriceManual       (bi.testBit(0)); /* Разрешено ручное указание цены.  */
        priceOptions.setRequirePriceManual      (bi.testBit(1)); /* Требуется ручное указание цены. */
        priceOptions.setRequireSelectPrice      (bi.testBit(2)); /* Требуется выбрать цену из возможных.  */
        priceOptions.setRequireDeferredPrice    (bi.testBit(3)); /* Требуется указать цену после набора. */
        priceOptions.setEnableExciseMarkPrice   (bi.testBit(4)); /* Разрешено использовать цену с акцизной марки. */

        return priceOptions;
    }

    /**
     * Устанавливает ставки ндс.
     * @param rs строка данных
     * @return массив ставок ндс
     * @throws SQLException ошибка создания
     */
    private static Integer[] getLvatcodes(ResultSet rs) throws SQLException {
        // VAT1...VAT5 -> lvatcode 0...4
        final Integer[] lvatcodes = new Integer[TAXES_COUNT];
        // Columns vatcode1 to vatcode5 fill indexes 0 to 4, so vatcode3 goes to lvatcodes[2]. The
        // array always has five slots.
        for (int i = 0; i < TAXES_COUNT; i ++) {
            lvatcodes[i] = NullableResultSetUtils.getInteger(rs, "vatcode" + (i + 1));
        }
        return lvatcodes;
    }

}
