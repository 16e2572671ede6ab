/*
 * Checks that the IP addresses carried by an endpoint DTO are not already taken by a different
 * registered device. isValid collects the DTO's non-empty IPs through getIPs and looks each one up
 * in six device repositories through findByIp. The hits are narrowed by the tree-elements filter
 * for the current mode, and validation fails if any remaining hit has a code other than the DTO's
 * id. The repositories and helpers reach this validator through Spring field injection.
 */
package su.obvaza.meldevex.rest.v2.validator;

import java.util.ArrayList;
import java.util.List;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.core.tree.TreeElementsInformation;
import su.obvaza.meldevex.rest.v2.api.models.CashDto;
import su.obvaza.meldevex.rest.v2.api.models.EndpointDto;
import su.obvaza.meldevex.rest.v2.api.models.MiddleServerDto;
import su.obvaza.meldevex.rest.v2.api.models.PriceCheckerDto;
import su.obvaza.meldevex.rest.v2.api.models.PricePrinterDto;
import su.obvaza.meldevex.rest.v2.api.models.ScaleDto;

public class UniqueIPValidator implements ConstraintValidator<UniqueIP, EndpointDto> {

    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;
    @Autowired
    @Qualifier("virtualCashRepositoryService")
    private VirtualCashRepository virtualCashRepository;
    @Autowired
    @Qualifier("middleServerRepositoryService")
    private MiddleServerRepository middleServerRepository;
    @Autowired
    private PriceCheckerRepository priceCheckerRepository;
    @Autowired
    private PricePrinterRepository pricePrinterRepository;
    @Autowired
    private ScaleRepository scaleRepository;
    @Autowired
    private TreeElementsInformation treeElementsInformation;
    @Autowired
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

    /**
     * Skips null and empty strings, so an unset IP produces no repository lookup; returns the list
     * it was given.
     */
    private static List<String> addIp(final List<String> ips, final String ip) {
        if (StringUtils.isNotEmpty(ip)) {
            ips.add(ip);
        }
        return ips;
    }

    /**
     * Drops null lookup results, so only actual matches reach the list.
     */
    private static List<Exchangeable> addExchangeable(final List<Exchangeable> exchangeables, final Exchangeable exchangeable) {
        if (exchangeable != null) {
            exchangeables.add(exchangeable);
        }
        return exchangeables;
    }

    /**
     * Only five DTO subtypes are recognised; any other EndpointDto yields an empty list, which
     * makes isValid return true. A price checker carries several addresses, and each one is added.
     */
    private static List<String> getIPs(final EndpointDto endPoint) {
        List<String> ips = new ArrayList<>();
        if (endPoint instanceof CashDto) {
            addIp(ips, ((CashDto) endPoint).getIp());
        } else if (endPoint instanceof MiddleServerDto) {
            addIp(ips, ((MiddleServerDto) endPoint).getIp());
        } else if (endPoint instanceof PriceCheckerDto) {
            for (String ip : ((PriceCheckerDto) endPoint).getIp()) {
                addIp(ips, ip);
            }
        } else if (endPoint instanceof PricePrinterDto) {
            addIp(ips, ((PricePrinterDto) endPoint).getIp());
        } else if (endPoint instanceof ScaleDto) {
            addIp(ips, ((ScaleDto) endPoint).getIp());
        }
        return ips;
    }

    /**
     * Asks every repository once for the same IP, so one address can match up to six entries.
     * Virtual cashes are searched even though getIPs has no virtual-cash branch, so a cash DTO can
     * collide with a virtual cash.
     */
    private List<Exchangeable> findByIp(final String ip) {
        List<Exchangeable> exchangeables = new ArrayList<>();
        addExchangeable(exchangeables, cashRepository.findByIp(ip));
        addExchangeable(exchangeables, virtualCashRepository.findByIp(ip));
        addExchangeable(exchangeables, middleServerRepository.findByIp(ip));
        addExchangeable(exchangeables, priceCheckerRepository.findByIp(ip));
        addExchangeable(exchangeables, pricePrinterRepository.findByIp(ip));
        addExchangeable(exchangeables, scaleRepository.findByIp(ip));
        return exchangeables;
    }

    @Override
    public void initialize(UniqueIP constraintAnnotation) {

    }

    @Override
    public boolean isValid(EndpointDto endPoint, ConstraintValidatorContext context) {
        List<Exchangeable> exchangeables = new ArrayList<>();
        // A device matched by two of the DTO's IPs is added twice; the per-element check below is
        // unaffected.
        for (String ip : getIPs(endPoint)) {
            exchangeables.addAll(findByIp(ip));
        }
        // No match at all means the IPs are free, and the mode lookup is skipped.
        if (exchangeables.isEmpty()) {
            return true;
        }
        // Only entries kept by the filter for the current mode count as conflicts.
        final List<Exchangeable> filteredExchangebles = treeElementsInformation.filterByMeldevexMode(exchangeables, meldeVexModeExtendedRepository.getMeldeVexMode());
        for (Exchangeable exchangeable : filteredExchangebles) {
            // A match is allowed only when it is the device being validated: updating id 7 whose
            // IP already belongs to code 7 passes, while a match with code 9 fails.
            if (!exchangeable.getCode().equals(endPoint.getId())) {
                return false;
            }
        }
        return true;
    }

}
