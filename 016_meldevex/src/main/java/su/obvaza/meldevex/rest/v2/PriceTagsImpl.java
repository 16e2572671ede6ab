/*
 * Serves the REST API for price tags with MongoDB ObjectId keys, and renders tags to PDF. The
 * print method loads the tags and a ticket template, strips decimal fractions from the template
 * XML and checks its page size against A4. It then turns the XML into JRXML through the injected
 * Converter and builds flat print beans, each with a name, barcode and price chosen by fallback
 * rules. The bean list is repeated once per copy, compiled and filled with JasperReports and
 * exported to PDF, and the tags are then flagged as printed. The other methods convert ids between
 * String and ObjectId for the generic base class.
 */
package su.obvaza.meldevex.rest.v2;

import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.PriceTag;
import su.obvaza.meldevex.core.cashregistry.domain.TicketTemplate;
import su.obvaza.meldevex.core.cashregistry.domain.pricetaginfo.PricesList;
import su.obvaza.meldevex.core.cashregistry.domain.pricetaginfo.ResultPriceInfo;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.PriceTagRepository;
import su.obvaza.meldevex.core.cashregistry.repository.TicketTemplateRepository;
import su.obvaza.meldevex.rest.v2.api.PriceTagsApi;
import su.obvaza.meldevex.rest.v2.api.models.InlineResponse200Dto;
import su.obvaza.meldevex.rest.v2.api.models.PriceTagDto;
import su.obvaza.meldevex.rest.v2.mapper.PriceTagsMapper;
import su.obvaza.meldevex_price_report.Converter;

@Component
public class PriceTagsImpl extends LocalBaseImpl<PriceTag, PriceTagDto, ObjectId, String> implements PriceTagsApi.Interface {

    private static final Logger log = LoggerFactory.getLogger(PriceTagsImpl.class);

    @Autowired
    @Qualifier("priceTagRepositoryService")
    private PriceTagRepository repository;

    @Autowired
    @Qualifier("ticketTemplateRepositoryService")
    private TicketTemplateRepository ticketRepository;

    /**
     * Turns the template's editor XML into a JRXML report definition string.
     */
    @Autowired
    private Converter converterXML;

    /**
     * Each id must be a valid ObjectId hex string, or the ObjectId constructor throws. copyCount
     * is unboxed in the loop, so it must be non-null, and a value of 0 or less gives an empty data
     * source.
     */
    @Override
    public InlineResponse200Dto print(List<String> priceTagIds, String ticketTemplateId, Integer copyCount,
                                      Authentication principal, HttpServletRequest request) throws Exception {
        List<ObjectId> priceTagIdsBase = new ArrayList<>();
        priceTagIds.forEach(e -> priceTagIdsBase.add(new ObjectId(e)));
        List<PriceTag> baseObject = repository.findByIds(priceTagIdsBase, ObjectConverterType.PLAIN);
        //Ищем шаблон для печати
        TicketTemplate template = ticketRepository.findOne(ticketTemplateId);
        // A missing template or a blank XML falls through to the IllegalArgumentException in the
        // else branch.
        if(template != null && !StringUtils.isEmpty(template.getXml())) {
            String currentXml = template.getXml();
            // Removes every dot followed by digits anywhere in the XML, e.g. width="300.5" becomes
            // width="300", so the size check can parse integers.
            String prettyXml = currentXml.replaceAll("\\.\\d+", "");
            checkPriceSize(prettyXml);
            String jrString = converterXML.getJrxml(prettyXml);
            //Подготавливаем данные
            List<PriceTagPrint> dtos = getPriceTagParams(baseObject);
            List<PriceTagPrint> resultDtos = new ArrayList<>();
            // Copies repeat the whole set in order, e.g. tags [A, B] with copyCount 2 give A, B,
            // A, B, reusing the same bean objects.
            for (int i = 0; i < copyCount; i++) {
                resultDtos.addAll(dtos);
            }
            JRBeanCollectionDataSource beanColDataSource = new JRBeanCollectionDataSource(resultDtos);
            InputStream jrxml = IOUtils.toInputStream(jrString, StandardCharsets.UTF_8);
            JasperReport report = JasperCompileManager.compileReport(jrxml);
            // No report parameters are passed; all printed values come from the name, barcode and
            // price properties of the beans.
            Map<String,Object> parameters = new HashMap<>();
            JasperPrint jasperPrint = JasperFillManager.fillReport(report,parameters,beanColDataSource);
            InlineResponse200Dto response = new InlineResponse200Dto();
            response.setFile(JasperExportManager.exportReportToPdf(jasperPrint));
            // Partial update that writes only isPrinted. It runs after the PDF is built, so a
            // rendering failure leaves the flags unchanged.
            PriceTag updatePriceTag = new PriceTag();
            updatePriceTag.setIsPrinted(true);
            repository.update(priceTagIdsBase, updatePriceTag, new ArrayList<>(Arrays.asList("isPrinted")));
            return response;
        } else {
            throw new IllegalArgumentException("Не может быть указан пустой шаблон!");
        }
    }

    /**
     * Reads only the text before the first '>', splits it on spaces and collects key="value" pairs
     * without quotes. For example, <mxGraphModel width="600" height="400" fails because 600 > 595.
     * If width or height is absent, Integer.parseInt(null) throws NumberFormatException.
     */
    private static void checkPriceSize(String prettyXml) {
        String[] mxEditorXml = prettyXml.split("\\>")[0].split(" ");
        Map<String, String> styleParamMap = new HashMap<>();
        for (String param : mxEditorXml) {
            if(param.contains("=")) {
                String[] styleParam = param.split("=");
                // Splitting on every '=' keeps only the text up to a second '=' in a value.
                styleParamMap.put(styleParam[0], styleParam[1].replace("\"", ""));
            }
        }
        // Limits are 595 × 842, the A4 size in points stated by the message; either dimension over
        // its limit rejects the template.
        if (Integer.parseInt(styleParamMap.get("width")) > 595 || Integer.parseInt(styleParamMap.get("height")) > 842) {
            throw new IllegalArgumentException("Установленный размер ценника превышает размер бумаги формата А4");
        }
    }

    /**
     * Builds one print bean per tag in repository order.
     */
    private List<PriceTagPrint> getPriceTagParams(List<PriceTag> priceTag) {
        List<PriceTagPrint> result = new ArrayList<>();
        priceTag.forEach(tag -> {
            PriceTagPrint dto = new PriceTagPrint();
            //Получаем имя
            String name = tag.getNameFromBarcode();
            // The barcode name wins; the TMC name is used when it is null or empty.
            if(StringUtils.isEmpty(name)) {
                name = tag.getNameFromTmc();
            }
            dto.setName(name);
            //Получаем штрихкод
            String barcode = tag.getBarcode();
            // Falls back to the TMC code when the barcode is null or empty, and this chosen value
            // also drives the reprice lookup.
            if(StringUtils.isEmpty(barcode)) {
                barcode = tag.getTmccode();
            }
            dto.setBarcode(barcode);
            //Получаем цену
            PricesList price = tag.getPricesForPriceTag();
            BigDecimal resultPrice = getResultPrice(price, barcode, tag);
            dto.setPrice(resultPrice.toString());
            result.add(dto);
        });
        return result;
    }

    /**
     * Packs the barcode prices and TMC prices into separate value objects. It fetches reprice data
     * for the chosen barcode and lets ResultPriceInfo.calculatePriceInfo pick the final price from
     * the three sources.
     */
    private BigDecimal getResultPrice(PricesList price, String barcode, PriceTag tag) {
        ResultPriceInfo.PriceInfoFromBarcode priceInfoFromBarcode = ResultPriceInfo.PriceInfoFromBarcode.builder()
                .price(price.getPriceFromBarcode())
                .minPrice(price.getMinPriceFromBarcode())
                .minRetailPrice(price.getMinRetailPriceFromBarcode())
                .build();
        ResultPriceInfo.PriceInfoFromTmc priceInfoFromTmc = ResultPriceInfo.PriceInfoFromTmc.builder()
                .price(price.getPriceFromTmc())
                .minPrice(price.getMinPriceFromTmc())
                .minRetailPrice(price.getMinRetailPriceFromTmc())
                .build();
        ResultPriceInfo.PriceInfoReprice priceInfoReprice = repository.getPriceInfoReprice(barcode, tag);
        BigDecimal resultPrice = ResultPriceInfo.calculatePriceInfo(priceInfoReprice, priceInfoFromTmc, priceInfoFromBarcode);
        return resultPrice;
    }

    /** {@inheritDoc} */
    @Override
    protected ObjectId getId(PriceTag obj) {
        return obj.getId();
    }

    /** {@inheritDoc} */
    @Override
    public String getIdForDTO(PriceTagDto dtoObj) {
        return dtoObj.getId();
    }

    /** {@inheritDoc} */
    @Override
    protected void setIdToDTO(PriceTagDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    /** {@inheritDoc} */
    @Override
    protected PagingAndSortingRepository<PriceTag, ObjectId> getRepository() {
        return (PagingAndSortingRepository<PriceTag, ObjectId>) repository;
    }

    /** {@inheritDoc} */
    @Override
    public ObjectRepositoryCustom<PriceTag, ObjectId> getCustomRepository() {
        return (ObjectRepositoryCustom<PriceTag, ObjectId>) repository;
    }

    /** {@inheritDoc} */
    @Override
    public List<String> convertDbId(List<ObjectId> ids) {
        // Keeps the input order, converting each ObjectId to its hex string form.
        List<String> result = new ArrayList<>();
        for (ObjectId id : ids) {
            result.add(id.toString());
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public String convertDbId(ObjectId id) {
        return id.toString();
    }

    /** {@inheritDoc} */
    @Override
    public List<ObjectId> convertId(List<String> ids) {
        // Each string must be a valid ObjectId hex value, or the constructor throws
        // IllegalArgumentException.
        List<ObjectId> result = new ArrayList<>();
        for (String id : ids) {
            result.add(new ObjectId(id));
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public ObjectId convertId(String id) {
        return new ObjectId(id);
    }

    @Override
    protected DtoMapper<PriceTag, PriceTagDto> getMapStructMapper() {
        return PriceTagsMapper.INSTANCE;
    }

    /**
     * Data source bean for the report. JRBeanCollectionDataSource reads the report fields through
     * the Lombok getters, so the property names must match the field names in the generated JRXML.
     */
    @Data
    @EqualsAndHashCode
    @ToString
    public static class PriceTagPrint {
        private String name;
        private String barcode;
        /**
         * Held as text built with BigDecimal.toString, not as a number.
         */
        private String price;
    }

}
