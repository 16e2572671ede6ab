/*
 * Checks that an excise mark found in the white list belongs to the organization that owns a given
 * shop. `check` returns an `Either`: the stored mark on the right, or an `InnCheckError` on the
 * left that describes the first check to fail. Mark lookup uses `ExciseMarkWhiteInformer`, the
 * optional bypass INN comes from `SettingsHolder`, and the shop's organization INN comes from
 * `ShopRepository`. Only an unsupported search type is raised as an exception; every other failure
 * is returned as a value.
 */
package su.obvaza.meldevex.rest.controller.excise;

import io.vavr.control.Either;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.artixinterchange.domain.ExciseMarkWhite;
import su.obvaza.artixinterchange.domain.ExciseType;
import su.obvaza.artixinterchange.info.ExciseMarkWhiteInformer;
import su.obvaza.meldevex.core.CheckExcisemarkWhiteType;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;

@Component
public class ExciseMarkInnChecker {
    private final ShopRepository shopRepository;
    private final ExciseMarkWhiteInformer exciseMarkWhiteProvider;
    private final SettingsHolder settingsHolder;


    public ExciseMarkInnChecker(@Autowired @Qualifier("shopRepositoryService") ShopRepository shopRepository,
                                @Autowired @Qualifier("exciseMarkWhiteProvider") ExciseMarkWhiteInformer exciseMarkWhiteProvider,
                                @Autowired SettingsHolder settingsHolder) {
        this.shopRepository = shopRepository;
        this.exciseMarkWhiteProvider = exciseMarkWhiteProvider;
        this.settingsHolder = settingsHolder;
    }


    /**
     * Checks run in a fixed order: shop code present, mark found, universal-INN bypass, shop
     * unique, organization and its INN present, mark INN present, INNs equal. So a missing mark is
     * reported even when the shop code is unknown, while a mark without an INN is reported only
     * after the shop checks pass.
     */
    public Either<InnCheckError, ExciseMarkWhite> check(String markId, ExciseType markType, String barcode, String shopCode,
                                                        String clusterId, CheckExcisemarkWhiteType searchType) {
        // `isEmpty` is true for null and "", so a code of only spaces passes here and fails later
        // as `ShopCodeNotFound` if no shop has that code.
        if (StringUtils.isEmpty(shopCode))
            return Either.left(new InnCheckError.ShopCodeIsRequired());

        // The probe object carries only id and type; the same values are reused in the not-found
        // and no-INN errors.
        ExciseMarkWhite exciseMarkForFind = new ExciseMarkWhite(markId, markType);
        ExciseMarkWhite exciseMarkFromStorage;
        // Barcode is used only by the combined search; with `CHECK_BY_EXCISE` it is ignored.
        if (searchType == CheckExcisemarkWhiteType.CHECK_BY_EXCISE_AND_BARCODE) {
            exciseMarkFromStorage = exciseMarkWhiteProvider.findByExciseMarkIdAndBarcode(clusterId, shopCode, exciseMarkForFind, barcode);
        }else if(searchType==CheckExcisemarkWhiteType.CHECK_BY_EXCISE){
            exciseMarkFromStorage = exciseMarkWhiteProvider.findById(clusterId, shopCode, exciseMarkForFind);
        }else{
            throw new IllegalArgumentException("Unknow search mark type " + searchType);
        }

        if (exciseMarkFromStorage == null)
            return Either.left(new InnCheckError.ExciseMarkNotFound(exciseMarkForFind.getExcisemarkid(), exciseMarkForFind.getExciseType()));

        // A mark whose INN equals the configured universal INN is accepted before the shop is
        // looked up. Such a mark passes even when the shop code matches no shop or several shops.
        if (settingsHolder.getCurrent().getUniversalInnWhenCheckExcisemarkWhiteList().equals(exciseMarkFromStorage.getInn()))
            return Either.right(exciseMarkFromStorage);

        List<Shop> shopsByCode = shopRepository.findByCode(shopCode);
        if (CollectionUtils.isEmpty(shopsByCode))
            return Either.left(new InnCheckError.ShopCodeNotFound(shopCode));
        // Two shops with the same code give no single organization to compare against, so the
        // result is an error instead of a pick of the first one.
        if (shopsByCode.size() > 1)
            return Either.left(new InnCheckError.ShopCodeIsAmbiguous(shopCode));

        Shop shop = shopsByCode.get(0);
        if (shop.getOrganizationExcise() == null)
            return Either.left(new InnCheckError.ShopNotAssociatedWithAOrganization(shopCode));
        if (shop.getOrganizationExcise().getInn() == null)
            return Either.left(new InnCheckError.OrganizationDoesNotHaveInn(shopCode));
        if (exciseMarkFromStorage.getInn() == null)
            return Either.left(new InnCheckError.ExciseMarkDoesNotHaveInn(exciseMarkForFind.getExcisemarkid(), exciseMarkForFind.getExciseType()));
        // Strings are compared exactly, so an INN with extra spaces or different formatting counts
        // as a mismatch. The mark's INN is passed as the "expected" value and the shop
        // organization's INN as the "actual" value.
        if (!exciseMarkFromStorage.getInn().equals(shop.getOrganizationExcise().getInn()))
            return Either.left(new InnCheckError.IncorrectInn(exciseMarkFromStorage.getInn(), shop.getOrganizationExcise().getInn()));

        return Either.right(exciseMarkFromStorage);
    }

    /**
     * Error variants are plain value objects, not exceptions, and expose only a readable message
     * for the caller to report.
     */
    public interface InnCheckError {
        String getMessage();

        class ShopCodeIsRequired implements InnCheckError {
            @Override
            public String getMessage() {
                return "To verify the INN, a shop code must be required";
            }
        }

        class ShopCodeNotFound implements InnCheckError {
            private final String shopCode;

            @Override
            public String getMessage() {
                return "Shop with code " + shopCode + " not found";
            }

            public ShopCodeNotFound(String shopCode) {
                this.shopCode = shopCode;
            }
        }

        class ShopCodeIsAmbiguous implements InnCheckError {
            private final String shopCode;

            @Override
            public String getMessage() {
                return "More than one store was found using code " + shopCode;
            }

            public ShopCodeIsAmbiguous(String shopCode) {
                this.shopCode = shopCode;
            }
        }

        class ExciseMarkNotFound implements InnCheckError {
            private final String markId;
            private final ExciseType markType;

            @Override
            public String getMessage() {
                return "Mark " + markType + " with id " + markId + " not found";
            }

            public ExciseMarkNotFound(String markId, ExciseType markType) {
                this.markId = markId;
                this.markType = markType;
            }
        }

        class IncorrectInn implements InnCheckError {
            private final String expectedInn;
            private final String actualInn;

            @Override
            public String getMessage() {
                return "Expected inn " + expectedInn + " but actual is " + actualInn;
            }

            public IncorrectInn(String expectedInn, String actualInn) {
                this.expectedInn = expectedInn;
                this.actualInn = actualInn;
            }
        }

        class ShopNotAssociatedWithAOrganization implements InnCheckError {
            private final String shopCode;

            @Override
            public String getMessage() {
                return "Shop with code " + shopCode + " does not have organization";
            }

            public ShopNotAssociatedWithAOrganization(String shopCode) {
                this.shopCode = shopCode;
            }
        }

        class OrganizationDoesNotHaveInn implements InnCheckError {
            private final String shopCode;

            @Override
            public String getMessage() {
                return "Shop organization " + shopCode + " does not have INN";
            }

            public OrganizationDoesNotHaveInn(String shopCode) {
                this.shopCode = shopCode;
            }
        }

        class ExciseMarkDoesNotHaveInn implements InnCheckError {
            private final String markId;
            private final ExciseType markType;

            @Override
            public String getMessage() {
                return "Mark " + markType + " with id " + markId + " does not have INN";
            }

            public ExciseMarkDoesNotHaveInn(String markId, ExciseType markType) {
                this.markId = markId;
                this.markType = markType;
            }
        }
    }
}
