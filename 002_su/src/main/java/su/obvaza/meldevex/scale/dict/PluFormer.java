/*
 * Turns a dictionary of pending scale changes into PLU add and remove commands, and image
 * commands, for one network scale. makePlu groups the container's nodes by action and attaches the
 * TmcScale records read through the informer for this scale's group. It then replays the nodes in
 * their order to settle one final action per TmcScale, and emits removals before additions through
 * the given consumers. createAddPlu builds each added PLU from product, price and settings data;
 * on a bad PLU number, code, label number or prefix it throws NetScalesException before any added
 * PLU is passed on. The barcodes or codes that were added or repriced go back to the dictionary,
 * which schedules the next reprices.
 */
package su.obvaza.meldevex.scale.dict;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiConsumer;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.artixinterchange.domain.ComplexTmc;
import su.obvaza.artixinterchange.domain.TmcScale;
import su.obvaza.artixinterchange.info.TmcScaleInformer;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.domain.ScaleType;
import su.obvaza.meldevex.scale.DictLoadAction;
import su.obvaza.meldevex.scale.TmcScaleId;
import su.obvaza.netscales.PLU;
import su.obvaza.netscales.PLUType;
import su.obvaza.netscales.TmcScaleImageInfo;
import su.obvaza.netscales.exception.NetScalesException;

public class PluFormer {

    private static final Logger log = LoggerFactory.getLogger(PluFormer.class);

    private final TmcScaleInformer tmcScaleInformer;
    private final SettingsHolder settingsHolder;

    private final Scale scale;
    /**
     * Decides whether createAddPlu tries discount prices before regular ones; makePlu also hands
     * it to createNextReprices.
     */
    private final boolean discountScalePriceEnable;

    private static final String LOG_REMOVE_PLU = "remove plu:{}";
    private static final String LOG_CREATE_PLU = "create plu:{}";

    /**
     * Warnings about bad source data are written here as well as to the class logger, mostly just
     * before an exception is thrown.
     */
    private final static Logger dbLogger = LoggerFactory.getLogger("db");

    public PluFormer(Scale scale, TmcScaleInformer tmcScaleInformer, SettingsHolder settingsHolder,
                     boolean discountScalePriceEnable) {
        this.tmcScaleInformer = tmcScaleInformer;
        this.settingsHolder = settingsHolder;
        this.scale = scale;
        this.discountScalePriceEnable = discountScalePriceEnable;
    }

    /**
     * The consumers are called in a fixed sequence. Image commands come during the first pass,
     * then removals by PLU number, then removals from the settled map, then additions. A
     * NetScalesException from createAddPlu stops the run after the removals have already been
     * emitted.
     */
    public void makePlu(ScaleModernDict scaleModernDict, BiConsumer<PLU, DictLoadAction> pluConsumer,
                        BiConsumer<TmcScaleImageInfo, DictLoadAction> imageConsumer) throws NetScalesException {
        Map<TmcScaleId, TmcScaleNode> container = scaleModernDict.getContainer();

        Set<Pair<String, String>> addWithBarcodesAndTmcCodes = new HashSet<>();
        Set<String> addOnlyWithBarcodes = new HashSet<>();
        Set<String> addOnlyWithCodes = new HashSet<>();

        Map<TmcScaleId, TmcScaleNode> tmcScaleNodesWithPlu = new HashMap<>();

        Set<Pair<String, String>> removeWithBarcodesAndTmcCodes = new HashSet<>();
        Set<String> removeOnlyWithBarcodes = new HashSet<>();
        Set<String> removeOnlyWithCodes = new HashSet<>();

        Set<Pair<String, String>> repriceWithBarcodesAndTmcCodes = new HashSet<>();
        Set<String> repriceOnlyWithBarcodes = new HashSet<>();
        Set<String> repriceOnlyWithCodes = new HashSet<>();

        // Each action keeps its own three lookup groups, so records read for an ADD node never
        // land on a REPRICE or REMOVE node through these sets.
        for (TmcScaleNode tmcScaleNode : container.values()) {
            if (tmcScaleNode.getAction() == DictLoadAction.ADD) {
                enrichContainers(tmcScaleNode.getTmcScaleId(), addWithBarcodesAndTmcCodes, addOnlyWithBarcodes, addOnlyWithCodes);
            } else if (tmcScaleNode.getAction() == DictLoadAction.REPRICE) {
                enrichContainers(tmcScaleNode.getTmcScaleId(), repriceWithBarcodesAndTmcCodes, repriceOnlyWithBarcodes,
                        repriceOnlyWithCodes);
            } else if (tmcScaleNode.getAction() == DictLoadAction.REMOVE) {
                // A REMOVE without a PLU number is resolved like ADD and REPRICE, by barcode
                // and/or code.
                if (tmcScaleNode.getTmcScaleId().getPlu() == null) {
                    enrichContainers(tmcScaleNode.getTmcScaleId(), removeWithBarcodesAndTmcCodes, removeOnlyWithBarcodes,
                            removeOnlyWithCodes);
                } else {
                    TmcScaleId tmcScaleId = tmcScaleNode.getTmcScaleId();
                    // The node is re-keyed with a null PLU so it matches the ids the enrich
                    // methods build for lookup; the node object itself is shared with the
                    // container.
                    tmcScaleNodesWithPlu.put(new TmcScaleId(tmcScaleId.getCode(), tmcScaleId.getBarcode(), null), tmcScaleNode);
                }
            } else if (tmcScaleNode.getAction() == DictLoadAction.ADD_TMC_IMAGE || tmcScaleNode.getAction() == DictLoadAction.REMOVE_TMC_IMAGE) {
                // Image nodes are forwarded at once and skipped in the ordered pass below.
                imageConsumer.accept(new TmcScaleImageInfo(tmcScaleNode.getTmcScaleId().getPlu(), tmcScaleNode.getTmcScaleId().getTmcGroupCode(),
                        tmcScaleNode.getTmcScaleId().getExtension()), tmcScaleNode.getAction());
            }
        }

        // Each enrich call fills only the nodes whose id has the shape of its lookup key: both
        // values, barcode only, or code only.
        enrichDictByTmcScaleByBarcodesAndTmcCodes(addWithBarcodesAndTmcCodes, container);
        enrichDictByTmcScaleByBarcodes(addOnlyWithBarcodes, container);
        enrichDictByTmcScaleByTmcCodes(addOnlyWithCodes, container);

        enrichDictByTmcScaleByBarcodesAndTmcCodes(repriceWithBarcodesAndTmcCodes, container);
        enrichDictByTmcScaleByBarcodes(repriceOnlyWithBarcodes, container);
        enrichDictByTmcScaleByTmcCodes(repriceOnlyWithCodes, container);

        enrichDictByTmcScaleByBarcodesAndTmcCodes(removeWithBarcodesAndTmcCodes, container);
        enrichDictByTmcScaleByBarcodes(removeOnlyWithBarcodes, container);
        enrichDictByTmcScaleByTmcCodes(removeOnlyWithCodes, container);

        // This attaches TmcScale records to the PLU-bearing REMOVE nodes, so their records also
        // enter the settled map below.
        workWithRemoveCommandWithPlu(tmcScaleNodesWithPlu);

        Set<Integer> pluNumbersForRemove = new HashSet<>();
        Set<String> barcodesForReprice = new HashSet<>();
        Map<TmcScale, DictLoadAction> mapForLoading = new HashMap<>();
        Map<TmcScaleId, DictLoadAction> mapForCurrentStatus = new HashMap<>();

        // Nodes are replayed by ascending order, so a later node overwrites an earlier one's entry
        // in mapForLoading and mapForCurrentStatus.
        container.values().stream().sorted(Comparator.comparing(TmcScaleNode::getOrder)).forEach(tmcScaleNode -> {
            if (tmcScaleNode.getAction() != DictLoadAction.ADD_TMC_IMAGE && tmcScaleNode.getAction() != DictLoadAction.REMOVE_TMC_IMAGE) {
                Set<TmcScale> tmcScales = tmcScaleNode.getTmcScales();

                // Only REMOVE nodes that carry a PLU number feed the removal-by-number set.
                if (tmcScaleNode.getAction() == DictLoadAction.REMOVE && tmcScaleNode.getTmcScaleId().getPlu() != null) {
                    pluNumbersForRemove.add(tmcScaleNode.getTmcScaleId().getPlu());
                    mapForCurrentStatus.put(tmcScaleNode.getTmcScaleId(), tmcScaleNode.getAction());
                } else if (tmcScaleNode.getAction() == DictLoadAction.ADD) {
                    if (CollectionUtils.isNotEmpty(tmcScales)) {
                        for (TmcScale tmcScale : tmcScales) {
                            // An ADD cancels an earlier removal of the same PLU number. For
                            // example, REMOVE with PLU 5 at order 1, then an ADD whose record has
                            // PLU 5 at order 2, leaves no separate removal of 5. With the order
                            // reversed, 5 stays in the set.
                            pluNumbersForRemove.remove(tmcScale.getPlu());
                        }
                    }
                    // The barcode is preferred; the code is used only when the barcode is empty.
                    if (StringUtils.isNotEmpty(tmcScaleNode.getTmcScaleId().getBarcode())) {
                        barcodesForReprice.add(tmcScaleNode.getTmcScaleId().getBarcode());
                    } else if (StringUtils.isNotEmpty(tmcScaleNode.getTmcScaleId().getCode())) {
                        barcodesForReprice.add(tmcScaleNode.getTmcScaleId().getCode());
                    }
                    mapForCurrentStatus.put(tmcScaleNode.getTmcScaleId(), tmcScaleNode.getAction());
                } else if (tmcScaleNode.getAction() == DictLoadAction.REPRICE) {
                    DictLoadAction currentStatus = mapForCurrentStatus.get(tmcScaleNode.getTmcScaleId());
                    // A REPRICE after a REMOVE recorded for the same id is ignored here and adds
                    // nothing to barcodesForReprice.
                    if (!Objects.equals(currentStatus, DictLoadAction.REMOVE)) {
                        mapForCurrentStatus.put(tmcScaleNode.getTmcScaleId(), tmcScaleNode.getAction());
                        if (StringUtils.isNotEmpty(tmcScaleNode.getTmcScaleId().getBarcode())) {
                            barcodesForReprice.add(tmcScaleNode.getTmcScaleId().getBarcode());
                        } else if (StringUtils.isNotEmpty(tmcScaleNode.getTmcScaleId().getCode())) {
                            barcodesForReprice.add(tmcScaleNode.getTmcScaleId().getCode());
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(tmcScales)) {
                    for (TmcScale tmcScale : tmcScales) {
                        if (tmcScaleNode.getAction() == DictLoadAction.REPRICE) {
                            // A reprice never revives a record already marked for removal. For
                            // example, REMOVE at order 1 then REPRICE at order 2 leaves REMOVE,
                            // while a later ADD at order 3 would still turn it into ADD.
                            if (mapForLoading.containsKey(tmcScale) && mapForLoading.get(tmcScale) == DictLoadAction.REMOVE) {
                                continue;
                            }
                            log.trace("put to base map key = {}, action = {}", tmcScale, tmcScaleNode.getAction());
                            // A reprice is loaded as a full ADD, so the PLU is rebuilt with its
                            // current data.
                            mapForLoading.put(tmcScale, DictLoadAction.ADD);
                        } else {
                            log.trace("put to base map key = {}, action = {}", tmcScale, tmcScaleNode.getAction());
                            // ADD and REMOVE nodes store their own action, overwriting whatever an
                            // earlier node set.
                            mapForLoading.put(tmcScale, tmcScaleNode.getAction());
                        }
                    }
                }
            }
        });

        // Removals by PLU number go out first, followed by removals of the settled records.
        for (Integer pluNumber : pluNumbersForRemove) {
            PLU plu = new PLU();
            plu.setPluNumber(pluNumber);
            log.trace(LOG_REMOVE_PLU, plu);
            pluConsumer.accept(plu, DictLoadAction.REMOVE);
        }

        Map<String, TmcScale> tmcScalesForAdd = new HashMap<>();

        // mapForLoading is a HashMap, so removals come out in no fixed order.
        for (Map.Entry<TmcScale, DictLoadAction> entry : mapForLoading.entrySet()) {
            if (entry.getValue() == DictLoadAction.REMOVE) {
                PLU plu = new PLU();
                plu.setPluNumber(entry.getKey().getPlu());
                pluConsumer.accept(plu, DictLoadAction.REMOVE);
                log.trace(LOG_REMOVE_PLU, plu);
            } else if (entry.getValue() == DictLoadAction.ADD) {
                log.trace("put to adding map key = {}, action = {}", entry.getKey().getTmcscalecode(), entry.getKey());
                // Records sharing a scale code collapse to one entry, and whichever is iterated
                // last wins; that code is also the lookup key in createAddPlu.
                tmcScalesForAdd.put(entry.getKey().getTmcscalecode(), entry.getKey());
            }
        }

        for (Map.Entry<PLU, DictLoadAction> entry : createAddPlu(tmcScalesForAdd).entrySet()) {
            pluConsumer.accept(entry.getKey(), entry.getValue());
        }

        // The barcodes or codes gathered from ADD and accepted REPRICE nodes seed the next reprice
        // schedule.
        scaleModernDict.createNextReprices(barcodesForReprice, discountScalePriceEnable);
    }

    /**
     * Returns an empty map for an empty input. Otherwise it builds one PLU for each product the
     * informer returns for the given scale codes, skipping products that have no matching record
     * and zero-priced ones when the setting asks for that.
     */
    private Map<PLU, DictLoadAction> createAddPlu(Map<String, TmcScale> tmcScalesForAdd) throws NetScalesException {
        Map<PLU, DictLoadAction> result = new HashMap<>();
        if (MapUtils.isNotEmpty(tmcScalesForAdd)) {
            // These four scale types get no default prefix; only a prefix stored on the record is
            // sent to them.
            boolean fillDefaultPrefix = scale.getType() != ScaleType.SHTRIH && scale.getType() != ScaleType.SHTRIH_16
                    && scale.getType() != ScaleType.MERTECH && scale.getType() != ScaleType.MERTECH_M_ER;
            Integer labelNumber = scale.getLabelNumber();

            Set<String> barcodes = tmcScalesForAdd.keySet();
            List<ComplexTmc> complexTmcByBarcodes = tmcScaleInformer.findComplexTmcByBarcode(barcodes, settingsHolder.getCurrent().useTmcBcodeInsteadBarcode());

            Map<String, BigDecimal> tPricesByBarcodes = tmcScaleInformer.findPricesByBarcodes(barcodes);
            Set<String> tmcCodes = new HashSet<>();
            for (TmcScale tmcScale : tmcScalesForAdd.values()) {
                // Products whose scale code has no regular price are retried by their tmc code,
                // and only those tmc codes are queried below.
                if (!tPricesByBarcodes.containsKey(tmcScale.getTmcscalecode())) {
                    tmcCodes.add(tmcScale.getTmccode());
                }
            }
            Map<String, BigDecimal> tPricesByTmcCodes = tmcScaleInformer.findPricesByBarcodes(tmcCodes);

            for (ComplexTmc complexTmc : complexTmcByBarcodes) {
                String barcode = complexTmc.getBarcode();
                TmcScale tmcScale = tmcScalesForAdd.get(barcode);

                // A product with no matching record is logged and skipped rather than failing the
                // batch.
                if (tmcScale == null) {
                    dbLogger.warn("По заданному штрих-коду: {} не найдена запись из справочника `Товары на весы`. ", barcode);
                    log.warn("Barcode: {} is missing TmcScale pair. Skip PLU with given barcode.", barcode);
                    continue;
                }

                // A missing PLU number fails the whole batch, because the scale cannot address the
                // item.
                if (tmcScale.getPlu() == null) {
                    dbLogger.warn("Номер PLU для штрих-кода не установлен: {}", barcode);
                    throw new NetScalesException("Unloading of the PLU to the scales was interrupted because one of the barcodes is missing a PLU number");
                }

                PLU plu = new PLU();

                try {
                    plu.setTmcCodeRaw(barcode);
                    // The barcode is kept raw and also parsed as an int. A non-numeric value, or
                    // one beyond the int range, throws NumberFormatException and fails the batch.
                    plu.setTmcCode(Integer.parseInt(barcode));
                } catch (NumberFormatException e) {
                    dbLogger.warn("Код товара содержит недопустимое значение: {}", barcode);
                    log.error(e.getMessage(), e);
                    throw new NetScalesException("Tmccode must have numeric format", e);
                }

                // A unit flag that is non-zero means weighed goods; a null or zero flag means
                // piece goods. A product without a unit is treated as weighed.
                if (complexTmc.getMeasure() != null) {
                    Integer flag = tmcScaleInformer.findUnitFlagByCode(complexTmc.getMeasure());
                    if (flag != null && flag != 0) {
                        plu.setPluType(PLUType.WEIGHT);
                    } else {
                        plu.setPluType(PLUType.PIECE);
                    }
                } else {
                    plu.setPluType(PLUType.WEIGHT);
                }
                if (labelNumber != null) {
                    // The scale-wide label number is checked again for every product and must lie
                    // in 0..99.
                    if (labelNumber < 0 || labelNumber > 99) {
                        dbLogger.warn("Номер формата этикеток должен быть в диапазоне [0..99]. Недопустимое значение: {}", labelNumber);
                        throw new NetScalesException("Label number must be in the range [0..99]");
                    }
                    plu.setLabelNumber(labelNumber);
                }

                // A prefix on the record takes precedence and must lie in 0..99. Otherwise a
                // configured weight or piece prefix is used when the scale type allows defaults.
                if (tmcScale.getPrefix() != null) {
                    if (tmcScale.getPrefix() < 0 || tmcScale.getPrefix() > 99) {
                        dbLogger.warn("Префикс штрихкода должен быть в диапазоне [0..99]. Недопустимое значение: {}", tmcScale.getPrefix());
                        throw new NetScalesException("Prefix must be in the range [0..99]");
                    }
                    plu.setPrefix(tmcScale.getPrefix());
                } else if (fillDefaultPrefix) {
                    if (plu.getPluType() == PLUType.WEIGHT) {
                        plu.setPrefix(settingsHolder.getCurrent().getScalesBarcodePrefixWeight());
                    } else if (plu.getPluType() == PLUType.PIECE) {
                        plu.setPrefix(settingsHolder.getCurrent().getScalesBarcodePrefixPiece());
                    }
                }

                plu.setPluNumber(tmcScale.getPlu());
                plu.setName(complexTmc.getName());
                BigDecimal price;
                // With discounts enabled, the sources are tried in this order: discount by scale
                // code, discount by tmc code, regular by scale code, regular by tmc code. The
                // discount maps are queried again for each product.
                if (discountScalePriceEnable) {
                    Map<String, BigDecimal> discountPricesByBarcodes = tmcScaleInformer.findDiscountPricesByBarcodes(barcodes);
                    Map<String, BigDecimal> discountPricesByTmcCodes = tmcScaleInformer.findDiscountPricesByBarcodes(tmcCodes);
                    price = getPriceForPlu(tmcScale.getTmcscalecode(), tmcScale.getTmccode(), complexTmc.getPrice(),
                            discountPricesByBarcodes, discountPricesByTmcCodes, tPricesByBarcodes, tPricesByTmcCodes);
                } else {
                    price = getPriceForPlu(tmcScale.getTmcscalecode(), tmcScale.getTmccode(), complexTmc.getPrice(),
                            tPricesByBarcodes, tPricesByTmcCodes);
                }
                plu.setPrice(price);
                plu.setIngredients(tmcScale.getIngredients());
                plu.setProducedDate(tmcScale.getProduceddate());
                plu.setSellByDate(tmcScale.getSellbydate());
                plu.setSellByTime(tmcScale.getSellbytime());
                // A department number is sent only to CAS scales, and only when the scale has one.
                if (scale.getType() == ScaleType.CAS && scale.getDeptCode() != null) {
                    plu.setDeptNumber(scale.getDeptCode());
                }

                // When the setting is true, an item whose resolved price is exactly zero, e.g.
                // 0.00, is not added.
                if (BigDecimal.ZERO.compareTo(price) == 0 && BooleanUtils.isTrue(settingsHolder.getCurrent().isUnloadTmcWithZeroPriceEnabled())) {
                    log.warn("Tmc with name: {}, tmcCode: {}, barcode: {} and PLU number: {} will not be loaded due the setting 'Unload tmc with zero price'",
                            plu.getName(), plu.getTmcCode(), plu.getTmcCodeRaw(), plu.getPluNumber());
                    continue;
                }

                result.put(plu, DictLoadAction.ADD);
                log.trace(LOG_CREATE_PLU, plu);
            }
        }
        return result;
    }

    // First price found in the sources (by scale code, then by tmc code); otherwise the tmc price if non-negative, else zero
    @SafeVarargs
    private static BigDecimal getPriceForPlu(String tmcScaleCode, String tmcCode, BigDecimal tmcPrice, Map<String, BigDecimal>... priceSources) {
        for (Map<String, BigDecimal> source : priceSources) {
            if (source != null) {
                // Within one source, the scale code is looked up before the tmc code. For example,
                // if the first source has neither key and the second maps the tmc code to 12.50,
                // the result is 12.50 even when a later source holds the scale code.
                BigDecimal price = source.getOrDefault(tmcScaleCode, source.get(tmcCode));
                if (price != null) {
                    return price;
                }
            }
        }

        // A null or negative tmc price falls back to zero, so the result is never null unless a
        // source maps a key to null.
        return tmcPrice != null && tmcPrice.compareTo(BigDecimal.ZERO) >= 0 ? tmcPrice : BigDecimal.ZERO;
    }

    /**
     * Reads records for (barcode, code) pairs within this scale's group and attaches each to the
     * node whose id is (code, barcode, null); records with no such node are dropped.
     */
    private void enrichDictByTmcScaleByBarcodesAndTmcCodes(Set<Pair<String, String>> ids, Map<TmcScaleId, TmcScaleNode> tmcScalesNodes) {
        List<TmcScale> tmcScales = tmcScaleInformer.readTmcScalesByBarcodesAndCodes(ids, scale.getTmcscalegroupcode());
        if (CollectionUtils.isNotEmpty(tmcScales)) {
            for (TmcScale tmcScale : tmcScales) {
                // The constructor takes code first and barcode second, while the query pairs hold
                // barcode first.
                TmcScaleId tmcScaleId = new TmcScaleId(tmcScale.getTmccode(), tmcScale.getTmcscalecode(), null);
                TmcScaleNode tmcScaleNode = tmcScalesNodes.get(tmcScaleId);
                if (tmcScaleNode != null) {
                    tmcScaleNode.addTmcScale(tmcScale);
                }
            }
        }
    }

    private void enrichDictByTmcScaleByBarcodes(Set<String> ids, Map<TmcScaleId, TmcScaleNode> tmcScalesNodes) {
        List<TmcScale> tmcScales = tmcScaleInformer.readTmcScalesByBarcodes(ids, scale.getTmcscalegroupcode());
        if (CollectionUtils.isNotEmpty(tmcScales)) {
            for (TmcScale tmcScale : tmcScales) {
                // Barcode-only ids carry a null code, so records here match only nodes that were
                // keyed without a code.
                TmcScaleId tmcScaleId = new TmcScaleId(null, tmcScale.getTmcscalecode(), null);
                TmcScaleNode tmcScaleNode = tmcScalesNodes.get(tmcScaleId);
                if (tmcScaleNode != null) {
                    tmcScaleNode.addTmcScale(tmcScale);
                }
            }
        }
    }

    private void enrichDictByTmcScaleByTmcCodes(Set<String> ids, Map<TmcScaleId, TmcScaleNode> tmcScalesNodes) {
        List<TmcScale> tmcScales = tmcScaleInformer.readTmcScalesByTmcCodes(ids, scale.getTmcscalegroupcode());
        if (CollectionUtils.isNotEmpty(tmcScales)) {
            for (TmcScale tmcScale : tmcScales) {
                // Code-only ids carry a null barcode, the mirror of the barcode-only lookup.
                TmcScaleId tmcScaleId = new TmcScaleId(tmcScale.getTmccode(), null, null);
                TmcScaleNode tmcScaleNode = tmcScalesNodes.get(tmcScaleId);
                if (tmcScaleNode != null) {
                    tmcScaleNode.addTmcScale(tmcScale);
                }
            }
        }
    }

    /**
     * Sorts one id into exactly one group by which values are non-empty. An id with both empty
     * goes nowhere, so its node gets no records and later contributes nothing to the loading map.
     */
    private static void enrichContainers(TmcScaleId tmcScaleId, Set<Pair<String, String>> withBarcodesAndTmcCodes,
                                         Set<String> onlyWithBarcodes, Set<String> onlyWithCodes) {
        if (StringUtils.isNotEmpty(tmcScaleId.getBarcode()) && StringUtils.isNotEmpty(tmcScaleId.getCode())) {
            withBarcodesAndTmcCodes.add(Pair.of(tmcScaleId.getBarcode(), tmcScaleId.getCode()));
        } else if (StringUtils.isNotEmpty(tmcScaleId.getBarcode())) {
            onlyWithBarcodes.add(tmcScaleId.getBarcode());
        } else if (StringUtils.isNotEmpty(tmcScaleId.getCode())) {
            onlyWithCodes.add(tmcScaleId.getCode());
        }
    }

    /**
     * Runs the same three-way grouping and enrichment over the re-keyed REMOVE nodes. Because
     * these are the container's node objects, the attached records show up in makePlu's ordered
     * pass.
     */
    private void workWithRemoveCommandWithPlu(Map<TmcScaleId, TmcScaleNode> tmcScaleNodes) {
        Set<Pair<String, String>> withBarcodesAndTmcCodes = new HashSet<>();
        Set<String> onlyWithBarcodes = new HashSet<>();
        Set<String> onlyWithCodes = new HashSet<>();

        for (Map.Entry<TmcScaleId, TmcScaleNode> entry : tmcScaleNodes.entrySet()) {
            enrichContainers(entry.getKey(), withBarcodesAndTmcCodes, onlyWithBarcodes, onlyWithCodes);
        }

        enrichDictByTmcScaleByBarcodesAndTmcCodes(withBarcodesAndTmcCodes, tmcScaleNodes);
        enrichDictByTmcScaleByBarcodes(onlyWithBarcodes, tmcScaleNodes);
        enrichDictByTmcScaleByTmcCodes(onlyWithCodes, tmcScaleNodes);
    }
}
