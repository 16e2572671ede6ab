/*
 * Exposes REST endpoints under /systemLoyalty that read, replace and clear five description texts
 * kept on a DiscountSystem record. Every endpoint saves the routing manager's current lookup,
 * points it at the requested clusterId and shopId, and works through the repository. A finally
 * block then puts the saved lookup back, so repository calls hit the chosen cluster and the
 * earlier routing returns even on error. Only the first record from findAll is used; writes create
 * a new DiscountSystem when none exists. The root endpoints exchange all five fields as Base64
 * values in a map, while each per-field endpoint sends and receives the raw text.
 */
package su.obvaza.meldevex.rest.controller;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.dao.DiscountSystemRepository;
import su.obvaza.meldevex.dao.domain.DiscountSystem;
import su.obvaza.routing.connection.MeldevexArtixcsRoutingDataSourceManager;
import su.obvaza.routing.connection.WrongAccountingClusterException;

@RestController
@RequestMapping(value = "/systemLoyalty")
public class LoyaltySystems {

    private static final Logger log = LoggerFactory.getLogger(LoyaltySystems.class);

    /**
     * These five keys are shared by the map that getLoyalty returns and the body that setLoyalty
     * reads, so a client can send a GET result straight back with PUT.
     */
    public static final String DISCOUNT = "discountSystem";

    public static final String BONUS_EARN = "bonusEarnSystem";

    public static final String BONUS_LIMIT = "bonusLimitSystem";

    public static final String BONUS_PERIODIC = "bonusPeriodicSystem";

    public static final String SECOND_DISCOUNT = "secondDiscountSystem";

    @Autowired
    private DiscountSystemRepository discountSystemRepository;

    /**
     * The lookup held by this manager is the state each endpoint switches and then restores, and
     * it decides which data source the repository queries.
     */
    @Autowired
    private MeldevexArtixcsRoutingDataSourceManager dictionaryRoutingDataSource;

    /**
     * Turns the text into UTF-8 bytes, Base64-encodes them and returns the ASCII result as a
     * String. For example, "ab" (bytes 0x61 0x62) becomes "YWI=".
     */
    private static String encodeToBase64(String source) {
        return new String(Base64.encodeBase64(source.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }

    /**
     * Reverses encodeToBase64, so decoding "YWI=" gives back "ab".
     */
    private static String decodeFromBase64(String source) {
        return new String(Base64.decodeBase64(source.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }

    /**
     * Despite its name, this decodes the Base64 value stored under the key. It returns null when
     * the key is absent or its value is empty, and setLoyalty then stores that null, which clears
     * the field. A non-string value fails on the cast.
     */
    private static String getValueAsBase64(String attribute, ModelMap model) {
        if (model.containsAttribute(attribute) && StringUtils.isNotEmpty((String) model.get(attribute))) {
            return decodeFromBase64(((String) model.get(attribute)));
        }

        return null;
    }

    /**
     * Returns the first stored record, or a new unsaved DiscountSystem when the repository is
     * empty. The caller's save is what stores the new record.
     */
    private DiscountSystem getSystem() {
        Iterator<DiscountSystem> it = discountSystemRepository.findAll().iterator();
        if (it.hasNext()) {
            return it.next();
        }

        return new DiscountSystem();
    }

    //-------------------------------
    //--- Все системы
    //-------------------------------

    @GetMapping
    public ModelMap getLoyalty(@RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                               @RequestParam(value = "shopId", required = false, defaultValue = "All") String shopId) {
        try {
            ModelMap model = new ModelMap();

            // The previous lookup is captured before switching so the finally block can restore
            // it. Without that, later repository use through this manager would stay on the
            // requested cluster.
            String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
            // When the parameters are absent, clusterId is the empty string and shopId is "All".
            dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);
            try {

            // The loop always breaks after the first record, so at most one record is read. An
            // empty repository leaves the model empty.
            for (DiscountSystem system : discountSystemRepository.findAll()) {
                // Fields that are null or empty are left out of the map instead of being sent as
                // empty strings. A stored discount description "ab" appears as discountSystem =
                // "YWI=".
                if (StringUtils.isNotEmpty(system.getDiscSystemDesc())) {
                    model.addAttribute(DISCOUNT, encodeToBase64(system.getDiscSystemDesc()));
                }
                if (StringUtils.isNotEmpty(system.getEarnBonusSystemDesc())) {
                    model.addAttribute(BONUS_EARN, encodeToBase64(system.getEarnBonusSystemDesc()));
                }
                if (StringUtils.isNotEmpty(system.getLimitBonusSystemDesc())) {
                    model.addAttribute(BONUS_LIMIT, encodeToBase64(system.getLimitBonusSystemDesc()));
                }

                if (StringUtils.isNotEmpty(system.getPeriodicImpactsSystemDesc())) {
                    model.addAttribute(BONUS_PERIODIC, encodeToBase64(system.getPeriodicImpactsSystemDesc()));
                }

                if (StringUtils.isNotEmpty(system.getSecondDiscSystemDesc())) {
                    model.addAttribute(SECOND_DISCOUNT, encodeToBase64(system.getSecondDiscSystemDesc()));
                }

                // This break stops the loop at the first record.
                break;
            }

            return model;
            } finally {
                // Runs after the return value is computed or when an exception escapes, so routing
                // is always reset before the catch below sees the error.
                dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            // On WrongAccountingClusterException the error is logged and rethrown as a bad request
            // instead of a map.
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    @PutMapping
    public void setLoyalty(@RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                               @RequestParam(value = "shopId", required = false, defaultValue = "All") String shopId,
                               @RequestBody ModelMap model) {
        try {
            String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
            // Routing must be switched before getSystem, so the record is read from and saved to
            // the requested cluster.
            dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);
            try {

            DiscountSystem system = getSystem();
            // All five fields are overwritten, so this is a full replace and not a merge. A body
            // of {discountSystem: "YWI="} stores "ab" as the discount text and sets the other four
            // fields to null.
            system.setDiscSystemDesc(getValueAsBase64(DISCOUNT, model));
            system.setEarnBonusSystemDesc(getValueAsBase64(BONUS_EARN, model));
            system.setLimitBonusSystemDesc(getValueAsBase64(BONUS_LIMIT, model));
            system.setPeriodicImpactsSystemDesc(getValueAsBase64(BONUS_PERIODIC, model));
            system.setSecondDiscSystemDesc(getValueAsBase64(SECOND_DISCOUNT, model));
            // Saves the record that getSystem returned, or the new one when the repository was
            // empty.
            discountSystemRepository.save(system);

            } finally {
                // Restores the previous lookup after the save or after a failed save.
                dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            // Logged and rethrown like the root GET endpoint, so the caller gets the same error
            // type.
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    //-------------------
    //--- Скидки
    //-------------------
    @GetMapping("/discount")
    public String getDiscountSystem(@RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                                    @RequestParam(value = "shopId", required = false, defaultValue = "All") String shopId) {
        try {
            String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
            dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);
            try {

            // Stays null when the repository is empty or the first record has no discount text.
            String result = null;
            for (DiscountSystem discountSystem : discountSystemRepository.findAll()) {
                // Returns the stored text as it is, without the Base64 encoding that getLoyalty
                // applies.
                result = discountSystem.getDiscSystemDesc();
                break;
            }

            return result;
            } finally {
                dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    @PutMapping("/discount")
    public void setDiscountSystem(@RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                                  @RequestParam(value = "shopId", required = false, defaultValue = "All") String shopId,
                                  @RequestBody String discountSystem) {
        try {
            String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
            dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);
            try {

            // The write reuses the first record, or creates one, so the other four fields keep
            // their stored values.
            DiscountSystem system = getSystem();
            // The request body is stored verbatim; no Base64 decoding is done on this path.
            system.setDiscSystemDesc(discountSystem);
            discountSystemRepository.save(system);

            } finally {
                dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    @DeleteMapping("/discount")
    public void deleteDiscountSystem(@RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                                     @RequestParam(value = "shopId", required = false, defaultValue = "All") String shopId) {
        try {
            String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
            dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);
            try {

            DiscountSystem system = getSystem();
            // Clears only the discount field and saves. The record and its other four fields stay,
            // so later reads of this field return null.
            system.setDiscSystemDesc(null);
            discountSystemRepository.save(system);

            } finally {
                dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    //-------------------
    //--- Начисление бонусов
    //-------------------
    @GetMapping("/bonusEarn")
    public String getBonusEarnSystem(@RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                                    @RequestParam(value = "shopId", required = false, defaultValue = "All") String shopId) {
        try {
            String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
            dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);
            try {

            String result = null;
            for (DiscountSystem discountSystem : discountSystemRepository.findAll()) {
                // The earn-bonus text from the first record is returned raw; the result is null
                // when there is no record or the field is unset.
                result = discountSystem.getEarnBonusSystemDesc();
                break;
            }

            return result;
            } finally {
                dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    @PutMapping("/bonusEarn")
    public void setBonusEarnSystem(@RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                                  @RequestParam(value = "shopId", required = false, defaultValue = "All") String shopId,
                                  @RequestBody String bonusEarnSystem) {
        try {
            String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
            dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);
            try {

            DiscountSystem system = getSystem();
            // Only the earn-bonus field is replaced with the raw body; the other fields on the
            // record are kept.
            system.setEarnBonusSystemDesc(bonusEarnSystem);
            discountSystemRepository.save(system);

            } finally {
                dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    @DeleteMapping("/bonusEarn")
    public void deleteBonusEarnSystem(@RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                                     @RequestParam(value = "shopId", required = false, defaultValue = "All") String shopId) {
        try {
            String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
            dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);
            try {

            DiscountSystem system = getSystem();
            // Sets only the earn-bonus field to null. getLoyalty then omits bonusEarnSystem from
            // its map.
            system.setEarnBonusSystemDesc(null);
            discountSystemRepository.save(system);

            } finally {
                dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    //-------------------
    //--- Лимиты
    //-------------------
    @GetMapping("/bonusLimit")
    public String getBonusLimitSystem(@RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                                      @RequestParam(value = "shopId", required = false, defaultValue = "All") String shopId) {
        try {
            String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
            dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);
            try {

            // Stays null when the repository is empty.
            String result = null;
            for (DiscountSystem discountSystem : discountSystemRepository.findAll()) {
                // Like the other single-field reads, this returns plain text and not Base64.
                result = discountSystem.getLimitBonusSystemDesc();
                break;
            }

            return result;
            } finally {
                dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    @PutMapping("/bonusLimit")
    public void setBonusLimitSystem(@RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                                    @RequestParam(value = "shopId", required = false, defaultValue = "All") String shopId,
                                    @RequestBody String bonusLimitSystem) {
        try {
            String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
            dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);
            try {

            DiscountSystem system = getSystem();
            // The raw body becomes the limit text; getLoyalty will later return it Base64-encoded
            // under bonusLimitSystem.
            system.setLimitBonusSystemDesc(bonusLimitSystem);
            discountSystemRepository.save(system);

            } finally {
                dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    @DeleteMapping("/bonusLimit")
    public void deleteBonusLimitSystem(@RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                                       @RequestParam(value = "shopId", required = false, defaultValue = "All") String shopId) {
        try {
            String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
            dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);
            try {

            DiscountSystem system = getSystem();
            // Clears only the limit field, keeping the record for the other descriptions.
            system.setLimitBonusSystemDesc(null);
            discountSystemRepository.save(system);

            } finally {
                dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }


    //---------------------------------
    //--- Периодические добавления
    //---------------------------------
    @GetMapping("/bonusPeriodic")
    public String getBonusPeriodicSystem(@RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                                         @RequestParam(value = "shopId", required = false, defaultValue = "All") String shopId) {
        try {
            String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
            dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);
            try {

            String result = null;
            // Only the first record is consulted, because of the break below.
            for (DiscountSystem discountSystem : discountSystemRepository.findAll()) {
                // Reads the periodic-impacts field, which getLoyalty exposes under the
                // bonusPeriodicSystem key.
                result = discountSystem.getPeriodicImpactsSystemDesc();
                break;
            }

            return result;
            } finally {
                dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    @PutMapping("/bonusPeriodic")
    public void setBonusPeriodicSystem(@RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                                       @RequestParam(value = "shopId", required = false, defaultValue = "All") String shopId,
                                       @RequestBody String bonusPeriodicSystem) {
        try {
            String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
            dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);
            try {

            DiscountSystem system = getSystem();
            // Stores the raw body in the periodic-impacts field, leaving the other fields as they
            // were.
            system.setPeriodicImpactsSystemDesc(bonusPeriodicSystem);
            discountSystemRepository.save(system);

            } finally {
                dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    @DeleteMapping("/bonusPeriodic")
    public void deleteBonusPeriodicSystem(@RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                                          @RequestParam(value = "shopId", required = false, defaultValue = "All") String shopId) {
        try {
            String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
            dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);
            try {

            DiscountSystem system = getSystem();
            // Nulls the periodic-impacts field. With no record stored, getSystem supplies a new
            // one, so this save writes a record whose fields are all empty.
            system.setPeriodicImpactsSystemDesc(null);
            discountSystemRepository.save(system);

            } finally {
                dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }


    //-------------------
    //--- Скидки2
    //-------------------
    @GetMapping("/secondDiscount")
    public String getSecondDiscountSystem(@RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                                    @RequestParam(value = "shopId", required = false, defaultValue = "All") String shopId) {
        try {
            String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
            dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);
            try {

            // Stays null when there is no record, the same as the other single-field reads.
            String result = null;
            for (DiscountSystem discountSystem : discountSystemRepository.findAll()) {
                // Reads the second-discount text, which getLoyalty exposes under
                // secondDiscountSystem.
                result = discountSystem.getSecondDiscSystemDesc();
                break;
            }

            return result;
            } finally {
                dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    @PutMapping("/secondDiscount")
    public void setSecondDiscountSystem(@RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                                  @RequestParam(value = "shopId", required = false, defaultValue = "All") String shopId,
                                  @RequestBody String secondDiscountSystem) {
        try {
            String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
            dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);
            try {

            DiscountSystem system = getSystem();
            // Stores the raw body as the second-discount text; no decoding is applied.
            system.setSecondDiscSystemDesc(secondDiscountSystem);
            discountSystemRepository.save(system);

            } finally {
                // Routing is restored after the save, as in every other endpoint.
                dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    @DeleteMapping("/secondDiscount")
    public void deleteSecondDiscountSystem(@RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                                     @RequestParam(value = "shopId", required = false, defaultValue = "All") String shopId) {
        try {
            String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
            dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);
            try {

            DiscountSystem system = getSystem();
            // Clears only the second-discount field and saves the record.
            system.setSecondDiscSystemDesc(null);
            discountSystemRepository.save(system);

            } finally {
                dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            // The cluster error is logged, then wrapped in IllegalArgumentException with the
            // original as its cause, matching the other endpoints.
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

}
