/*
 * Spring REST handler for cash documents (RKO, PKO, shop collect and cashbook): it validates and
 * stores them through the generic base class and turns a stored document into a PDF built from
 * JasperReports templates on the classpath. On add, the checkForAdd overrides run first, then
 * prepareBeforeAdd. An RKO that names a reason document sets that document's collect flag on add,
 * and delete clears it again. Report generation loads the document, its shop and the shop's
 * vendor, then picks a template and data by document type. Amounts are also spelled out in Russian
 * words by one shared ICU formatter.
 */
package su.obvaza.meldevex.rest.v2;

import com.ibm.icu.text.RuleBasedNumberFormat;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;
import org.springframework.data.domain.Sort;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.PkoDocumentReasonType;
import su.obvaza.meldevex.core.cashregistry.domain.ReportDocument;
import su.obvaza.meldevex.core.cashregistry.domain.ReportDocumentExtendedInfo;
import su.obvaza.meldevex.core.cashregistry.domain.ReportDocumentExtendedInfoCashBook;
import su.obvaza.meldevex.core.cashregistry.domain.ReportDocumentExtendedInfoCollect;
import su.obvaza.meldevex.core.cashregistry.domain.ReportDocumentExtendedInfoPKO;
import su.obvaza.meldevex.core.cashregistry.domain.ReportDocumentExtendedInfoRKO;
import su.obvaza.meldevex.core.cashregistry.domain.ReportDocumentStatus;
import su.obvaza.meldevex.core.cashregistry.domain.ReportDocumentType;
import su.obvaza.meldevex.core.cashregistry.domain.ReportShopCollectByCash;
import su.obvaza.meldevex.core.cashregistry.domain.RkoDocumentReasonType;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.Vendor;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.PkoDocumentReasonTypeRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ReportDocumentRepository;
import su.obvaza.meldevex.core.cashregistry.repository.RkoDocumentReasonTypeRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.dictionary.jasper.CashBookGeneralJasperDto;
import su.obvaza.meldevex.dictionary.jasper.CashBookTableJasperDto;
import su.obvaza.meldevex.dictionary.jasper.RkoPkoJasperDto;
import su.obvaza.meldevex.documents.jasper.ReceiptJasperReportService;
import su.obvaza.meldevex.documents.jasper.SalesJasperReportService;
import su.obvaza.meldevex.rest.v2.api.ReportDocumentsApi;
import su.obvaza.meldevex.rest.v2.api.models.InlineResponse200Dto;
import su.obvaza.meldevex.rest.v2.api.models.ReportDocumentDto;
import su.obvaza.meldevex.rest.v2.api.models.ReportDocumentTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.converter.filter.ShopFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.ReportDocumentsMapper;

/**
 * Binds the generic CRUD base to ReportDocument entities with String ids and ReportDocumentDto
 * payloads, and adds document-specific validation, status handling and PDF output.
 */
@Component
public class ReportDocumentsImpl extends LocalBaseImpl<ReportDocument, ReportDocumentDto, String, String> implements ReportDocumentsApi.Interface {

    /**
     * A single repository serves both as the paging repository and the custom repository, and it
     * also applies partial field updates.
     */
    @Autowired
    private ReportDocumentRepository repository;
    @Autowired
    private PkoDocumentReasonTypeRepository repositoryPkoReason;
    @Autowired
    private RkoDocumentReasonTypeRepository repositoryRkoReason;
    @Autowired
    private SalesJasperReportService salesJasperService;
    @Autowired
    private ReceiptJasperReportService receiptJasperService;
    /**
     * The qualifier picks the shopRepositoryService bean when more than one ShopRepository exists.
     */
    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;
    /**
     * ICU spellout formatter for Russian, for example 345 becomes a Russian phrase in words; it is
     * shared by all requests, so callers go through the synchronized spellOut methods.
     */
    private final static RuleBasedNumberFormat NUMBER_FORMAT_TRANSLATOR = new RuleBasedNumberFormat(Locale.forLanguageTag("ru"), RuleBasedNumberFormat.SPELLOUT);

    @Autowired
    private ShopFilterConverter shopFilterConverter;

    /**
     * JRXML report templates read from the classpath; each generation compiles the chosen one from
     * its source.
     */
    @Value("classpath:reports/rko.jrxml")
    private Resource rkoReport;

    @Value("classpath:reports/collect.jrxml")
    private Resource collectReport;
    @Value("classpath:reports/pko.jrxml")
    private Resource pkoReport;
    @Value("classpath:reports/cashbook.jrxml")
    private Resource cashbookReport;
    @Value("classpath:reports/receipt.jrxml")
    private Resource receiptReport;
    @Value("classpath:reports/sales_receipt.jrxml")
    private Resource salesReceipt;


    /**
     * The base setup has to run before the custom converter is added, so that a filter on "shop"
     * is handled by shopFilterConverter.
     */
    @PostConstruct
    @Override
    public void postConstruct() {
        super.postConstruct();
        addCustomFilterConverter("shop", shopFilterConverter);
    }


    /**
     * Id accessors the base class uses to read and write keys on entities and DTOs; both are plain
     * String ids.
     */
    @Override
    protected String getId(ReportDocument obj) {
        return obj.getId();
    }

    @Override
    public String getIdForDTO(ReportDocumentDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(ReportDocumentDto dtoObj, String id) {
        dtoObj.setId(id);
    }


    @Override
    protected PagingAndSortingRepository<ReportDocument, String> getRepository() {
        return repository;
    }


    @Override
    public ObjectRepositoryCustom<ReportDocument, String> getCustomRepository() {
        return repository;
    }


    /**
     * Delegates unchanged to the base add, which calls the checkForAdd and prepareBeforeAdd hooks
     * overridden below.
     */
    @Override
    public SimpleStringDto add(ReportDocumentDto body, Authentication principal, HttpServletRequest request) throws Exception {
        return super.add(body, principal, request);
    }

    /**
     * Rejects a null body, an RKO with an empty destination, a PKO with an empty sender, and
     * either type with an empty reason type id. The checks read extended info for the matching
     * type only, so SHOP_COLLECT and CASHBOOK bodies pass whatever their extended info holds.
     */
    @Override
    protected void checkForAdd(ReportDocumentDto body) throws Exception {
        super.checkForAdd(body);
        if (body != null) {
            if (body.getType() == ReportDocumentTypeDto.RKO && StringUtils.isEmpty(body.getExtendedInfo().getRko().getDestination())) {
                throw new IllegalArgumentException("RKO document must have a filled field \"destination\" ");
            }
            if (body.getType() == ReportDocumentTypeDto.PKO && StringUtils.isEmpty(body.getExtendedInfo().getPko().getSender())) {
                throw new IllegalArgumentException("PKO document must have a filled field \"sender\" ");
            }
            if ((body.getType() == ReportDocumentTypeDto.PKO && StringUtils.isEmpty(body.getExtendedInfo().getPko().getDocumentReasonTypeId()))
                    || (body.getType() == ReportDocumentTypeDto.RKO && StringUtils.isEmpty(body.getExtendedInfo().getRko().getDocumentReasonTypeId()))) {
                throw new IllegalArgumentException("Document reason is null!");
            }
        } else {
            throw new IllegalArgumentException("Report document null!");
        }
    }

    /**
     * Runs after the base check; when the DTO has no userName, it takes the authenticated
     * principal's name, so a client-supplied name is kept.
     */
    @Override
    protected void checkForAdd(ReportDocumentDto body, Authentication user, HttpServletRequest request) throws Exception {
        super.checkForAdd(body, user, request);
        if (body != null) {
            if (StringUtils.isEmpty(body.getUserName())) {
                body.setUserName(user.getName());
            }
        }
    }

    /**
     * Every new document starts as CREATED, whatever status the client sent.
     */
    @Override
    public void prepareBeforeAdd(ReportDocument obj) throws Exception {
        super.prepareBeforeAdd(obj);
        repository.findFirstByOrderByDocumentIdDesc();

        obj.setStatus(ReportDocumentStatus.CREATED);
        // Only an RKO can point at a reason document; adding it marks that document as having an
        // RKO formed.
        if (obj.getType() == ReportDocumentType.RKO) {
            updateReasonDocument(obj, true);

        }
    }

    /**
     * Writes only the collect isFormedRko flag of the reason document. It builds a bare
     * ReportDocument that holds just the id and the nested flag, and passes the dotted field path
     * so the update names that one field. It does nothing when the RKO has no reasonDocumentId.
     */
    private void updateReasonDocument(ReportDocument body, boolean isFormedRko) {
        String reasonDocumentId = body.getExtendedInfo().getRko().getReasonDocumentId();
        if (StringUtils.isNotEmpty(reasonDocumentId)) {
            ReportDocument basisUpdate = new ReportDocument();
            basisUpdate.setId(reasonDocumentId);

            ReportDocumentExtendedInfo extendedInfo = new ReportDocumentExtendedInfo();
            ReportDocumentExtendedInfoCollect extendedInfoCollect = new ReportDocumentExtendedInfoCollect();
            extendedInfoCollect.setIsFormedRko(isFormedRko);
            extendedInfo.setCollect(extendedInfoCollect);
            basisUpdate.setExtendedInfo(extendedInfo);

            repository.update(Arrays.asList(reasonDocumentId), basisUpdate, Arrays.asList("extendedInfo.collect.isFormedRko"));
        }
    }

    /**
     * Loads the document and fails with IllegalArgumentException when the document, its shopId,
     * the shop or the shop's vendor is missing; the vendor supplies organization name and OKPO for
     * every template. It then fills the template that matches the type and returns the PDF bytes
     * in the response file field.
     */
    @Override
    public InlineResponse200Dto generateReportForDocument(String id, Authentication principal, HttpServletRequest request) throws Exception {
        ReportDocument reportDocument = repository.findOne(id);
        if (reportDocument == null) {
            throw new IllegalArgumentException("Can't found reportDocument with id " + id);
        }
        ReportDocumentType type = reportDocument.getType();

        String shopId = reportDocument.getShopId();
        if (StringUtils.isEmpty(shopId)) {
            throw new IllegalArgumentException("Empty shopId");
        }

        Shop shop = shopRepository.findOne(shopId);
        if (shop == null) {
            throw new IllegalArgumentException("Can't found shop with id " + shopId);
        }
        Vendor vendor = shop.getVendor();
        if (vendor == null) {
            throw new IllegalArgumentException("Can't found organization for shop with id " + shop.getCode());
        }

        JasperReport report = null;
        List<RkoPkoJasperDto> reportDataList = new ArrayList<>();
        JasperPrint jasperPrint = null;
        JRBeanCollectionDataSource beanColDataSource = null;

        switch (type) {
            // RKO: one bean with the destination and the reason type's name; collect period dates
            // are null, so the date-from and date-to fields stay unset.
            case RKO: {
                ReportDocumentExtendedInfoRKO extendedRko = reportDocument.getExtendedInfo().getRko();
                RkoDocumentReasonType reasonRko = repositoryRkoReason.findOne(extendedRko.getDocumentReasonTypeId());

                reportDataList.add(getRkoReportData(reportDocument.getSumCustom(), new Date(reportDocument.getDateDocument()), null,
                        null, vendor, shop, reportDocument.getDocumentId(),
                        reportDocument.getExtendedInfo().getRko().getDestination(), reasonRko.getName()));

                jasperPrint = getJasperPrint(rkoReport, reportDataList, new HashMap<>());
            }
            break;
            // SHOP_COLLECT: one bean with the collect period and no destination or reason; the
            // per-cash breakdown goes to the template as the CollectByCash parameter.
            case SHOP_COLLECT:
                ReportDocumentExtendedInfoCollect extendedInfoCollect = reportDocument.getExtendedInfo().getCollect();
                List<ReportShopCollectByCash> reportCollectDataParameter = extendedInfoCollect.getCashCollect();
                Map<String, Object> reportParams = new HashMap<>();

                reportDataList.add(getRkoReportData(reportDocument.getSumCustom(), new Date(reportDocument.getDateDocument()), extendedInfoCollect.getDateFrom(),
                        extendedInfoCollect.getDateTo(), vendor, shop, reportDocument.getDocumentId(), null, null));

                reportParams.put("CollectByCash", reportCollectDataParameter);

                jasperPrint = getJasperPrint(collectReport, reportDataList, reportParams);
                break;
            // PKO: built via getPkoReportData, which adds sender, split date parts, integer sum
            // and its own correspondent account.
            case PKO: {
                ReportDocumentExtendedInfoPKO extendedInfoPKO = reportDocument.getExtendedInfo().getPko();
                PkoDocumentReasonType reasonPko = this.repositoryPkoReason.findOne(extendedInfoPKO.getDocumentReasonTypeId());
                reportDataList.add(getPkoReportData(reportDocument.getSumCustom(), new Date(reportDocument.getDateDocument()), vendor, shop,
                        reportDocument.getDocumentId(), extendedInfoPKO.getSender(), reasonPko.getName()));

                jasperPrint = getJasperPrint(pkoReport, reportDataList, new HashMap<>());
            }
            break;
            // CASHBOOK: requires at least one linked cash order id, then loads those documents in
            // full form.
            case CASHBOOK:
                ReportDocumentExtendedInfoCashBook cashbook = reportDocument.getExtendedInfo().getCashbook();
                List<String> koIds = cashbook.getKoDocumentIds();
                if (CollectionUtils.isEmpty(koIds)) {
                    throw new IllegalArgumentException("Cashbook does not contain records of cash orders!");
                }

                List<ReportDocument> listReportDocument = repository.findByIds(koIds, ObjectConverterType.FULL);
                // Id to name maps over every PKO and RKO reason type, used for the purpose column;
                // Collectors.toMap throws if two reason types share an id.
                Map<String, String> typePko = repositoryPkoReason.findAll().stream().collect(Collectors.toMap(PkoDocumentReasonType::getId, PkoDocumentReasonType::getName));
                Map<String, String> typeRko = repositoryRkoReason.findAll().stream().collect(Collectors.toMap(RkoDocumentReasonType::getId, RkoDocumentReasonType::getName));

                List<CashBookTableJasperDto> listCashBookTable = getListCashBookTable(cashbook, listReportDocument, typePko, typeRko);

                // The counts of RKO and PKO rows are passed as spelled-out words, for example 3
                // becomes its Russian word form.
                long rkoCount = listReportDocument.stream().filter(c -> c.getType() == ReportDocumentType.RKO).count();
                long pkoCount = listReportDocument.stream().filter(c -> c.getType() == ReportDocumentType.PKO).count();

                CashBookGeneralJasperDto cashBookGeneral = getCashBookGeneralJasperDto(reportDocument, shop, vendor, spellOut(rkoCount), spellOut(pkoCount));

                Map<String, Object> reportParamsCashBook = new HashMap<>();
                reportParamsCashBook.put("cashbookDataset", listCashBookTable);
                reportParamsCashBook.put("openingBalance", cashbook.getOpeningBalance());
                reportParamsCashBook.put("closingBalance", cashbook.getClosingBalance());

                // The cashbook uses a single general bean as its main data source; the table rows
                // and the balances go in as parameters.
                jasperPrint = getJasperPrint(cashbookReport, new ArrayList<>(Arrays.asList(cashBookGeneral)), reportParamsCashBook);
                break;
            default:
                throw new IllegalArgumentException("Unknown documentType " + type);
        }

        // CASHBOOK never adds to reportDataList, so it is left out of this check; the other types
        // return an empty response only when no bean was added.
        if(CollectionUtils.isEmpty(reportDataList) && type != ReportDocumentType.CASHBOOK){
            return new InlineResponse200Dto();
        }
        return new InlineResponse200Dto().file(JasperExportManager.exportReportToPdf(jasperPrint));
    }

    /**
     * Compiles the template from its JRXML source on every call. Try-with-resources closes the
     * stream once compiling ends, before filling starts. The collection is wrapped as a bean data
     * source, so the template fields map to bean getters.
     */
    private JasperPrint getJasperPrint(Resource reportjrxml, Collection<?> dataSource, Map<String, Object> param) throws JRException, IOException {
        JasperPrint jasperPrint;
        JasperReport report;
        try (InputStream reportStream = reportjrxml.getInputStream()) {
            report = JasperCompileManager.compileReport(reportStream);
        }
        jasperPrint = JasperFillManager.fillReport(report, param, new JRBeanCollectionDataSource(dataSource));
        return jasperPrint;
    }

    /**
     * Header bean for the cashbook: document date as dd.MM.yyyy, document number, organization,
     * shop code and title, and the two spelled-out counts.
     */
    private CashBookGeneralJasperDto getCashBookGeneralJasperDto(ReportDocument reportDocument, Shop shop, Vendor vendor, String rkoCountString, String pkoCountString) {
        CashBookGeneralJasperDto cashBookGeneral = new CashBookGeneralJasperDto();
        cashBookGeneral.setDate(getPartOfDate(new Date(reportDocument.getDateDocument()), "dd.MM.yyyy"));
        cashBookGeneral.setDocNum(reportDocument.getDocumentId().toString());
        cashBookGeneral.setOrganizationName(vendor.getVendorName());
        cashBookGeneral.setShopCode(shop.getDisplayCode());
        cashBookGeneral.setShopTitle(shop.getTitle());
        cashBookGeneral.setCountPko(pkoCountString);
        cashBookGeneral.setCountRko(rkoCountString);
        return cashBookGeneral;
    }

    /**
     * One table row per loaded cash order in repository return order. A PKO fills pkoSum and sets
     * rkoSum to zero, and an RKO does the reverse. Any other type gets a row with only its
     * documentId and an empty purpose. A PKO or RKO without its extended block throws, naming the
     * document number.
     */
    private List<CashBookTableJasperDto> getListCashBookTable(ReportDocumentExtendedInfoCashBook cashbook, List<ReportDocument> listReportDocument, Map<String, String> typePko, Map<String, String> typeRko) {
        List<CashBookTableJasperDto> listCashBookTable = new ArrayList<>();
        for (ReportDocument cashbookDocument : listReportDocument) {
            String purpose = "";
            CashBookTableJasperDto eds = new CashBookTableJasperDto();
            eds.setDocumentId(cashbookDocument.getDocumentId());
            // The cashbook-level flag decides for every row whether the reason name is appended to
            // the purpose.
            Boolean isOutputReasonKO = cashbook.getIsOutputReasonKO();
            ReportDocumentExtendedInfo cashbookDocumentExtendedInfo = cashbookDocument.getExtendedInfo();
            if (cashbookDocument.getType() == ReportDocumentType.PKO) {
                if (cashbookDocumentExtendedInfo.getPko() == null) {
                    throw new IllegalArgumentException("PKO does not contain the necessary information to build a report. PKO document number:" + cashbookDocument.getDocumentId());
                }
                eds.setPkoSum(cashbookDocument.getSumCustom());
                eds.setRkoSum(BigDecimal.ZERO);
                ReportDocumentExtendedInfoPKO pko = cashbookDocumentExtendedInfo.getPko();
                purpose = getPurpose(typePko, isOutputReasonKO, pko.getSender(), pko.getDocumentReasonTypeId());
            } else if (cashbookDocument.getType() == ReportDocumentType.RKO) {
                if (cashbookDocumentExtendedInfo.getRko() == null) {
                    throw new IllegalArgumentException("RKO does not contain the necessary information to build a report. RKO document number:" + cashbookDocument.getDocumentId());
                }
                eds.setRkoSum(cashbookDocument.getSumCustom());
                eds.setPkoSum(BigDecimal.ZERO);
                ReportDocumentExtendedInfoRKO rko = cashbookDocumentExtendedInfo.getRko();
                purpose = getPurpose(typeRko, isOutputReasonKO, rko.getDestination(), rko.getDocumentReasonTypeId());
            }
            eds.setPurpose(purpose);
            listCashBookTable.add(eds);
        }
        return listCashBookTable;
    }

    /**
     * Purpose is the sender or destination text; when the flag is TRUE it becomes, for example,
     * "Ivanov, Refund". BooleanUtils.isTrue treats a null flag as false.
     */
    private static String getPurpose(Map<String, String> typeDict, Boolean isOutputReasonKO, String rawPurpose, String typeReasonId) {
        String purpose = rawPurpose;
        if (BooleanUtils.isTrue(isOutputReasonKO)) {
            purpose += ", " + typeDict.get(typeReasonId);
        }
        return purpose;
    }


    /**
     * Builds on the RKO bean, then overrides fields in order; the correspondent account "62"
     * replaces the "57" that getRkoReportData set, so this line must stay after that call.
     */
    private static RkoPkoJasperDto getPkoReportData(BigDecimal sum, Date date, Vendor vendor, Shop shop,
                                                    long docNum, String sender, String reason) {

        RkoPkoJasperDto pko = getRkoReportData(sum, date, null, null, vendor, shop, docNum, null, reason);
        pko.setSender(StringUtils.isNotEmpty(sender) ? sender : "");
        pko.setDay(getPartOfDate(date, "dd"));
        pko.setMonth(getPartOfDate(date, "MM"));
        pko.setYear(getPartOfDate(date, "yyyy"));
        // Whole currency units, truncated: 12345.67 gives "12345".
        pko.setSummInt(sum.setScale(0, RoundingMode.DOWN).toString());
        pko.setCorrespAccount("62");

        return pko;
    }

    /**
     * Fills the common bean for RKO, PKO and collect. Amounts are truncated, never rounded up, and
     * split for the template into digits, the kopeck part and two word parts.
     */
    private static RkoPkoJasperDto getRkoReportData(BigDecimal sum, Date date, Date from, Date to, Vendor vendor, Shop shop,
                                                    long docNum, String destination, String reason) {

        RkoPkoJasperDto rko = new RkoPkoJasperDto();
        rko.setDestination(StringUtils.isNotEmpty(destination) ? destination : "");
        rko.setReason(reason);
        rko.setDocNum(Objects.toString(docNum));
        rko.setDate(getPartOfDate(date, "dd.MM.yyyy"));
        // 12345.678 gives "12345.67" because RoundingMode.DOWN truncates.
        rko.setSummDouble(sum.setScale(2, RoundingMode.DOWN).toString());
        // Kopecks as an integer: 12345.67 minus 12345 is 0.67, times 100 is 67.00, scaled to "67";
        // 0.05 gives "5", with no leading zero.
        rko.setSummFractPart(sum.setScale(2, RoundingMode.DOWN).subtract(sum.setScale(0, RoundingMode.DOWN)).multiply(BigDecimal.TEN).multiply(BigDecimal.TEN).setScale(0, RoundingMode.DOWN).toString());

        // setScale(-3, DOWN) drops everything below thousands: 12345.67 gives 12000, so the
        // remainder is 345.67. intValue truncates it to 345 before spelling out, and a zero
        // remainder such as for 2000 leaves the field empty.
        BigDecimal summAfterThousand = sum.subtract(sum.setScale(-3, RoundingMode.DOWN));
        if (summAfterThousand.compareTo(BigDecimal.ZERO) > 0) {
            rko.setSummStrAfterThousand(spellOut(summAfterThousand.intValue()));
        } else {
            rko.setSummStrAfterThousand("");
        }

        // The thousands part, 12000 for 12345.67, is spelled out only when it is at least 1000;
        // sums under 1000 leave it empty.
        BigDecimal summThousand = sum.setScale(-3, RoundingMode.DOWN);
        if (summThousand.compareTo(BigDecimal.valueOf(1000L)) >= 0) {
            rko.setSummStrThousand(spellOut(summThousand));
        } else {
            rko.setSummStrThousand("");
        }

        rko.setOrganizationName(vendor.getVendorName());
        rko.setOkpo(vendor.getOkpo());

        rko.setCorrespAccount("57");

        rko.setShopCode(shop.getDisplayCode());
        rko.setShopTitle(shop.getTitle());

        // The period dates are set only for collect documents; null leaves the template fields
        // unset.
        if (from != null) {
            rko.setDateFrom(getPartOfDate(from, "dd.MM.yyyy"));
        }
        if (to != null) {
            rko.setDateTo(getPartOfDate(to, "dd.MM.yyyy"));
        }
        return rko;
    }

    /**
     * Serializes access to the shared static formatter so concurrent requests format one at a
     * time.
     */
    private static String spellOut(long number) {
        synchronized (NUMBER_FORMAT_TRANSLATOR) {
            return NUMBER_FORMAT_TRANSLATOR.format(number);
        }
    }

    /**
     * BigDecimal overload, used for the thousands part, for example 12000; it takes the same lock
     * as the long version.
     */
    private static String spellOut(BigDecimal number) {
        synchronized (NUMBER_FORMAT_TRANSLATOR) {
            return NUMBER_FORMAT_TRANSLATOR.format(number);
        }
    }

    /**
     * A new SimpleDateFormat per call, because instances of that class are not thread-safe. It
     * formats in the JVM default time zone, so the day printed can change with server settings.
     */
    private static String getPartOfDate(Date date, String format){
        SimpleDateFormat df = new SimpleDateFormat(format);
        return df.format(date);
    }

    /**
     * Returns the SHOP_COLLECT document with the latest dateDocument for the shop, mapped to a
     * DTO, or null when the shop has none.
     */
    @Override
    public ReportDocumentDto getLastDocumentByShopId(String shopId, Authentication principal, HttpServletRequest request) throws Exception {
        ReportDocument result = repository.findFirstReportDocument(shopId, ReportDocumentType.SHOP_COLLECT, new Sort(Sort.Direction.DESC, "dateDocument"));
        ReportDocumentDto resultDto = null;
        if (result != null) {
            resultDto = toDto(result);
        }
        return resultDto;
    }


    /**
     * Soft delete: the record is kept with status DELETED. Deleting an RKO first resets its reason
     * document's isFormedRko flag to false, so that collect can have an RKO formed again.
     */
    @Override
    public void delete(String id, Authentication principal, HttpServletRequest request) throws Exception {
        ReportDocument document = repository.findOne(id);
        if (document == null) {
            throw new IllegalArgumentException("Not found document with id " + id);
        }
        document.setStatus(ReportDocumentStatus.DELETED);
        if (document.getType() == ReportDocumentType.RKO) {
            updateReasonDocument(document, false);
        }
        repository.save(document);
    }

    /**
     * Sales and cashier receipt PDFs come straight from their dedicated report services; the
     * response only wraps the returned bytes.
     */
    @Override
    public InlineResponse200Dto getGeneratedSalesReceiptPdf(String id, String shopId, Authentication principal, HttpServletRequest request) throws Exception {

        byte[] pdf = salesJasperService.generatePdfDocument(id, shopId);
        return new InlineResponse200Dto().file(pdf);
    }

    @Override
    public InlineResponse200Dto getGeneratedCashiersReceiptPdf(String id, String shopId, String fiscalDocumentId, Authentication principal, HttpServletRequest request) throws Exception {
        byte[] pdf = receiptJasperService.generatePdfDocument(id, shopId, fiscalDocumentId);
        return new InlineResponse200Dto().file(pdf);
    }


    /**
     * MapStruct mapper the base class uses for entity and DTO conversion, including toDto in
     * getLastDocumentByShopId.
     */
    @Override
    protected DtoMapper<ReportDocument, ReportDocumentDto> getMapStructMapper() {
        return ReportDocumentsMapper.INSTANCE;
    }
}
