/*
 * Maps one parsed queue message to the scale items it affects and what to do with them. The
 * command field picks the case, and each case reads the fields it needs at its own JSON path. It
 * returns an immutable map from TmcScaleId to DictLoadAction with one or two entries. Commands not
 * listed here, and scale-item commands whose group code differs from the given scaleGroup, give
 * null, which the caller skips. A missing field or a wrong JSON type throws from Gson instead.
 */
package su.obvaza.meldevex.scale;

import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonElement;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Static-only helper; the private constructor blocks instances.
 */
public class ScaleDataExtractor {

    private ScaleDataExtractor() {

    }

    private static final String CODE = "code";
    private static final String BARCODE = "barcode";
    private static final String INVENT = "invent";
    private static final String TMCSCALE = "tmcscale";
    private static final String TMC_SCALE_GROUP_CODE = "tmcscalegroupcode";

    public static Map<TmcScaleId, DictLoadAction> getId(JsonElement root, String scaleGroup) {
        // command must be present as a string; a message without it fails here before any case
        // runs.
        String command = root.getAsJsonObject().get("command").getAsString();
        ImmutableMap map = null;
        switch (command) {
            case "addTmc": {
                // The item payload sits under invent.inventcode; only the code slot is filled and
                // the item is added.
                final String code = root.getAsJsonObject().get(INVENT).getAsJsonObject()
                                          .get("inventcode").getAsString();
                map = ImmutableMap.of(new TmcScaleId(code, null, null), DictLoadAction.ADD);

                break;
            }
            case "deleteTmc": {
                // Deletion carries inventcode at the top level, not nested as in addTmc.
                final String code = root.getAsJsonObject().get("inventcode").getAsString();
                map = ImmutableMap.of(new TmcScaleId(code, null, null), DictLoadAction.REMOVE);
                break;
            }
            case "addTmcScale": {
                final String tmcscalegroupcode = root.getAsJsonObject().get(TMCSCALE)
                                                         .getAsJsonObject().get(TMC_SCALE_GROUP_CODE).getAsString();
                // StringUtils.equals tolerates null, but the message value read above is never
                // null, so a scale with no group code never matches.
                if (StringUtils.equals(scaleGroup, tmcscalegroupcode)) {
                    final String code = root.getAsJsonObject().get(TMCSCALE).getAsJsonObject()
                                              .get("tmccode").getAsString();
                    final String barcode = root.getAsJsonObject().get(TMCSCALE).getAsJsonObject()
                                                   .get("tmcscalecode").getAsString();
                    // tmccode fills the code slot and tmcscalecode fills the barcode slot.
                    map = ImmutableMap.of(new TmcScaleId(code, barcode, null), DictLoadAction.ADD);
                }

                break;
            }
            case "deleteTmcScale": {
                // Unlike addTmcScale, the fields here are read from the top level of the message.
                // This case also carries the PLU number, which goes into the third slot.
                final String tmcscalegroupcode = root.getAsJsonObject().get(TMC_SCALE_GROUP_CODE).getAsString();
                if (StringUtils.equals(scaleGroup, tmcscalegroupcode)) {
                    final String code = root.getAsJsonObject().getAsJsonObject()
                                              .get("tmccode").getAsString();
                    final String barcode = root.getAsJsonObject().getAsJsonObject()
                                                   .get("tmcscalecode").getAsString();
                    final int plu = root.getAsJsonObject().getAsJsonObject()
                                            .get("plu").getAsInt();
                    map = ImmutableMap.of(new TmcScaleId(code, barcode, plu), DictLoadAction.REMOVE);
                }
                break;
            }
            case "addBarcode": {
                // addBarcode reads barcode.code and barcode.barcode, so the nested object and one
                // of its fields share the name barcode.
                final String code = root.getAsJsonObject().get(BARCODE)
                                          .getAsJsonObject().get(CODE).getAsString();
                final String barcode = root.getAsJsonObject().get(BARCODE)
                                               .getAsJsonObject().get(BARCODE).getAsString();
                map = ImmutableMap.of(new TmcScaleId(code, barcode, null), DictLoadAction.ADD);
                break;
            }
            case "deleteBarcode": {
                // Deletion gives the barcode as a plain string at the top level, and only the
                // barcode slot is set.
                final String barcode = root.getAsJsonObject().get(BARCODE)
                                               .getAsString();
                map = ImmutableMap.of(new TmcScaleId(null, barcode, null), DictLoadAction.REMOVE);
                break;
            }
            case "deletePrice": {
                final String barcode = root.getAsJsonObject()
                                               .get(BARCODE).getAsString();
                // Price changes put the same value in both the barcode slot and the code slot,
                // each with REPRICE, so the item is repriced whichever way it is keyed. For
                // barcode 2001 the map has (null, 2001, null) and (2001, null, null).
                map = ImmutableMap.of(new TmcScaleId(null, barcode, null), DictLoadAction.REPRICE,
                                      new TmcScaleId(barcode, null, null), DictLoadAction.REPRICE);
                break;
            }
            case "addPrice": {
                final String barcode = root.getAsJsonObject()
                                               .get("price").getAsJsonObject()
                                               .get(BARCODE).getAsString();
                map = ImmutableMap.of(new TmcScaleId(null, barcode, null), DictLoadAction.REPRICE,
                                      new TmcScaleId(barcode, null, null), DictLoadAction.REPRICE);
                break;
            }
            case "clearTmcScale": {
                // An all-null id stands for the whole scale; CLEAR needs no field beyond command.
                map = ImmutableMap.of(new TmcScaleId(null, null, null), DictLoadAction.CLEAR);
                break;
            }
            case "addTmcScalePrice": {
                final String code = root.getAsJsonObject()
                                          .get("tmcscaleprice").getAsJsonObject()
                                          .get(CODE).getAsString();
                // The same double keying as the price cases, with tmcscaleprice.code as the value.
                map = ImmutableMap.of(new TmcScaleId(null, code, null), DictLoadAction.REPRICE,
                                      new TmcScaleId(code, null, null), DictLoadAction.REPRICE);
                break;
            }
            case "deleteTmcScalePrice": {
                final String code = root.getAsJsonObject()
                                          .get(CODE).getAsString();
                map = ImmutableMap.of(new TmcScaleId(null, code, null), DictLoadAction.REPRICE,
                                      new TmcScaleId(code, null, null), DictLoadAction.REPRICE);
                break;
            }
            case "addTmcScaleImage": {
                final int plu = root.getAsJsonObject()
                                          .get("tmcscaleimage").getAsJsonObject()
                                          .get("plu").getAsInt();
                final String tmcscalegroupcode = root.getAsJsonObject()
                                                         .get("tmcscaleimage").getAsJsonObject()
                                                         .get(TMC_SCALE_GROUP_CODE).getAsString();
                // Image entries use the five-argument id: PLU and group code, with no extension on
                // add. The group code is stored here, not compared with scaleGroup.
                map = ImmutableMap.of(new TmcScaleId(null, null, plu, tmcscalegroupcode, null),
                                      DictLoadAction.ADD_TMC_IMAGE);
                break;
            }
            case "deleteTmcScaleImage": {
                final int plu = root.getAsJsonObject()
                                          .get("plu").getAsInt();
                final String tmcscalegroupcode = root.getAsJsonObject()
                                                         .get(TMC_SCALE_GROUP_CODE).getAsString();
                final String extension = root.getAsJsonObject()
                                                     .get("extension").getAsString();
                // Removal also carries the file extension, read from the top level together with
                // plu and the group code.
                map = ImmutableMap.of(new TmcScaleId(null, null, plu, tmcscalegroupcode, extension),
                                      DictLoadAction.REMOVE_TMC_IMAGE);
                break;
            }
        }

        return map;
    }
}
