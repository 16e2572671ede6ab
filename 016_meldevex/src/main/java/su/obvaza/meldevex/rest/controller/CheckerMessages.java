/*
 * Answers barcode lookups from in-store price checkers over two endpoints. The text endpoint finds
 * the checker by id or client IP and loads its PriceInfo by checker code and barcode. It can add a
 * rounded discount price, then renders per-type SpEL templates taken from settings, and for
 * Newland 700/304 devices it wraps the output in control characters. The v2 endpoint hands the
 * lookup to a service chosen by the factory and maps the Product into the InventDisplay DTO. Both
 * text-endpoint templates share one cache of parsed expressions keyed by template text.
 */
package su.obvaza.meldevex.rest.controller;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;

import lombok.Builder;
import lombok.Value;
import lombok.experimental.NonFinal;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.WordUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.expression.Expression;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.PriceChecker;
import su.obvaza.meldevex.core.cashregistry.domain.PriceCheckerType;
import su.obvaza.meldevex.core.cashregistry.domain.PriceInfo;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PriceTagRepository;
import su.obvaza.meldevex.price.tag.PriceTagDataFormatter;
import su.obvaza.meldevex.rest.pricechecker.IProductSearchService;
import su.obvaza.meldevex.rest.pricechecker.Product;
import su.obvaza.meldevex.rest.pricechecker.ProductSearchService;
import su.obvaza.meldevex.rest.pricechecker.ProductSearchServiceFactory;
import su.obvaza.meldevex.security.rest.AuthenticationUtils;

/**
 * Сообщения для отображения на прайсчекере
 */
@RestController
@RequestMapping(value = {"/checkers/messages"})
public class CheckerMessages {

    private static final Logger log = LoggerFactory.getLogger(CheckerMessages.class);
    // Parsed expressions are dropped this many minutes after being written, so each template is
    // parsed again every 10 minutes even if unchanged.
    private static final long TIME_TO_LIVE_IN_MIN = 10;

    // Besides being the placeholder name, this text is the marker the NQuire 700/304 branch
    // compares by equals to pick the not-found layout.
    private static final String ITEM_NOT_FOUND = "Товар не найден";


    public static final String PRICE_CHECKERS_REST_RESULT_TEMPLATE = "PRICE_CHECKERS_REST_RESULT_TEMPLATE";
    public static final String PRICE_CHECKERS_REST_PRICE_TEMPLATE_NEWLAND = "PRICE_CHECKERS_REST_PRICE_TEMPLATE_NEWLAND";

    /**
     * Свойство калькулирования цены со скидкой
     */
    private static final String CALCULATE_DISCOUNT_PROPERTY_NAME = "obvaza_pc_2_calculateDiscountPrice";

    @Autowired
    @Qualifier(value = "priceCheckerRepositoryService")
    private PriceCheckerRepository priceCheckerRepository;

    @Autowired
    @Qualifier(value = "priceTagRepositoryService")
    private PriceTagRepository priceTagRepository;

    // Read through getCurrent() on every call rather than held in a field, so each request sees
    // the current settings object.
    @Autowired
    private SettingsHolder settingsHolder;
    @Autowired
    private PriceTagDataFormatter priceTagDataFormatter;
    @Autowired
    private ProductSearchServiceFactory productSearchServiceFactory;

    /**
     * Кеш разобранных SpEL-выражений для шаблонов сообщений на прайсчекеры.
     * Ключ - тело шаблона, полученное из настроек, поэтому при изменении шаблона
     * для нового тела будет разобрано новое выражение.
     */
    private LoadingCache<String, Expression> templateExpressionCache = CacheBuilder.newBuilder()
            .expireAfterWrite(TIME_TO_LIVE_IN_MIN, TimeUnit.MINUTES)
            .build(
                    new CacheLoader<String, Expression>() {
                        // Runs only on a cache miss or after expiry. A runtime parse error reaches
                        // callers of get as Guava's UncheckedExecutionException, and a null
                        // template text fails in get because Guava caches reject null keys.
                        @Override
                        public Expression load(String key) throws Exception {
                            // если кеш не найден или таймаут вышел
                            ExpressionParser parser = new SpelExpressionParser();
                            return parser.parseExpression(key);
                        }
                    });

    // All three paths share this handler; only "/newland/{barcode}" can fill the path variable,
    // and the reply is plain UTF-8 text.
    @GetMapping(
            value = {"/newland/{barcode}", "/newland", "/obvaza"},
            produces = "text/plain;charset=UTF-8"
    )
    @ApiOperation(value = "Получить информацию о товаре по его штрихкоду для прайсчекера Newland")
    public Object getInventForNewland(
            @ApiParam(value = "Штрихкод товара")
            @PathVariable(value = "barcode", required = false) String barcode,
            @ApiParam(value = "ИД группы прайсчекеров, должен совпадать с id, а не с кодом, "
                    + "используется только если задан")
            @RequestParam(value = "checkerId", required = false) String checkerId,
            @RequestParam(value = "barcode", required = false) @ApiParam(value = "Штрих-код") String barcodeInParam,
            HttpServletRequest request
    ) throws ExecutionException, IllegalArgumentException {
        // The address is used for logging and, when no checkerId is sent, to find the checker by
        // IP.
        String checkerIP = AuthenticationUtils.getRemoteClientAddressConsiderForwarded(request);
        // A barcode in the path takes precedence over the query parameter. The "/newland" and
        // "/obvaza" mappings have no path variable, so only the parameter applies there.
        String bcode = StringUtils.isEmpty(barcode) ? barcodeInParam : barcode;

        log.trace("Get info for newland pricechecker from {} ip and id: {}. Searching barcode:{}",
                checkerIP, checkerId, bcode);

        PriceChecker priceChecker;

        // An empty checkerId counts as absent, so lookup falls back to the caller's IP.
        if (StringUtils.isNotEmpty(checkerId)) {
            priceChecker = priceCheckerRepository.findOne(checkerId);
        } else {
            priceChecker = priceCheckerRepository.findByIp(checkerIP);
        }

        // Fails the request before any price lookup; this exception is declared in the method's
        // throws clause.
        if (priceChecker == null) {
            throw new IllegalArgumentException("Price checker not found on CS");
        }
        // The lookup keys on the checker's code, not its id; bcode is null when neither barcode
        // source was given.
        PriceInfo priceInfo = priceTagRepository.findPriceInfoByPriceObjectIdAndBarcode(priceChecker.getCode(), bcode);
        if (priceInfo == null) {
            log.warn("Not found invent info for barcode = {}", bcode);
            priceInfo = new PriceInfo();
            priceInfo.setName(ITEM_NOT_FOUND);
            priceInfo.setBarcode(bcode);
            priceInfo.setPrice(BigDecimal.ZERO);
        }
        // A missing setting yields null, which BooleanUtils.isTrue treats as false, so discounts
        // stay off by default.
        Boolean isCalculateDiscountPriceEnabled = settingsHolder.getCurrent().getBoolean(CALCULATE_DISCOUNT_PROPERTY_NAME);
        if (BooleanUtils.isTrue(isCalculateDiscountPriceEnabled)) {
            BigDecimal discountPrice = priceTagDataFormatter.calculateDiscountPrice(bcode, priceInfo.getPrice(), priceChecker.getCode());
            // Null or zero leaves discountPrice unset; otherwise it is rounded to cents, e.g.
            // 12.345 becomes 12.35 and 12.344 becomes 12.34.
            if (discountPrice != null && BigDecimal.ZERO.compareTo(discountPrice) != 0) {
                priceInfo.setDiscountPrice(discountPrice.setScale(2, RoundingMode.HALF_UP));
            }
        }

        Object message = null;
        PriceCheckerType type = priceChecker.getType();
        if (type == PriceCheckerType.NEWLAND_NQUIRE231RW || type == PriceCheckerType.OBVAZA_PRICECHECKER ||
                type == PriceCheckerType.OBVAZA_PRICECHECKER_2) {
            // The result template is evaluated with priceInfo as root object, and its value is
            // returned unchanged as the whole message.
            message = templateExpressionCache
                    .get(getResultTemplate(type)).getValue(new StandardEvaluationContext(priceInfo));
        } else if (type == PriceCheckerType.NEWLAND_NQUIRE700 || type == PriceCheckerType.NEWLAND_NQUIRE304) {
            // Not-found output skips both templates: screen clear, small font, centered name, then
            // code 3 as the found branch ends too.
            if (priceInfo.getName().equals(ITEM_NOT_FOUND)) {
                // message for NEWLAND_NQUIRE700
                message = getClearCmd() + getSmallFontCmd() + getAlignCenterCmd() + priceInfo.getName() + getEsc(3);
            } else {
                // The result template must yield a String here, since its value is cast for
                // wrapping; the price template follows in large font at bottom center.
                message = getTmcNameForNewlandGreater300((String) templateExpressionCache
                        .get(getResultTemplate(type)).getValue(new StandardEvaluationContext(priceInfo))) +
                        // message for NEWLAND_NQUIRE700
                        getLargeFontCmd() + getAlignCenterBottomCmd() + templateExpressionCache
                        .get(getPriceTemplate(type)).getValue(new StandardEvaluationContext(priceInfo)) + getEsc(3);
            }

        } else {
            // Any other checker type gets this fixed text instead of an error.
            message = "Unknown pricechecker";
            log.warn("Unknown pricechecker: {}", priceChecker.getType());
        }

        log.trace("Message for {}: {}", priceChecker.getCode(), message);
        return message;
    }

    // Unlike the text endpoint, this one returns the DTO as an entity and needs no checker lookup
    // here; checkerId is passed through to the search service.
    @GetMapping(value = "/v2/obvaza")
    @ApiOperation("Получить информацию о товаре по его штрихкоду для прайсчекера Obvaza:PriceChecker 2.0")
    public ResponseEntity<InventDisplay> getInvent(
            @ApiParam("ИД группы прайсчекеров, должен совпадать с id, а не с кодом, " +
                    "используется только если задан")
            @RequestParam(value = "checkerId", required = false) String checkerId,
            @ApiParam("Штрих-код")
            @RequestParam(value = "barcode", required = false) String barcode
    ) throws IProductSearchService.FindBarcodeError {
        try {
            // resolve() is called per request, so the factory decides the implementation each
            // time.
            Product product = productSearchServiceFactory.resolve().findByBarcode(checkerId, barcode);
            return ResponseEntity.ok(InventDisplay.fromDomain(product));
        } catch (ProductSearchService.BarcodeNotFoundError e) {
            // A not-found barcode becomes a 404 with an empty body, while FindBarcodeError is
            // rethrown unchanged to the caller.
            return ResponseEntity.notFound().build();
        } catch (IProductSearchService.FindBarcodeError e) {
            throw e;
        }
    }

    /**
     * Преобразуем название ТМЦ для прайсчекеров Newland NQuire 700 и 304.
     * Схлопываем повторяющиеся пробелы, переносим строку по 20 символов
     * (не более 5 строк) и выводим маленьким шрифтом.
     *
     * @param tmcName название ТМЦ
     * @return название ТМЦ, отформатированное escape-последовательностями, поддерживаемыми прайсчекером
     */
    private static String getTmcNameForNewlandGreater300(String tmcName) {
        // Every name output starts by clearing the screen and selecting the small font.
        StringBuilder resultName = new StringBuilder(getClearCmd() + getSmallFontCmd());
        // Counts emitted lines so that at most five reach the device.
        int k = 0;
        // Whitespace runs, newlines included, collapse to one space before wrapping at 20 columns;
        // words longer than 20 stay whole. Example: "Milk   2.5%  1 litre carton" becomes "Milk
        // 2.5% 1 litre" and "carton", each followed by code 13. A null name fails in replaceAll.
        for (String s : WordUtils.wrap(tmcName.replaceAll("\\s+", " "), 20).split("\\n")) {
            resultName.append(s + getEsc(13));
            k++;
            // выводим не более 5 строк
            if (k >= 5) {
                break;
            }
        }
        return resultName.toString();
    }

    // The returned template text is itself the cache key, so a changed setting gets a freshly
    // parsed expression.
    private String getResultTemplate(PriceCheckerType type) {
        return settingsHolder.getCurrent().getPriceCheckersRestResultTemplate(type.name());
    }

    // Only the NQuire 700/304 branch uses this second, price-only template.
    private String getPriceTemplate(PriceCheckerType type) {
        return settingsHolder.getCurrent().getPriceCheckersRestPriceTemplateForNewlandTemplate(type.name());
    }

    /**
     * команда очистки экрана для newland_nquire_700
     *
     * @return команда
     */
    private static String getClearCmd() {
        // The leading "" makes + concatenate characters; char + char alone would add their codes
        // as ints.
        return "" + getEsc(27) + getEsc(37);
    }

    /**
     * команда указания маленького шрифта для newland_nquire_700
     *
     * @return команда
     */
    private static String getSmallFontCmd() {
        // маленький шрифт для сектора 1
        return "" + getEsc(27) + getEsc(66) + getEsc(48);
    }

    /**
     * команда указания большого шрифта для newland_nquire_700
     *
     * @return команда
     */
    private static String getLargeFontCmd() {
        // большой шрифт для сектора 2
        return "" + getEsc(27) + getEsc(66) + getEsc(49);
    }

    /**
     * команда указания позиционирования курсора внизу и по центру для newland_nquire_700
     *
     * @return команда
     */
    private static String getAlignCenterBottomCmd() {
        // Same prefix as getAlignCenterCmd; only the third code differs.
        return "" + getEsc(27) + getEsc(46) + getEsc(55);
    }

    /**
     * получение символа с кодом b
     *
     * @param b код символа
     * @return символ
     */
    private static char getEsc(int b) {
        // A plain narrowing cast; every code passed in this class is below 128.
        return (char) b;
    }

    /**
     * команда выравнивания по центру экрана для newland_nquire_700
     *
     * @return команда
     */
    private static String getAlignCenterCmd() {
        return "" + getEsc(27) + getEsc(46) + getEsc(52);
    }

    // Lombok makes the fields private final with getters; NonFinal keeps the class open to
    // subclassing, and Builder generates InventDisplayBuilder.
    @Value
    @NonFinal
    @Builder(builderClassName = "InventDisplayBuilder")
    public static class InventDisplay {

        /**
         * Initialized final fields are left out of the Lombok builder, so every instance reports
         * version 1.
         */
        private final Long version = 1L;

        private final String barcode;

        private final String name;

        /**
         * Prices are the Product's Long values turned to decimal strings, with no scaling or
         * formatting.
         */
        private final String price;

        private final String indexPrice;

        private final String urlImage;

        private final String articul;

        private final String discountPrice;

        /**
         * Copies each Product field one to one; the three price fields go through priceToString.
         */
        public static InventDisplay fromDomain(Product product) {
            return CheckerMessages.InventDisplay.builder()
                    .barcode(product.getBarcode())
                    .name(product.getName())
                    .price(priceToString(product.getPrice()))
                    .indexPrice(priceToString(product.getIndexPrice()))
                    .urlImage(product.getUrlImage())
                    .articul(product.getArticul())
                    .discountPrice(priceToString(product.getDiscountPrice()))
                    .build();
        }

        private static String priceToString(Long price) {
            // A missing price stays null instead of turning into the string "null".
            return price == null ? null : price.toString();
        }

    }

}
