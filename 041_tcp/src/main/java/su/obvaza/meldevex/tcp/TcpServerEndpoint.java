/*
 * Answers price lookups arriving over TCP. A request that starts with the barcode command is
 * matched to a price checker by the sender's IP. The barcode is then looked up in that checker's
 * price data, and an optional discount price is applied. The result is rendered with a
 * configurable SpEL template and framed by ShtrihmPackage. Other requests get a plain text line,
 * and a failure during the lookup becomes a framed error message instead of an exception.
 */
package su.obvaza.meldevex.tcp;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.expression.Expression;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;
import org.springframework.integration.annotation.Header;
import org.springframework.integration.annotation.MessageEndpoint;
import org.springframework.integration.annotation.ServiceActivator;
import org.springframework.util.Assert;

import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.PriceChecker;
import su.obvaza.meldevex.core.cashregistry.domain.PriceCheckerType;
import su.obvaza.meldevex.core.cashregistry.domain.PriceInfo;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PriceTagRepository;
import su.obvaza.meldevex.price.tag.PriceTagDataFormatter;
import su.obvaza.meldevex.tcp.pricechecker.shtrihm.ShtrihmPackage;
import su.obvaza.netscales.util.Utils;

@MessageEndpoint
public class TcpServerEndpoint {
  private static final Logger log = LoggerFactory.getLogger(TcpServerEndpoint.class);

  private static final String UNEXPECTED_COMMAN_MESSAGE = "Unexpected command.";
  private static final String INNER_SERVER_ERROR_RU = "Ошибка сервера";
  private static final String INVENT_NOT_FOUND_RU = "Товар не найден";
  private static final long TIME_TO_LIVE_IN_MIN = 10;

  public static final String PRICE_CHECKERS_REST_RESULT_TEMPLATE = "PRICE_CHECKERS_REST_RESULT_TEMPLATE";
  private static final String CALCULATE_DISCOUNT_PROPERTY_NAME = "obvaza_pc_2_calculateDiscountPrice";

  @Autowired
  private PriceTagDataFormatter priceTagDataFormatter;

  @Autowired
  @Qualifier("priceCheckerRepositoryService")
  private PriceCheckerRepository priceCheckerRepository;

  @Autowired
  @Qualifier("priceTagRepositoryOriginal")
  private PriceTagRepository priceTagRepository;

  @Autowired
  private SettingsHolder settingsHolder;

  /**
   * Holds parsed SpEL expressions keyed by the template text itself. An entry is dropped ten
   * minutes after it was parsed, so an edited template gets its own key and is parsed on first
   * use.
   */
  private LoadingCache<String, Expression> templateExpressionCache = CacheBuilder.newBuilder().expireAfterWrite(TIME_TO_LIVE_IN_MIN, TimeUnit.MINUTES)
      .build(new CacheLoader<String, Expression>() {
        @Override
        public Expression load(final String key) throws Exception {
          final ExpressionParser parser = new SpelExpressionParser();
          return parser.parseExpression(key);
        }
      });

  @ServiceActivator(inputChannel = "customRequestChannel")
  public byte[] service(final RequestMessage request, @Header("ip_hostname") final String ip) throws IOException {
    log.trace("Request data: {} from IP: {}", Utils.byteArrayToHexString(request.getBody()), ip);

    byte[] response;
    if (ShtrihmPackage.isBarcodeCommand(request)) {
      try {
        // The ip_hostname header holds the peer address, so the checker must be stored in the
        // repository under that IP. A missing checker or one of the wrong type fails the Assert
        // and lands in the catch block below.
        final PriceChecker priceChecker = priceCheckerRepository.findByIp(ip);
        Assert.notNull(priceChecker, "PriceChecker not found on CS");
        Assert.isTrue(priceChecker.getType() == PriceCheckerType.SHTRIH_PRICECHECKER_2D,
            "Wrong PriceChecker type in CS, expected: SHTRIH_PRICECHECKER_2D");

        final String barcode = ShtrihmPackage.create().setBody(request).getBarcode();
        log.trace("Find invent info for barcode: {}", barcode);
        // The checker's code is passed as the price object id, so the lookup is scoped to this
        // checker.
        PriceInfo priceInfo = this.priceTagRepository.findPriceInfoByPriceObjectIdAndBarcode(priceChecker.getCode(), barcode);

        Boolean isCalculateDiscountPriceEnabled = this.settingsHolder.getCurrent().getBoolean(CALCULATE_DISCOUNT_PROPERTY_NAME);
        // The discount is computed only when the item was found and the setting is explicitly
        // true; null counts as off. A null or zero result keeps whatever discount price PriceInfo
        // already had. Any other result is rounded half up to cents, e.g. 12.345 becomes 12.35.
        if (priceInfo != null && BooleanUtils.isTrue(isCalculateDiscountPriceEnabled)) {
          BigDecimal discountPrice = priceTagDataFormatter.calculateDiscountPrice(priceInfo.getBarcode(), priceInfo.getPrice(), priceChecker.getCode());
          if (!(discountPrice == null || BigDecimal.ZERO.compareTo(discountPrice) == 0)) {
            priceInfo.setDiscountPrice(discountPrice.setScale(2, RoundingMode.HALF_UP));
          }
        }

        if (priceInfo != null) {
          // The template is evaluated with priceInfo as the root object, so its property
          // references resolve against PriceInfo. The cast expects the template to yield a String.
          final String message = (String) templateExpressionCache.get(getResultTemplate()).getValue(new StandardEvaluationContext(priceInfo));
          log.trace("Message for {}: {}", priceChecker.getCode(), message);
          response = ShtrihmPackage.create().setBody(message).build();
        } else {
          log.debug("Invent info not found with barcode: {}", barcode);
          response = ShtrihmPackage.create().setBody(INVENT_NOT_FOUND_RU).build();
        }
      } catch (Exception e) {
        // Any failure here, including Assert, repository or template errors, is logged and
        // answered with INNER_SERVER_ERROR_RU, framed like a normal reply.
        log.error(e.getMessage(), e);
        response = ShtrihmPackage.create().setBody(INNER_SERVER_ERROR_RU).build();
      }
    } else {
      // Requests without the barcode prefix get unframed text that ends in a newline and a
      // carriage return.
      log.trace(UNEXPECTED_COMMAN_MESSAGE);
      final String msg = UNEXPECTED_COMMAN_MESSAGE + "\n\r";
      response = msg.getBytes();
    }
    log.trace("Response data: {} to IP: {}", Utils.byteArrayToHexString(response), ip);

    return response;
  }

  @ServiceActivator(inputChannel = "customRequestChannel")
  public byte[] service(final byte[] body, @Header("ip_hostname") final String ip) throws IOException {
    return this.service(new RequestMessage(body), ip);
  }

  /**
   * Reads the template from the current settings on every request, keyed by the
   * SHTRIH_PRICECHECKER_2D type name, so a changed setting applies without a restart.
   */
  private String getResultTemplate() {
    return settingsHolder.getCurrent().getPriceCheckersRestResultTemplate(PriceCheckerType.SHTRIH_PRICECHECKER_2D.name());
  }
}
