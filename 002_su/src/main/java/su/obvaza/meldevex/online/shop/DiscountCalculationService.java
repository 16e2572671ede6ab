/*
 * Gets discounted prices by posting mock receipts to the online shop. The single-item calculate
 * goes through a Guava loading cache keyed by shop, barcode and price, and on a miss it sends one
 * receipt. The PLU overload builds one MockCheck per PLU and takes prices already in a passive
 * expiring map where it can. It sends the remaining checks in partitions to the group endpoint,
 * matches results back by identifier and writes each new price into the PLU itself. Both caches
 * use the same time to live, and init must run before either calculate method.
 */
package su.obvaza.meldevex.online.shop;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import lombok.EqualsAndHashCode;
import lombok.Getter;

import org.apache.commons.collections4.map.PassiveExpiringMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.ui.ModelMap;

import retrofit2.Response;

import su.obvaza.netscales.PLU;

@Component
public class DiscountCalculationService {
    private static final Logger log = LoggerFactory.getLogger(DiscountCalculationService.class);
    private static final String IDENTIFIER = "identifier";

    @Autowired
    private OnlineShopClient onlineShopClient;

    /**
     * Defaults to 900 seconds, that is 15 minutes, and is the write-based time to live for both
     * caches.
     */
    @Value("${cache.discountPrices.expireTime:900}")
    private long discountPricesCacheStoreTime;

    /**
     * Maximum number of checks sent in one group request; defaults to 30.
     */
    @Value("${su.obvaza.unload.scale.plu.partition_size:30}")
    private Integer partitionSize;

    private LoadingCache<DiscountPriceBarcode, BigDecimal> discountPricesCache;
    private PassiveExpiringMap<MockCheck, BigDecimal> checkCache;

    @PostConstruct
    public void init() {

        discountPricesCache = CacheBuilder.newBuilder()
                .expireAfterWrite(discountPricesCacheStoreTime, TimeUnit.SECONDS)
                .build(
                        new CacheLoader<DiscountPriceBarcode, BigDecimal>() {
                            @Override
                            public BigDecimal load(DiscountPriceBarcode discountPriceBarcode) throws CalculationServiceException {


                                // A single position with quantity 1, so the returned sum refers to
                                // one unit at the given price.
                                ModelMap positions = new ModelMap();
                                positions.addAttribute("barcode", discountPriceBarcode.getBarcode())
                                        .addAttribute("price", discountPriceBarcode.getPrice())
                                        .addAttribute("quant", 1);

                                ModelMap body = new ModelMap();
                                // The identifier is fixed at "1" because each request carries only
                                // one receipt.
                                body.addAttribute(IDENTIFIER, "1")
                                        .addAttribute("shopCode", discountPriceBarcode.getShopCode())
                                        .addAttribute("positions", Arrays.asList(positions));

                                try {
                                    Response<ModelMap> response = onlineShopClient.getApi().calculateDiscount(body).execute();

                                    // A non-successful HTTP status becomes a
                                    // CalculationServiceException; Guava passes a checked loader
                                    // exception to get() wrapped in an ExecutionException.
                                    if (!response.isSuccessful()) {
                                        throw new CalculationServiceException("Online-shop вернул ошибку: " + response.message());
                                    }

                                    // The sum is read as a double because Gson turns numbers in
                                    // untyped maps into Double; it is then converted to
                                    // BigDecimal.
                                    return BigDecimal.valueOf((double) response.body().get("sum"));

                                } catch (IOException e) {
                                    log.error("Ошибка во время подключения к сервису online-shop. ", e);
                                    throw new CalculationServiceException("Ошибка во время расчета дисконтной цены");
                                }

                            }
                        });

        // Uses the same TTL as the loading cache; expired entries are dropped lazily when the map
        // is accessed.
        PassiveExpiringMap.ConstantTimeToLiveExpirationPolicy<MockCheck, BigDecimal> expirationPolicy =
                new PassiveExpiringMap.ConstantTimeToLiveExpirationPolicy<>(discountPricesCacheStoreTime, TimeUnit.SECONDS);

        checkCache = new PassiveExpiringMap<>(expirationPolicy, new HashMap<>());
    }

    public BigDecimal calculate(String barcode, BigDecimal price, String shopCode) {

        // Returns zero whenever the load fails with a checked error; failed loads are not cached,
        // so the next call with the same key tries the online shop again.
        BigDecimal discountPrice = BigDecimal.ZERO;
        try {
            discountPrice = discountPricesCache.get(new DiscountPriceBarcode(shopCode, barcode, price));
        } catch (ExecutionException e) {
            log.error("Ошибка во время работы с кэшем дисконтных цен. ", e);
        }

        return discountPrice;
    }

    /**
     * Рассчитывает в online-shop дисконтные цены для весовых позиций и применяет их,
     * кэшируя полученные цены.
     *
     * @param pluCollection - Коллекция весовых позиций
     */
    public void calculate(Collection<PLU> pluCollection, String shopCode) throws CalculationServiceException {

        // Keys are the random per-check UUIDs, so two PLUs with the same shop, barcode and price
        // each get their own entry and both are sent.
        Map<String, MockCheck> checks = new HashMap<>();
        pluCollection.stream()
                .map(plu -> new MockCheck(plu, shopCode))
                .forEach(check -> {
                    // The lookup matches on shopCode, barcode and price only, so a price cached
                    // from another PLU with the same values is reused here.
                    BigDecimal newPrice = checkCache.get(check);
                    if (newPrice != null) {
                        check.applyNewPrice(newPrice);
                    }
                    else {
                        checks.put(check.getId(), check);
                    }
                });

        // For example, 65 uncached checks with a partition size of 30 give requests of 30, 30 and
        // 5 checks.
        List<List<MockCheck>> checkPartitions = Lists.partition(new ArrayList<>(checks.values()), partitionSize);

        for (List<MockCheck> partition : checkPartitions) {
            try {
                Response<List<ModelMap>> response =
                        onlineShopClient.getApi()
                                .calculateDiscount(
                                        partition.stream()
                                                .map(ModelMap.class::cast)
                                                .collect(Collectors.toList())
                                )
                                .execute();

                if (response.isSuccessful()) {
                    for (ModelMap result : response.body()) {

                        // The identifier echoed back is the check's UUID, which maps the result to
                        // its PLU regardless of the order of the response.
                        MockCheck currentCheck = checks.get(result.get(IDENTIFIER));
                        BigDecimal newPrice = BigDecimal.valueOf((double) result.get("sum"));

                        // A zero sum is treated as no result: the PLU keeps its original price and
                        // nothing is cached, so it is asked for again next time.
                        if (BigDecimal.ZERO.compareTo(newPrice) != 0) {
                            currentCheck.applyNewPrice(newPrice);
                            checkCache.put(currentCheck, newPrice);
                        }
                    }
                } else {
                    // A failed partition is only logged; its PLUs keep their prices, and the
                    // remaining partitions are still sent.
                    log.error("Online-shop вернул ошибку: " + response.message());
                }
            } catch (IOException e) {
                log.error("Ошибка во время подключения к сервису online-shop. ", e);
            }
        }
    }

    /**
     * Key of the loading cache; equality covers all three fields, and BigDecimal equality depends
     * on scale, so prices 10.0 and 10.00 are separate keys.
     */
    @Getter
    @EqualsAndHashCode
    private static class DiscountPriceBarcode {
        private String shopCode;
        private String barcode;
        private BigDecimal price;

        public DiscountPriceBarcode(String shopCode, String barcode, BigDecimal price) {
            this.shopCode = shopCode;
            this.barcode = barcode;
            this.price = price;
        }
    }

    /**
     * Equality ignores id and plu, so checks built from different PLU objects with equal shop,
     * barcode and price share one checkCache entry; price equality is scale-sensitive as for
     * BigDecimal.
     */
    @EqualsAndHashCode(callSuper = false, of = {"shopCode", "barcode", "price"})
    private static class MockCheck extends ModelMap {
        private static final long serialVersionUID = 1L;
        @JsonIgnore
        private final String shopCode;
        @JsonIgnore
        private final String barcode;
        @JsonIgnore
        private final BigDecimal price;
        @JsonIgnore
        private final PLU plu;
        @JsonIgnore
        @Getter
        private final String id = UUID.randomUUID().toString();

        public MockCheck(PLU plu, String shopCode) {
            this.shopCode = shopCode;
            this.barcode = plu.getTmcCodeRaw();
            this.price = plu.getPrice();
            this.plu = plu;
            // Must run after the final fields are assigned because it reads plu and shopCode.
            initInternalState();
        }

        private void initInternalState() {
            ModelMap positions = new ModelMap();
            positions.addAttribute("barcode", plu.getTmcCodeRaw())
                    .addAttribute("price", plu.getPrice())
                    .addAttribute("quant", 1);

            addAttribute(IDENTIFIER, id)
                    .addAttribute("shopCode", shopCode)
                    .addAttribute("positions", Arrays.asList(positions));
        }

        // Changes the caller's PLU object, so the collection passed to calculate sees the
        // discounted price.
        public void applyNewPrice(BigDecimal newPrice) {
            plu.setPrice(newPrice);
        }
    }

}
