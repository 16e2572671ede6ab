/*
 * Uploads or removes product images on a scale for the image entries collected in a ScaleDict, and
 * writes the outcome into the load status messages. Only a MERTECH_M_ER scale driven by a
 * MertechMERNetScalesDriver is handled; other scales get a "not supported" message. Images to add
 * are looked up through the dictionary port by key, then merged with the removal entries. Each
 * merged entry goes to the driver with the image folder name from the current settings.
 */
package su.obvaza.meldevex.scale.dict.helper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.artixinterchange.unload.TmcScaleImageDictionaryPort;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.domain.ScaleType;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCashLoad;
import su.obvaza.meldevex.scale.DictLoadAction;
import su.obvaza.meldevex.scale.ScaleDict;
import su.obvaza.netscales.NetScalesDriver;
import su.obvaza.netscales.TmcScaleImageInfo;
import su.obvaza.netscales.shtrih.mertech.MertechMERNetScalesDriver;

public class TmcScaleImageHandler {

    private static final Logger log = LoggerFactory.getLogger(TmcScaleImageHandler.class);
    private static final Logger dbLogger = LoggerFactory.getLogger("db");

    private final TmcScaleImageDictionaryPort tmcScaleImageDictionaryPort;
    protected final SettingsHolder settingsHolder;

    public void sendTmcImage(Scale scale, ScaleDict dict, DictCashLoad scaleLoadStatus,
                             String clusterId, String storeId, NetScalesDriver driver) {
        try {
            // The status starts as OK, and any later error or unsupported message overwrites it,
            // so the last message written is the one kept.
            scaleLoadStatus.setMessageEn("OK. ");
            scaleLoadStatus.setMessageRu("\u041e\u041a. ");

            // Both checks are needed: the scale type and the concrete driver class, which is then
            // cast to reach sendImage and removeImage.
            if (scale.getType() == ScaleType.MERTECH_M_ER && driver instanceof MertechMERNetScalesDriver) {
                MertechMERNetScalesDriver merDriver = (MertechMERNetScalesDriver) driver;

                log.trace("Begin async send of tmc images on {}", scale.getCode());
                Map<TmcScaleImageInfo, DictLoadAction> images = dict.getImagesDict();

                // Only keys that the port returns data for can produce an add entry; keys with no
                // data are dropped from the add side.
                List<TmcScaleImageInfo> imagesData = tmcScaleImageDictionaryPort.findByPKList(images.keySet(), clusterId, storeId);
                Map<TmcScaleImageInfo, DictLoadAction> resultMap = new HashMap<>();
                resultMap.putAll(buildImagesForAddMap(images, imagesData));
                // Removals are put after adds, so for a key present in both maps the
                // REMOVE_TMC_IMAGE action replaces the add.
                resultMap.putAll(buildImagesForRemoveMap(images));
                resultMap.forEach((image, action) -> {
                    // An IOException is caught per image, so one failed image sets the error
                    // message but the remaining images are still processed.
                    try {
                        if (action == DictLoadAction.ADD_TMC_IMAGE) {
                            // The folder name is read from the current settings for each image
                            // rather than once before the loop.
                            merDriver.sendImage(image, settingsHolder.getCurrent().getMertechMerImageFolderName());
                        } else if (action == DictLoadAction.REMOVE_TMC_IMAGE) {
                            merDriver.removeImage(image, settingsHolder.getCurrent().getMertechMerImageFolderName());
                        }
                    } catch (IOException e) {
                        log.error("Error sending/removing tmc image {} for scale {}", image.getPlu(), scale.getCode(), e);
                        scaleLoadStatus.setMessageEn("Unexpected error during tmc images upload");
                        scaleLoadStatus.setMessageRu("Ошибка загрузки изображения товаров на весы");
                    }
                });
                driver.close();
            } else {
                dbLogger.info("Для весов {} не поддержана загрузка изображения товаров", scale.getCode());
                scaleLoadStatus.setMessageEn("Scales does not support tmc images upload");
                scaleLoadStatus.setMessageRu("Для весов не поддержана загрузка изображения товаров");
            }
        } catch (Exception e) {
            // Any other exception, including one from the port lookup, records the error messages
            // and closes the driver.
            dbLogger.info("Ошибка загрузки изображения товаров на весы {}", scale.getCode());
            scaleLoadStatus.setMessageEn("Unexpected error during tmc images upload");
            scaleLoadStatus.setMessageRu("Ошибка загрузки изображения товаров на весы");
            driver.close();
        }
    }

    private Map<TmcScaleImageInfo, DictLoadAction> buildImagesForAddMap(Map<TmcScaleImageInfo, DictLoadAction> images,
                                                                        List<TmcScaleImageInfo> imagesData) {
        Map<TmcScaleImageInfo, DictLoadAction> result = new HashMap<>();

        for (TmcScaleImageInfo image : imagesData) {
            // The lookup key keeps only plu and group code, with the other two fields null. A
            // match returns the dict's action, which may be REMOVE_TMC_IMAGE, and a key with no
            // match defaults to ADD_TMC_IMAGE.
            DictLoadAction action = images.getOrDefault(new TmcScaleImageInfo(image.getPlu(), image.getTmcScaleGroupCode(), null, null), DictLoadAction.ADD_TMC_IMAGE);
            result.put(image, action);
        }

        return result;
    }

    /**
     * Takes removal entries straight from the dict keys without a port lookup, so removing an
     * image needs no stored image data.
     */
    private Map<TmcScaleImageInfo, DictLoadAction> buildImagesForRemoveMap(Map<TmcScaleImageInfo, DictLoadAction> images) {
        Map<TmcScaleImageInfo, DictLoadAction> result = new HashMap<>();

        for (Map.Entry<TmcScaleImageInfo, DictLoadAction> entry : images.entrySet()) {
            TmcScaleImageInfo key = entry.getKey();
            DictLoadAction action = entry.getValue();

            if (action == DictLoadAction.REMOVE_TMC_IMAGE) {
                result.put(key, DictLoadAction.REMOVE_TMC_IMAGE);
            }
        }
        return result;
    }

    public TmcScaleImageHandler(TmcScaleImageDictionaryPort tmcScaleImageDictionaryPort, SettingsHolder settingsHolder) {
        this.tmcScaleImageDictionaryPort = tmcScaleImageDictionaryPort;
        this.settingsHolder = settingsHolder;
    }
}
