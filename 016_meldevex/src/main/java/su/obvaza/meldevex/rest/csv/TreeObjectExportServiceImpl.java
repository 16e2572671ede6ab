/*
 * Turns a list of source objects into one CSV file, returned as windows-1251 bytes inside an
 * InlineResponse200Dto. Each call builds its own Dozer mapper that copies fields by name for five
 * DTO/CSV pairs but skips the listed fields. It then creates one CSV bean per element, copies into
 * it, and runs the per-element hook. The whole-list hook runs next, and OpenCSV writes the list
 * with the strategy from getCSVStrategy. Subclasses such as VirtualCashCsvService override the
 * hooks to fill columns that need lookups or formatting.
 */
package su.obvaza.meldevex.rest.csv;

import com.opencsv.bean.StatefulBeanToCsv;
import com.opencsv.bean.StatefulBeanToCsvBuilder;
import com.opencsv.exceptions.CsvDataTypeMismatchException;
import com.opencsv.exceptions.CsvRequiredFieldEmptyException;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.dozer.loader.api.BeanMappingBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.meldevex.rest.v2.api.models.CashDto;
import su.obvaza.meldevex.rest.v2.api.models.InlineResponse200Dto;
import su.obvaza.meldevex.rest.v2.api.models.MiddleServerDto;
import su.obvaza.meldevex.rest.v2.api.models.PriceCheckerDto;
import su.obvaza.meldevex.rest.v2.api.models.ScaleDto;
import su.obvaza.meldevex.rest.v2.api.models.ShopDto;

public class TreeObjectExportServiceImpl<T, C> implements TreeObjectExportService<T, C> {

    private static final Logger log = LoggerFactory.getLogger(TreeObjectExportServiceImpl.class);

    /**
     * Field names shared by several of the exclusion lists below.
     */
    private static final String CATEGORIES = "categories";
    private static final String EXCHANGE_ON = "exchangeOn";
    private static final String DICT_LAST_UPLOAD_STATUS = "dictLastUploadStatus";


    protected Class<T> entityClass;

    @Override
    public InlineResponse200Dto export(Class<T> clazz, Class<C> clazzCsv, List<T> data) {
        // Stays null if writing or encoding fails, so the response then carries a null file.
        byte[] bytes = null;
        DozerBeanMapper mapper = new DozerBeanMapper();
        mapper.addMapping(new BeanMappingBuilder() {

            @Override
            protected void configure() {
                // Excluded fields are not copied, so they keep the CSV bean's defaults unless
                // customMappingCsv sets them.
                mapping(CashDto.class, CashCSV.class)
                        .exclude(CATEGORIES)
                        .exclude("tags")
                        .exclude(EXCHANGE_ON)
                        .exclude("environmentId")
                        .exclude("configTagsGroup")
                        .exclude("puppetReportStatus")
                        .exclude("puppetReportActualStatus")
                        .exclude("saleLastLoadStatus")
                        .exclude(DICT_LAST_UPLOAD_STATUS);
                mapping(MiddleServerDto.class, MiddleServerCSV.class)
                        .exclude(CATEGORIES)
                        .exclude("tags")
                        .exclude("inited")
                        .exclude(EXCHANGE_ON)
                        .exclude("puppetReportActualStatus")
                        .exclude("puppetReportStatus")
                        .exclude("environmentId")
                        .exclude("configTagsGroup")
                        .exclude(DICT_LAST_UPLOAD_STATUS);
                mapping(ShopDto.class, ShopCSV.class)
                        .exclude("shopLabels")
                        .exclude("structuralTags")
                        .exclude("region")
                        .exclude("locality")
                        .exclude("openungTime")
                        .exclude("closingTime");
                mapping(ScaleDto.class, ScaleCSV.class)
                        .exclude(CATEGORIES)
                        .exclude("tags")
                        .exclude(EXCHANGE_ON)
                        .exclude("type")
                        .exclude(DICT_LAST_UPLOAD_STATUS);
                mapping(PriceCheckerDto.class, PriceCheckerCSV.class)
                        .exclude(CATEGORIES)
                        .exclude("tags")
                        .exclude(EXCHANGE_ON)
                        .exclude("type")
                        .exclude(DICT_LAST_UPLOAD_STATUS);
            }
        });

        List<C> csvList = new ArrayList<>();

        // A reflection failure logs and drops that element; since the constructor is the same for
        // every element, one failure drops all of them.
        for (T element : data) {
            C csv = null;
            try {
                csv = clazzCsv.getDeclaredConstructor().newInstance();
                mapper.map(element, csv);
                // Runs after the Dozer copy, so the hook can overwrite any automatically copied
                // value.
                customMappingCsv(element, csv);
                csvList.add(csv);
            } catch (InvocationTargetException
                    | InstantiationException
                    | IllegalAccessException
                    | NoSuchMethodException e) {
                log.error("export CSV error - {}", e.getMessage());
            }
        }
        // With the default hook, dropped elements make the sizes differ and the export throws: 3
        // inputs but 0 beans fails with IllegalArgumentException.
        customMappingCsvList(data, csvList);
        Writer writer = new StringWriter();
        CustomMappingStrategy<C> strategy = getCSVStrategy();
        // The strategy needs the bean type before OpenCSV builds the writer, because headers and
        // columns come from its annotations.
        strategy.setType(clazzCsv);

        StatefulBeanToCsv<C> beanToCsv = new StatefulBeanToCsvBuilder(writer).withMappingStrategy(strategy).build();
        try {
            writeToCsv(csvList, beanToCsv);
            writer.close();
            // The CSV bean classes use Cyrillic column names, which windows-1251 can encode.
            bytes = writer.toString().getBytes("windows-1251");
        } catch (CsvDataTypeMismatchException | CsvRequiredFieldEmptyException | IOException e) {
            // On failure the error is only logged, and a response is still returned.
            log.error("Report generation failed: ", e);
        }
        InlineResponse200Dto inline = new InlineResponse200Dto();
        inline.setFile(bytes);
        return inline;
    }

    /**
     * Subclasses can override this to supply a different column strategy.
     */
    protected CustomMappingStrategy<C> getCSVStrategy() {
        return new CustomMappingStrategy<>();
    }

    protected void customMappingCsv(T element, C csv) {
        // Do nothing
    }

    /**
     * The default only checks that every input produced a bean; an override that does not call
     * super loses this check.
     */
    protected void customMappingCsvList(List<T> elements, List<C> csvs) {
        if (elements.size() != csvs.size()) {
            throw new IllegalArgumentException("Lists must have the same size.");
        }
    }

    private void writeToCsv(List<C> csvList, StatefulBeanToCsv<C> beanToCsv)
            throws CsvDataTypeMismatchException, CsvRequiredFieldEmptyException {
        beanToCsv.write(csvList);
    }

}
