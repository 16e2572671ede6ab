/*
 * Turns dictionary-exchange JSON commands into stored price tag records for one price object, and
 * counts each handled command in a DictionaryResult. savePriceTagRecord reads the command name.
 * Add commands have their payload deserialized with the Gson serializer and merged through the
 * private update methods. Most delete and clear commands are passed to the price tag repository. A
 * tag joins data from a TMC (inventory item), a barcode, document prices keyed by doctype,
 * document id and barcode, and additional prices keyed by index; tmcIsSet and barcodeIsSet record
 * which of the first two are present. Merges stamp the tag through updateFieldsOnUpdate and log
 * before and after JSON snapshots to the priceTagChanged logger. calculateDiscountPrice separately
 * resolves a shop code for a price checker or printer through an expiring cache.
 */
package su.obvaza.meldevex.price.tag;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;
import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import su.obvaza.artixinterchange.domain.AdditionalPrice;
import su.obvaza.artixinterchange.domain.Barcode;
import su.obvaza.artixinterchange.domain.InventItem;
import su.obvaza.artixinterchange.domain.Price;
import su.obvaza.artixinterchange.nes.GsonSerializer;
import su.obvaza.artixinterchange.unload.DictionaryResult;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.PriceChecker;
import su.obvaza.meldevex.core.cashregistry.domain.PricePrinter;
import su.obvaza.meldevex.core.cashregistry.domain.PriceTag;
import su.obvaza.meldevex.core.cashregistry.domain.pricetaginfo.AdditionalPricesForPriceTag;
import su.obvaza.meldevex.core.cashregistry.domain.pricetaginfo.PriceForPriceTag;
import su.obvaza.meldevex.core.cashregistry.domain.pricetaginfo.PriceForPriceTagPK;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PriceTagRepository;
import su.obvaza.meldevex.online.shop.DiscountCalculationService;
import su.obvaza.routing.connection.MeldevexArtixcsRoutingDataSourceManager;

/**
 * Класс, который преобразовывает сообщения на добавление и пр. в информацию для ценников
 */
@Component
public class PriceTagDataFormatter {

    private static final Logger log = LoggerFactory.getLogger(PriceTagDataFormatter.class);
    /**
     * Named logger that receives the before and after JSON snapshots of a changed tag, kept apart
     * from the class logger.
     */
    private static final Logger changedLog = LoggerFactory.getLogger("priceTagChanged");
    private static final String BARCODE = "barcode";

    /**
     * Репозиторий, предоставляющий методы для операции с ценниками
     */
    @Autowired
    @Qualifier("priceTagRepositoryService")
    private PriceTagRepository priceTagRepository;
    /**
     * Used only by the shop code cache loader. The checker is looked up first, then the printer.
     */
    @Autowired
    @Qualifier("priceCheckerRepositoryOriginal")
    private PriceCheckerRepository priceCheckerRepository;
    @Autowired
    @Qualifier("pricePrinterRepositoryOriginal")
    private PricePrinterRepository pricePrinterRepository;
    @Autowired
    private GsonSerializer gsonSerializer;

    @Autowired
    private SettingsHolder settingsHolder;

    @Autowired
    private DiscountCalculationService discountCalculationService;

    @Autowired
    protected MeldevexArtixcsRoutingDataSourceManager dictionaryRoutingDataSource;

    /**
     * Lifetime in seconds of a cached shop code, counted from when it was loaded. The default is
     * 600, so a reassigned checker can resolve to its old shop for up to ten minutes.
     */
    @Value("${shopcode.cache.duration.for.calculate.discount.price.in.pricetag:600}")
    private int shopCodeCacheDuration;

    /**
     * Maps a price checker or printer id to its parent's display code. It stays null until
     * initShopCodeCache runs, so getShopCode needs the container's post-construct call first.
     */
    private LoadingCache<String, String> shopCodeCache;

    /**
     * Runs after field injection, so shopCodeCacheDuration already holds the configured value when
     * the cache is built.
     */
    @PostConstruct
    private void initShopCodeCache() {
        shopCodeCache = CacheBuilder
            .newBuilder()
            .expireAfterWrite(shopCodeCacheDuration, TimeUnit.SECONDS)
            .build(
                    new CacheLoader<String, String>() {
                        @Override
                        public String load(String key) throws ShopCodeNotFoundException {
                            // A key that matches both a checker and a printer resolves through the
                            // checker, because the checker is tried first.
                            PriceChecker priceChecker = priceCheckerRepository.findOne(key);

                            if (priceChecker != null) {
                                return priceChecker.getParent().getDisplayCode();
                            }

                            PricePrinter pricePrinter = pricePrinterRepository.findOne(key);

                            if (pricePrinter != null) {
                                return pricePrinter.getParent().getDisplayCode();
                            }

                            // The loader throws instead of returning null. LoadingCache.get then
                            // surfaces the exception as an ExecutionException, and a failed load
                            // is not stored, so the next call with the same key tries the
                            // repositories again.
                            throw new ShopCodeNotFoundException("Не найден код магазина для узла " + key);
                        }
                    }
            );
    }

    /**
     * Определяет предназначение сообщения и выгружает нужную из него информацию в ценник
     * @param root  сообщение
     * @param priceObjectId ID объекта цен
     * @param result    результат разбора справочников
     *
     * @return было ли успешным выполнение операции
     */
    public boolean savePriceTagRecord(JsonElement root, String priceObjectId,
                                      DictionaryResult result) {
        // Never set to false. Every path that returns normally therefore reports true, and
        // failures reach the caller only as exceptions.
        boolean success = true;

        // разбираем сообщение
        JsonObject jsonObject = root.getAsJsonObject();

        // Holds the serialized tag before a delete changes it, so the changed log can show the
        // previous state next to the new one.
        String currentPriceTag = null;

        // Each branch that completes bumps exactly one counter in result: add, delete or clear.
        // Branches that break early because the record is missing, and unknown commands, bump
        // none.
        switch (jsonObject.get("command").getAsString()) {
            // добавление TMC
            case "addTmc":
            case "addInventItem":
                InventItem invent =
                        gsonSerializer.getGson()
                            .fromJson(jsonObject.getAsJsonObject("invent"), InventItem.class);
                // Creates or updates the TMC's own record and the records of any barcodes and
                // additional prices nested in the item.
                updatePriceTagsByInvent(invent, priceObjectId);

                result.setAddCommandCount(result.getAddCommandCount() + 1);

                break;
            // удаление TMC
            case "deleteInventItem":
                // Deletes by the inventcode string taken from the message. Only the repository
                // method called differs from deleteTmc.
                priceTagRepository.deletePriceTagsFromInventItem(
                        priceObjectId, jsonObject.get("inventcode").getAsString());

                result.setDelCommandCount(result.getDelCommandCount() + 1);

                break;
            case "deleteTmc":
                priceTagRepository.deletePriceTagsFromTmc(priceObjectId,
                        jsonObject.get("inventcode").getAsString());

                result.setDelCommandCount(result.getDelCommandCount() + 1);

                break;
            // очистка справочника TMC
            case "clearInventory":
                priceTagRepository.clearPriceTagsFromInventItem(priceObjectId);

                result.setClearCommandCount(result.getClearCommandCount() + 1);

                break;
            case "clearTmc":
                priceTagRepository.clearPriceTagsFromTmc(priceObjectId);

                result.setClearCommandCount(result.getClearCommandCount() + 1);

                break;
            // добавление Barcode
            case "addBarcode":
                Barcode addedBarcode =
                        gsonSerializer.getGson()
                            .fromJson(jsonObject.getAsJsonObject("barcode"), Barcode.class);
                // Looks up the TMC record by the barcode's code, the TMC code it belongs to. A
                // null result is passed on, and the barcode record then keeps tmcIsSet false.
                PriceTag findedTmc =
                        priceTagRepository.findTmcByPriceObjectIdAndTmccode(priceObjectId,
                                addedBarcode.getCode());

                updatePriceTagsByBarcode(addedBarcode, findedTmc, priceObjectId);

                result.setAddCommandCount(result.getAddCommandCount() + 1);

                break;
            // удаление Barcode
            case "deleteBarcode":
                String barcode = jsonObject.get("barcode").getAsString();
                PriceTag priceTag =
                    priceTagRepository.findByPriceObjectIdAndBarcode(priceObjectId, barcode);

                // A delete for a barcode the server does not know is logged and skipped, and the
                // delete counter is not increased.
                if (priceTag == null) {
                    log.warn(
                            "Attempt delete priceTag by barcode for {}({}) that not found on server",
                            barcode, priceObjectId);

                    break;
                }

                currentPriceTag = gsonSerializer.toJson(priceTag);
                // Looks for a TMC record whose TMC code equals the barcode being deleted. When
                // that record has an empty barcode, it takes over the deleted record's prices and
                // uses its own TMC code as barcode. The barcode record is deleted, and the cleanup
                // below runs on the TMC record instead.
                PriceTag tmcPriceTag = priceTagRepository.findTmcByPriceObjectIdAndTmccode(priceObjectId, barcode);

                if (tmcPriceTag != null && StringUtils.isEmpty(tmcPriceTag.getBarcode())) {
                    //тмц экстра запись, мы её заполняем удаляемыми данными, а эту удаляем
                    tmcPriceTag.setPricesForPriceTag(priceTag.getPricesForPriceTag());
                    tmcPriceTag.setBarcode(tmcPriceTag.getTmccode());

                    priceTagRepository.delete(priceTag.getId());

                    priceTag = tmcPriceTag;
                }

                // The barcode-sourced name and prices are cleared, while the barcode string itself
                // stays on the record.
                updateFieldsOnUpdate(priceTag, priceObjectId);
                priceTag.setBarcodeIsSet(false);
                priceTag.setNameFromBarcode(null);
                priceTag.getPricesForPriceTag().setPriceFromBarcode(null);
                priceTag.getPricesForPriceTag().setMinPriceFromBarcode(null);
                priceTag.getPricesForPriceTag().setMinRetailPriceFromBarcode(null);
                // если ТМЦ задан, штрих-код снят и barcode не совпадает с tmccode,
                // то отвязываем ТМЦ и удаляем цены, заведённые по его коду
                if (priceTag.isTmcIsSet()
                        && !priceTag.isBarcodeIsSet()
                        && !StringUtils.equals(priceTag.getBarcode(), priceTag.getTmccode()))
                {
                    // Example: a tag with barcode B1, TMC code T1 and tmcIsSet true loses its
                    // barcode. It is unlinked from T1, its TMC code becomes null, and price
                    // entries whose key barcode is T1 are removed. Those are the entries that were
                    // filed under the TMC's code.
                    priceTag.setTmcIsSet(false);
                    String removedTmcCode = priceTag.getTmccode();
                    priceTag.setTmccode(null);

                    if (priceTag.getPricesForPriceTag() != null
                            && CollectionUtils.isNotEmpty(priceTag.getPricesForPriceTag().getPrices()))
                    {
                        Iterables.removeIf(priceTag.getPricesForPriceTag().getPrices(), (PriceForPriceTag input) -> {
                            return input != null && input.getPk() != null &&
                                    Objects.equals(input.getPk().getBarcode(), removedTmcCode);
                        });
                    }
                }

                // The record is deleted when no flag and no price is left. Otherwise it is saved,
                // and the saved instance replaces the local one for the log below.
                if (!removeRecordFromBaseIfItEmpty(priceTag)) {
                    priceTag = priceTagRepository.save(priceTag);
                }

                changedLog.info("deleteBarcode: {} - > {}", currentPriceTag, gsonSerializer.toJson(priceTag));

                result.setDelCommandCount(result.getDelCommandCount() + 1);
                break;
            // очистка справочника от Barcode
            case "clearBarcode":
                priceTagRepository.clearPriceTagsFromBarcode(priceObjectId);
                result.setClearCommandCount(result.getClearCommandCount() + 1);

                break;
            // добавление AdditionalPrice
            case "addAdditionalPrice":
                AdditionalPrice additionalPriceOnAdd =
                        gsonSerializer.getGson().fromJson(
                                jsonObject.getAsJsonObject("additionalprice"),
                                AdditionalPrice.class);

                updatePriceTagsByAdditionalPrice(additionalPriceOnAdd, priceObjectId);

                result.setAddCommandCount(result.getAddCommandCount() + 1);

                break;
            // удаление AdditionalPrice
            case "deleteAdditionalPrice":
                AdditionalPrice removedPrice = gsonSerializer.getGson().fromJson(
                        jsonObject.getAsJsonObject("additionalprice"),
                        AdditionalPrice.class);
                PriceTag priceTagByAdditionalPrice =
                        priceTagRepository.findByPriceObjectIdAndBarcodeAndTpriceIndex(
                                priceObjectId, removedPrice.getBarcode(), removedPrice.getPricecode());

                // An unknown barcode and price-code pair is only logged, and the delete counter
                // stays unchanged.
                if (priceTagByAdditionalPrice == null) {
                    log.warn(
                            "Attempt delete priceTag by additionalPrice for " +
                                    "{}:{}({}) that not found on server",
                            removedPrice.getBarcode(), removedPrice.getPricecode(), priceObjectId);

                    break;
                }

                currentPriceTag = gsonSerializer.toJson(priceTagByAdditionalPrice);
                // Drops each additional price whose index equals the removed price code, and any
                // null entry as well.
                Iterables.removeIf(priceTagByAdditionalPrice.getPricesForPriceTag().getTprices(),
                        (AdditionalPricesForPriceTag input) -> input == null
                                || input.getIndex() == removedPrice.getPricecode());

                // The emptiness check after this includes the document price list, so a tag that
                // still has document prices is kept.
                updateFieldsOnUpdate(priceTagByAdditionalPrice, priceObjectId);

                // если запись стала пустой, то удаляем её, иначе сохраняем
                if (!removeRecordFromBaseIfItEmpty(priceTagByAdditionalPrice)) {
                    priceTagByAdditionalPrice = priceTagRepository.save(priceTagByAdditionalPrice);
                }

                changedLog.info("deleteAdditionalPrice: {} - > {}", currentPriceTag, gsonSerializer.toJson(priceTagByAdditionalPrice));

                result.setDelCommandCount(result.getDelCommandCount() + 1);

                break;
            // очистка всех AdditionalPrice
            case "clearAdditionalPrice":
                priceTagRepository.clearPriceTagsFromAdditionalPrice(priceObjectId);

                result.setClearCommandCount(result.getClearCommandCount() + 1);

                break;
            // добавление Price
            case "addPrice":
                Price priceOnAdd = gsonSerializer.getGson().fromJson(jsonObject.getAsJsonObject("price"), Price.class);

                updatePriceTagsByPrice(priceOnAdd, priceObjectId);

                result.setAddCommandCount(result.getAddCommandCount() + 1);

                break;
            // удаление Price
            case "deletePrice":
                String priceBarcode = jsonObject.get("barcode").getAsString();
                String priceDocId = jsonObject.get("documentid").getAsString();
                // The doctype field must be a JSON number or a numeric string, as getAsInt
                // requires.
                Integer priceDocType = jsonObject.get("doctype").getAsInt();

                PriceTag priceTagByPrice =
                        priceTagRepository.findByPriceObjectIdAndBarcodeAndPriceDocIdAndPriceDocType(
                                priceObjectId, priceBarcode, priceDocId, priceDocType);
                // The record is read before the repository removal so the log can show its old
                // state. When nothing matches, both snapshots are null and the removal still runs.
                currentPriceTag = gsonSerializer.toJson(priceTagByPrice);

                priceTagRepository.removePriceForPriceTag(priceObjectId, priceBarcode,
                        priceDocId, priceDocType);

                if (priceTagByPrice != null) {
                    // Re-read by barcode after the repository removal, so the after snapshot
                    // reflects the stored state rather than the stale entity.
                    priceTagByPrice = priceTagRepository.findByPriceObjectIdAndBarcode(
                            priceObjectId, priceTagByPrice.getBarcode());
                }

                changedLog.info("deletePrice: {} - > {}", currentPriceTag, gsonSerializer.toJson(priceTagByPrice));

                result.setDelCommandCount(result.getDelCommandCount() + 1);

                break;
            case "clearPrice":
                // Clears price data for the whole price object. Unlike the other commands, it does
                // not need a key from the message.
                priceTagRepository.clearPriceTagsFromPrice(priceObjectId);

                result.setClearCommandCount(result.getClearCommandCount() + 1);

                break;
            // в случае неизвестного сообщения - логируем
            default:
                log.info("Unused command: {}. Ignore it", jsonObject.get("command").getAsString());
                break;
        }

        return success;
    }

    /**
     * Returns null when no shop code can be found for the given checker id. Otherwise it returns
     * whatever the discount service computes for the barcode, price and shop.
     */
    public BigDecimal calculateDiscountPrice(String barcode, BigDecimal price, String priceCheckerId) {
        BigDecimal discountPrice = null;

        String shopCode = getShopCode(priceCheckerId);

        if (shopCode != null) {
            discountPrice = discountCalculationService.calculate(barcode, price, shopCode);
        }

        return discountPrice;
    }

    /**
     * Turns a failed lookup into null plus a warning, so a missing shop only disables the discount
     * price instead of failing the request.
     */
    private String getShopCode(String priceCheckerId) {
        String shopCode = null;

        try {
            shopCode = shopCodeCache.get(priceCheckerId);
        } catch (ExecutionException e) {
            log.warn("Can't get shopCode. ", e);
        }

        return shopCode;
    }

    /**
     * Если запись стала нулевой относительно полезной информации,
     * то удалить ее из базы и возвращаем истину
     *
     * @param priceTag запись
     *
     * @return удалена запись или нет
     */
    private boolean removeRecordFromBaseIfItEmpty(PriceTag priceTag)
    {
        // The tag counts as empty only when it is linked to neither a TMC nor a barcode and holds
        // neither document nor additional prices. getPricesForPriceTag() must therefore not be
        // null here.
        if (!priceTag.isBarcodeIsSet() && !priceTag.isTmcIsSet()
                && CollectionUtils.isEmpty(priceTag.getPricesForPriceTag().getPrices())
                && CollectionUtils.isEmpty(priceTag.getPricesForPriceTag().getTprices()))
        {
            priceTagRepository.delete(priceTag);

            return true;
        }

        return false;
    }

    /**
     * Matches a price entry by its full key of doctype, document id and barcode. A null entry or
     * null key never matches, and null key parts match only null, so the predicate is safe on
     * sparse lists.
     */
    private static Predicate<PriceForPriceTag> preparePriceForPriceTagPredicate(final Integer doctype, final String documentId, final String barcode) {
        return new Predicate<PriceForPriceTag>() {
            @Override
            public boolean apply(@Nullable PriceForPriceTag input) {
                return input != null  && input.getPk() != null &&
                        Objects.equals(input.getPk().getDoctype(), doctype) &&
                        StringUtils.equals(input.getPk().getDocumentId(), documentId) &&
                        StringUtils.equals(input.getPk().getBarcode(), barcode);
            }
        };
    }

    private void updatePriceTagsByPrice(Price price, String priceObjectId) {
        // This standalone entry carries the new values for the repository's bulk update by TMC
        // code. It is not attached to any tag, and the number of rows changed is only logged.
        PriceForPriceTag updatedByTmccodePriceForPriceTag = new PriceForPriceTag();

        updatedByTmccodePriceForPriceTag.setEffectivedate(price.getEffectivedate());
        updatedByTmccodePriceForPriceTag.setEffectivedateend(price.getEffectivedateend());
        updatedByTmccodePriceForPriceTag.setPrice(price.getPrice());
        updatedByTmccodePriceForPriceTag.setMinPrice(price.getMinprice());
        updatedByTmccodePriceForPriceTag.setMinRetailPrice(price.getMinretailprice());

        PriceForPriceTagPK pkForUpdatedByTmccodePriceForPriceTag = new PriceForPriceTagPK();
        pkForUpdatedByTmccodePriceForPriceTag.setBarcode(price.getBarcode());
        pkForUpdatedByTmccodePriceForPriceTag.setDoctype(price.getDoctype());
        pkForUpdatedByTmccodePriceForPriceTag.setDocumentId(price.getDocumentid());

        updatedByTmccodePriceForPriceTag.setPk(pkForUpdatedByTmccodePriceForPriceTag);

        int updatedCount = priceTagRepository.updatePriceForPriceTagByTmccode(priceObjectId,
                price.getBarcode(), price.getDocumentid(), price.getDoctype(), updatedByTmccodePriceForPriceTag);
        changedLog.info("Update {} to PriceForPriceTag object: {}", updatedCount, updatedByTmccodePriceForPriceTag);


        // ищем ценник с этой ценой в базе данных
        PriceTag priceTag = priceTagRepository.findByPriceObjectIdAndBarcodeAndPriceDocIdAndPriceDocType(
                priceObjectId, price.getBarcode(),
                price.getDocumentid(), price.getDoctype());
        // Stays null when the tag was found only by barcode or was just created, which makes the
        // block below append a new entry.
        PriceForPriceTag current = null;
        // Serialized state before the change. It stays empty when the tag was not found by the
        // document key.
        String currentPriceTag = "";

        // если не нашли, то ищем ценник по barcode, либо создаём новый
        if (priceTag == null) {
            // Fallback when no tag holds this document price yet. A tag with the same barcode is
            // reused, or a new one is made with both source flags false, so it exists only because
            // of its prices.
            priceTag = priceTagRepository.findByPriceObjectIdAndBarcode(priceObjectId, price.getBarcode());

            if (priceTag == null) {
                priceTag = new PriceTag();
                priceTag.setTmcIsSet(false);
                priceTag.setBarcodeIsSet(false);
                priceTag.setBarcode(price.getBarcode());
            }
        } else {
            currentPriceTag = gsonSerializer.toJson(priceTag);

            // поищем саму цену, среди существующих
            current = Iterables.tryFind(
                    priceTag.getPricesForPriceTag().getPrices(),
                    preparePriceForPriceTagPredicate(price.getDoctype(), price.getDocumentid(), price.getBarcode())).orNull();
        }

        // цены не оказалось - добавляем новую
        if (current == null) {
            current = new PriceForPriceTag();

            PriceForPriceTagPK pk = new PriceForPriceTagPK();
            pk.setDocumentId(price.getDocumentid());
            pk.setDoctype(price.getDoctype());
            pk.setBarcode(price.getBarcode());
            current.setPk(pk);

            // A new tag, like an existing one, has to expose a mutable price list here, because
            // the entry is added to it in place.
            priceTag.getPricesForPriceTag().getPrices().add(current);
        }

        // COMMON FOR ALL
        updateFieldsOnUpdate(priceTag, priceObjectId);

        /* set price fields */
        current.setPrice(price.getPrice());
        current.setEffectivedate(price.getEffectivedate());
        current.setEffectivedateend(price.getEffectivedateend());
        // The key barcode is written again even though the lookup already matched it, so the
        // stored key always equals the incoming price's barcode.
        current.getPk().setBarcode(price.getBarcode());
        current.setMinPrice(price.getMinprice());
        current.setMinRetailPrice(price.getMinretailprice());

        priceTag = priceTagRepository.save(priceTag);

        if (currentPriceTag != null) {
            changedLog.info("addPrice: {} - > {}", currentPriceTag, gsonSerializer.toJson(priceTag));
        }
    }

    /**
     * Upserts one additional price on the tag with that barcode. The tag is found by barcode and
     * index, then by barcode alone, and is created with both flags false if neither lookup finds
     * it.
     */
    private void updatePriceTagsByAdditionalPrice(AdditionalPrice additionalPrice,
                                                  String priceObjectId) {
        // ищем ценник с этой дополнительной ценой в базе данных
        PriceTag priceTag =
                priceTagRepository.findByPriceObjectIdAndBarcodeAndTpriceIndex(
                        priceObjectId, additionalPrice.getBarcode(),
                        additionalPrice.getPricecode());

        AdditionalPricesForPriceTag current;
        String currentPriceTag = null;

        if (priceTag == null) {
            priceTag = priceTagRepository.findByPriceObjectIdAndBarcode(priceObjectId,
                    additionalPrice.getBarcode());

            if (priceTag == null) {
                priceTag = new PriceTag();
                priceTag.setTmcIsSet(false);
                priceTag.setBarcodeIsSet(false);
                priceTag.setBarcode(additionalPrice.getBarcode());
            } else {
                currentPriceTag = gsonSerializer.toJson(priceTag);
            }

            // The tag had no entry with this index, so a new entry with the index is appended. Its
            // price is set below, together with the existing-entry path.
            current = new AdditionalPricesForPriceTag();
            current.setIndex(additionalPrice.getPricecode());

            priceTag.getPricesForPriceTag().getTprices().add(current);
        } else {
            currentPriceTag = gsonSerializer.toJson(priceTag);

            // Iterables.find throws NoSuchElementException when nothing matches. The repository
            // lookup by index is what makes a matching entry present on this branch.
            current = Iterables.find(priceTag.getPricesForPriceTag().getTprices(),
                    (AdditionalPricesForPriceTag input) ->
                            input != null && input.getIndex() == additionalPrice.getPricecode());
        }

        updateFieldsOnUpdate(priceTag, priceObjectId);

        current.setPrice(additionalPrice.getPrice());

        priceTag = priceTagRepository.save(priceTag);

        if (currentPriceTag != null) {
            changedLog.info("addAdditionalPrice: {} - > {}", currentPriceTag, gsonSerializer.toJson(priceTag));
        }
    }

    /**
     * Merges one barcode into the tag keyed by that barcode. findingTmc is the TMC record for the
     * barcode's code, or null; it decides tmcIsSet and supplies name, articul and prices for a new
     * tag.
     */
    private void updatePriceTagsByBarcode(Barcode barcode, PriceTag findingTmc,
                                          String priceObjectId) {
        // ищем ценник по barcode в базе данных
        PriceTag priceTag =
                priceTagRepository.findByPriceObjectIdAndBarcode(priceObjectId, barcode.getBarcode());
        String currentPriceTag = null;

        if (priceTag == null) {
            // New barcode tag. With a TMC record, it takes the TMC's name, articul, price fields
            // and price list. Without one, it pulls the prices stored under the TMC code instead.
            priceTag = new PriceTag();
            priceTag.setTmcIsSet(false);
            priceTag.setTmccode(null);

            if (findingTmc != null) {
                priceTag.setNameFromTmc(findingTmc.getNameFromTmc());
                priceTag.getPricesForPriceTag().setPriceFromTmc(findingTmc.getPricesForPriceTag().getPriceFromTmc());

                // The TMC record's price list object is set on the new tag as is, not rebuilt
                // entry by entry.
                priceTag.getPricesForPriceTag().setPrices(findingTmc.getPricesForPriceTag().getPrices());

                priceTag
                        .getPricesForPriceTag()
                        .setMinPriceFromTmc(findingTmc.getPricesForPriceTag().getMinPriceFromTmc());
                priceTag.getPricesForPriceTag().setMinRetailPriceFromTmc(
                                findingTmc.getPricesForPriceTag().getMinRetailPriceFromTmc());

                priceTag.setArticul(findingTmc.getArticul());
            } else {
                PriceTag forReprices = priceTagRepository.findByPriceObjectIdAndBarcode(priceObjectId, barcode.getCode());

                if (forReprices != null) {
                    // Each entry taken from the tag whose barcode equals the TMC code is re-keyed
                    // to that code and added to the new tag. The entries are the same objects that
                    // tag holds.
                    for (PriceForPriceTag priceForPriceTag : forReprices.getPricesForPriceTag().getPrices()) {
                        priceForPriceTag.getPk().setBarcode(barcode.getCode());

                        priceTag.getPricesForPriceTag().getPrices().add(priceForPriceTag);
                    }

                    priceTag.setArticul(forReprices.getArticul());
                }
            }
        } else {
            currentPriceTag = gsonSerializer.toJson(priceTag);

            // если запись была создана по материалу без штрих-кода,
            // а пришёл штрих-код, отличный от кода материала,
            // то снимаем barcode с этой записи и заводим новую
            if (StringUtils.equals(priceTag.getTmccode(), priceTag.getBarcode()) &&
                    priceTag.isTmcIsSet() && !priceTag.isBarcodeIsSet() && !StringUtils.equals(barcode.getBarcode(), barcode.getCode()))
            {
                priceTag = priceTagRepository.unsetBarcode(priceObjectId, priceTag.getBarcode());
                changedLog.info("changeInvent: {} - > {}", currentPriceTag, gsonSerializer.toJson(priceTag));

                // Cleared so the end of the method does not log again from the state already
                // logged here.
                currentPriceTag = null;
                priceTag.setId(null);
            }

            List<PriceForPriceTag> pricesFromTmc = null;
            // если мы не можем найти материал, то подтягиваем цены для его номенклатуры,
            // но которые не привязаны к конкретному barcode
            if (findingTmc == null) {
                // Without a TMC record, prices are taken from the record that holds this TMC code
                // but has no barcode. An empty list there is treated as no prices.
                PriceTag thoughtlessPriceTag = priceTagRepository
                        .findTmcByPriceObjectIdAndTmccodeAndObjectWithoutBarcodeAndTmccode(priceObjectId, barcode.getCode());

                if (thoughtlessPriceTag != null && thoughtlessPriceTag.getPricesForPriceTag() != null &&
                        CollectionUtils.isNotEmpty(thoughtlessPriceTag.getPricesForPriceTag().getPrices()))
                {
                    pricesFromTmc = thoughtlessPriceTag.getPricesForPriceTag().getPrices();
                }
            } else {
                pricesFromTmc = findingTmc.getPricesForPriceTag().getPrices();
            }

            if (pricesFromTmc != null) {
                List<PriceForPriceTag> pricesFromBarcode = priceTag.getPricesForPriceTag().getPrices();
                List<PriceForPriceTag> addToBarcodePrices = Lists.newArrayList();

                // добавляем цены материала, которых ещё нет у штрих-кода
                for (PriceForPriceTag price : pricesFromTmc) {
                    // Only entries whose full key is not yet in the barcode's list are appended.
                    // Existing entries keep their values, and repeated calls add no duplicates.
                    Optional<PriceForPriceTag> optional = Iterables.tryFind(pricesFromBarcode,
                            preparePriceForPriceTagPredicate(price.getPk().getDoctype(), price.getPk().getDocumentId(),
                                    price.getPk().getBarcode()));

                    if (!optional.isPresent()) {
                        addToBarcodePrices.add(price);
                    }
                }

                pricesFromBarcode.addAll(addToBarcodePrices);
            }
        }

        // Set from the argument on every call, so a barcode merged without a TMC record ends with
        // tmcIsSet false even if it was true before.
        priceTag.setTmcIsSet(findingTmc != null);

        updateFieldsOnUpdate(priceTag, priceObjectId);

        /* set barcode fields */
        priceTag.setBarcode(barcode.getBarcode());
        priceTag.setBarcodeIsSet(true);
        // The barcode's code becomes the TMC code even when no TMC record exists, which lets a
        // later TMC lookup by code find this tag.
        priceTag.setTmccode(barcode.getCode());
        priceTag.setNameFromBarcode(barcode.getName());
        priceTag.getPricesForPriceTag().setPriceFromBarcode(barcode.getPrice());
        priceTag.getPricesForPriceTag().setMinPriceFromBarcode(barcode.getMinprice());
        priceTag.getPricesForPriceTag().setMinRetailPriceFromBarcode(barcode.getMinretailprice());

        priceTag = priceTagRepository.save(priceTag);

        if (currentPriceTag != null) {
            changedLog.info("addPrice: {} - > {}", currentPriceTag, gsonSerializer.toJson(priceTag));
        }
    }

    /**
     * Обновление ценников при добавлении материалов
     *
     * @param invent материалы
     * @param priceObjectId ID ценника
     */
    private void updatePriceTagsByInvent(InventItem invent, String priceObjectId) {
        // The TMC code ties together every tag of this item. The tag whose barcode equals it is
        // the item's main record.
        String tmccode = invent.getInventCode();

        Iterable<PriceTag> priceTags =
                priceTagRepository.findByPriceObjectIdAndTmccode(priceObjectId, tmccode);
        PriceTag recordWithInvent = null;

        // пробегаем все ценники, обновляем и собираем, если нужно,
        // данные для основной записи
        for (PriceTag current : priceTags) {
            // The main record is remembered so that a second one is not created below. Every
            // matching tag, main or not, gets the new TMC fields.
            if (StringUtils.equals(current.getTmccode(), current.getBarcode())) {
                recordWithInvent = current;
            }

            String currentPriceTag = gsonSerializer.toJson(current);

            current = updatePriceTagByInvent(current, invent, priceObjectId);

            changedLog.info("addInvent: {} - > {}", currentPriceTag, gsonSerializer.toJson(current));
        }

        // если основная запись (barcode равен tmccode) не найдена,
        // то создаем запись с заполнением Barcode'ом по tmccode
        // если такой Barcode существует, то берем за основу его
        // (т.е. подключаем ценник к уже существующей записи)
        if (recordWithInvent == null) {
            recordWithInvent = new PriceTag();
            // A record made for the TMC alone has no barcode of its own, so barcodeIsSet stays
            // false even though its barcode string equals the TMC code.
            recordWithInvent.setBarcodeIsSet(false);

            // если свободная запись с barcode, равным tmccode, уже существует,
            // то простановка tmccode будет изменением старой,
            // а не созданием дубля
            PriceTag findedByBarcode =
                    priceTagRepository.findByPriceObjectIdAndBarcode(priceObjectId, tmccode);

            if (findedByBarcode == null) {
                recordWithInvent.setBarcode(tmccode);
            } else {
                // A record found by barcode is reused only when it is free: it has a barcode, no
                // TMC code and neither flag set. That reuse avoids a duplicate row for the same
                // barcode.
                if (StringUtils.isNotEmpty(findedByBarcode.getBarcode()) &&
                        StringUtils.isEmpty(findedByBarcode.getTmccode()) &&
                        !findedByBarcode.isBarcodeIsSet() && !findedByBarcode.isTmcIsSet())
                {
                    recordWithInvent = findedByBarcode;
                }
            }

            // собираем все данные для записи, основанные на tmccode
            recordWithInvent = updatePriceTagByInvent(recordWithInvent, invent, priceObjectId);
        }

        // Additional prices at item level are filed under the TMC code, so they land on the main
        // record.
        if (invent.getAdditionalPrices() != null) {
            for (AdditionalPrice additionalPrice : invent.getAdditionalPrices()) {
                additionalPrice.setBarcode(tmccode);
                updatePriceTagsByAdditionalPrice(additionalPrice, priceObjectId);
            }
        }

        if (invent.getBarcodes() != null) {
            // Each nested barcode is merged with the main record as its TMC source, and its
            // additional prices are filed under that barcode. The main record is saved before
            // this, so new barcode tags take its current name and prices.
            for (InventItem.AdditionalBCode additionalBCode : invent.getBarcodes()) {
                Barcode barcode = new Barcode();
                barcode.setCode(tmccode);
                barcode.setBarcode(additionalBCode.getBarcode());
                barcode.setName(additionalBCode.getName());
                barcode.setPrice(additionalBCode.getPrice());

                updatePriceTagsByBarcode(barcode, recordWithInvent, priceObjectId);

                if (additionalBCode.getAdditionalPrices() != null) {
                    for (AdditionalPrice additionalPrice : additionalBCode.getAdditionalPrices()) {
                        additionalPrice.setBarcode(additionalBCode.getBarcode());
                        updatePriceTagsByAdditionalPrice(additionalPrice, priceObjectId);
                    }
                }
            }
        }
    }

    /**
     * Writes the item's name, articul and price fields onto the tag, sets tmcIsSet, and returns
     * the instance the repository saved. Callers should keep that instance rather than the
     * argument.
     */
    private PriceTag updatePriceTagByInvent(PriceTag priceTag, InventItem inventItem,
                                            String priceObjectId) {
        updateFieldsOnUpdate(priceTag, priceObjectId);

        priceTag.setTmcIsSet(true);
        priceTag.setTmccode(inventItem.getInventCode());
        priceTag.setNameFromTmc(inventItem.getName());
        priceTag.setArticul(inventItem.getArticul());
        priceTag.getPricesForPriceTag().setPriceFromTmc(inventItem.getPrice());
        priceTag.getPricesForPriceTag().setMinPriceFromTmc(inventItem.getMinPrice());
        priceTag.getPricesForPriceTag().setMinRetailPriceFromTmc(inventItem.getMinretailprice());


        return priceTagRepository.save(priceTag);
    }

    /**
     * Заполняет общие поля при обновлении
     *
     * @param priceTag      запись ценик
     * @param priceObjectId ID объекта цен
     */
    private static void updateFieldsOnUpdate(PriceTag priceTag, String priceObjectId) {
        // Each update stamps the time and marks the tag unprinted with no print time, so the
        // changed tag counts as not yet printed. It also sets the price object id, which a newly
        // created tag gets only here.
        priceTag.setUpdateTime(new Date());
        priceTag.setIsPrinted(false);
        priceTag.setPrintTime(null);
        priceTag.setPriceObjectId(priceObjectId);
    }

}
