/*
 * Runs dictionary unloads end to end against a live MySQL-compatible server. setUp builds the
 * Spring context and a JdbcTemplate on the same DataSource, recreates schema c5artixcs1 and fills
 * barcode and price fixtures; each test then obtains a dictionary from DictionaryUtils by class
 * name. The unload helper captures the writer output and parses it into the JSON objects the
 * assertions inspect. The schema lives for the whole class, so tables a test adds stay until
 * tearDown drops it; the one test that needs a second store schema creates and drops c5artixcs2
 * itself.
 */
package su.obvaza.artixinterchange.unload.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import su.obvaza.artixinterchange.domain.ComplexTmc;
import su.obvaza.artixinterchange.nes.impl.FileNESService;
import su.obvaza.artixinterchange.nes.impl.GsonSerializerImpl;
import su.obvaza.artixinterchange.unload.DictionaryResult;
import su.obvaza.artixinterchange.unload.DictionaryUtils;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.meldevex.connection.InnerConnectionManager;
import su.obvaza.meldevex.connection.InnerConnectionManagerImpl;

/**
 * Unloads a store's goods dictionaries from MariaDB (schema `c5artixcs1`) into a Writer, the way the
 * unload generator does, and reads back the JSON commands. The database is reached at
 * -Ddictionary.db.url (default: local MariaDB, user meldevex).
 */
public class GoodsUnloadTest {

    /**
     * Read once when the class loads, so the system property must be set before the test class is
     * initialised.
     */
    private static final String URL = System.getProperty("dictionary.db.url",
            "jdbc:mysql://127.0.0.1:3306/?user=meldevex&password=meldevex&useSSL=false");
    /**
     * Shared so barcodesTemp and barcodes get identical layouts; the fixtures fill only code,
     * barcode, name, price, measure and changed, leaving the other columns NULL.
     */
    private static final String BARCODE_COLUMNS = "code varchar(40), barcode varchar(40), name varchar(100),"
            + " price decimal(12,2), cquant decimal(12,3), measure int, quantdefault decimal(12,3), packingmeasure int,"
            + " packingprice decimal(12,2), aspectvaluesetcode int, minprice decimal(12,2), minretailprice decimal(12,2),"
            + " customsdeclarationnumber varchar(40), tmctype int, ntin varchar(40), packagecode varchar(40),"
            + " trucode varchar(40), changed int";

    /**
     * Supplies only the connection manager; the dictionary, NES and serializer beans come from the
     * classes registered in setUp.
     */
    @Configuration
    static class Config {
        @Bean
        InnerConnectionManager createConnectionManager() {
            InnerConnectionManagerImpl connectionManager = new InnerConnectionManagerImpl();
            // The legacy Connector/J driver class name; that driver has to be on the test
            // classpath or the context fails to start.
            connectionManager.setDriver("com.mysql.jdbc.Driver");
            connectionManager.setUrl(URL);
            return connectionManager;
        }
    }

    private static AnnotationConfigApplicationContext context;
    private static JdbcTemplate jdbc;

    @BeforeClass
    public static void setUp() {
        context = new AnnotationConfigApplicationContext(Config.class, DictionaryUtilsImpl.class,
                FileNESService.class, GsonSerializerImpl.class);
        // Uses the connection manager's own DataSource, so rows written here are exactly what the
        // dictionaries read during unload.
        jdbc = new JdbcTemplate(context.getBean(InnerConnectionManager.class).getDataSource());
        // Dropping first gives each run an empty schema even when an earlier run stopped before
        // tearDown.
        jdbc.execute("DROP DATABASE IF EXISTS c5artixcs1");
        jdbc.execute("CREATE DATABASE c5artixcs1");
        // The Temp table feeds the full unload and the plain table the partial one, as the two
        // barcode tests show: the full test sees 59.90, the partial test 62.00.
        jdbc.execute("CREATE TABLE c5artixcs1.barcodesTemp (" + BARCODE_COLUMNS + ")");
        jdbc.execute("CREATE TABLE c5artixcs1.barcodes (" + BARCODE_COLUMNS + ")");
        // Full-unload fixture: two unchanged rows, so a full unload yields one clear plus two add
        // commands.
        jdbc.execute("INSERT INTO c5artixcs1.barcodesTemp (code, barcode, name, price, measure, changed) VALUES"
                + " ('1001', '4600000000011', 'Milk', 59.90, 1, 0), ('1002', '4600000000028', 'Bread', 35.50, 1, 0)");
        // Partial fixture: Milk repriced to 62.00 with changed 1 and Tea with changed 2; the
        // partial test expects an add for Milk and a delete for Tea.
        jdbc.execute("INSERT INTO c5artixcs1.barcodes (code, barcode, name, price, measure, changed) VALUES"
                + " ('1001', '4600000000011', 'Milk', 62.00, 1, 1), ('1003', '4600000000035', 'Tea', 99.00, 1, 2)");
        // `index` is quoted because INDEX is a reserved word in MySQL; the additional price test
        // expects this column to come out as pricecode.
        jdbc.execute("CREATE TABLE c5artixcs1.tpricesTemp (`index` int, bcode varchar(40), price decimal(12,2), name varchar(100))");
        jdbc.execute("INSERT INTO c5artixcs1.tpricesTemp VALUES (2, '4600000000011', 55.00, 'Wholesale')");
    }

    @AfterClass
    public static void tearDown() {
        // Drops only c5artixcs1; the second store schema is cleaned up inside its own test.
        jdbc.execute("DROP DATABASE IF EXISTS c5artixcs1");
        context.close();
    }

    /**
     * Returns the parsed commands and passes the DictionaryResult back through result[0], since a
     * method has one return value. Store "1" of cluster "c5" is what the fixtures place in schema
     * c5artixcs1.
     */
    private static List<JsonObject> unload(String dictionary, boolean full, DictionaryResult[] result) throws Exception {
        DictionaryUtils dictionaryUtils = context.getBean(DictionaryUtils.class);
        StringWriter writer = new StringWriter();
        result[0] = dictionaryUtils.createDictionary(dictionary, new TargetInfo("1", "c5"), new UnloadInfo(full, true))
                .unload(writer);
        List<JsonObject> commands = new ArrayList<>();
        // Commands are separated by a line of three dashes; an empty output splits into one empty
        // string, which the isEmpty check skips, giving an empty list.
        for (String json : writer.toString().split("\n---\n")) {
            if (!json.isEmpty()) {
                commands.add(new JsonParser().parse(json).getAsJsonObject());
            }
        }
        return commands;
    }

    @Test
    public void fullUnloadClearsThenAddsEveryBarcode() throws Exception {
        DictionaryResult[] result = new DictionaryResult[1];
        List<JsonObject> commands = unload(BarcodeDictionary.class.getName(), true, result);

        // Three commands: one clear, then one add for each of the two barcodesTemp rows.
        assertEquals(3, commands.size());
        assertEquals("clearBarcode", commands.get(0).get("command").getAsString());
        JsonObject milk = commands.get(1).getAsJsonObject("barcode");
        assertEquals("addBarcode", commands.get(1).get("command").getAsString());
        assertEquals("1001", milk.get("code").getAsString());
        assertEquals("4600000000011", milk.get("barcode").getAsString());
        // 59.90 is the barcodesTemp price, not the 62.00 in barcodes, confirming that the full
        // unload reads the Temp table.
        assertEquals(59.90, milk.get("price").getAsDouble(), 0.001);
        assertEquals("Bread", commands.get(2).getAsJsonObject("barcode").get("name").getAsString());
        // Two adds; the clear command is not counted among them.
        assertEquals(2, result[0].getAddCommandCount());
    }

    @Test
    public void partialUnloadDeletesRemovedRowsBeforeAddingChangedOnes() throws Exception {
        DictionaryResult[] result = new DictionaryResult[1];
        List<JsonObject> commands = unload(BarcodeDictionary.class.getName(), false, result);

        // No clear on a partial unload: Tea's delete comes first, then Milk's add, and the
        // unchanged Bread row does not appear.
        assertEquals(2, commands.size());
        assertEquals("deleteBarcode", commands.get(0).get("command").getAsString());
        // The delete command carries the barcode at top level, while add commands nest the row
        // under a barcode object.
        assertEquals("4600000000035", commands.get(0).get("barcode").getAsString());
        assertEquals("addBarcode", commands.get(1).get("command").getAsString());
        assertEquals(62.00, commands.get(1).getAsJsonObject("barcode").get("price").getAsDouble(), 0.001);
        // Total count 2 is the one delete plus the one add.
        assertEquals(2, result[0].getTotalCommandCount());
    }

    @Test
    public void emptyTableGivesNoAddCommand() throws Exception {
        // Created inside the test with no rows, so the dictionary reads an existing but empty
        // table.
        jdbc.execute("CREATE TABLE c5artixcs1.tmcscalepriceTemp (code varchar(40), price decimal(12,2))");
        DictionaryResult[] result = new DictionaryResult[1];
        List<JsonObject> commands = unload(TmcScalePriceDictionary.class.getName(), true, result);

        // Only the clear command is written, and the result reports the dictionary as empty.
        assertEquals(1, commands.size());
        assertEquals("clearTmcScalePrice", commands.get(0).get("command").getAsString());
        assertTrue(result[0].isEmptyDictionary());
    }

    @Test
    public void additionalPriceColumnsAreMappedByTheirAliases() throws Exception {
        // The DictionaryResult is not checked here, so a throwaway array is passed.
        List<JsonObject> commands = unload(AdditionalPriceDictionary.class.getName(), true, new DictionaryResult[1]);

        // Skips the first command and inspects the second, the first add.
        JsonObject price = commands.get(1).getAsJsonObject("additionalprice");
        assertEquals("addAdditionalPrice", commands.get(1).get("command").getAsString());
        // Value 2 comes from the `index` column of the tpricesTemp row.
        assertEquals(2, price.get("pricecode").getAsInt());
        assertEquals("4600000000011", price.get("barcode").getAsString());
    }

    /** A barcode of barcodesTemp belongs to the goods item whose code it carries, whatever the item's own bcode. */
    @Test
    public void scaleGoodsAreFoundByABarcodeOfTheirCode() throws Exception {
        // The item's own bcode 2000000010010 differs from its barcodesTemp barcode 4600000000011,
        // so a match can only come through the code column.
        jdbc.execute("CREATE TABLE c5artixcs1.tmcTemp (code varchar(40), bcode varchar(40), name varchar(100), price decimal(12,2), measure int)");
        jdbc.execute("INSERT INTO c5artixcs1.tmcTemp VALUES ('1001', '2000000010010', 'Milk', 59.90, 1)");
        TmcScaleDictionary dictionary = (TmcScaleDictionary) context.getBean(DictionaryUtils.class)
                .createDictionary(TmcScaleDictionary.class.getName(), new TargetInfo("1", "c5"), new UnloadInfo(true, true));

        List<ComplexTmc> found = dictionary.findComplexTmcByBarcode(Collections.singletonList("4600000000011"), false);

        assertEquals(1, found.size());
        assertEquals("1001", found.get(0).getCode());
    }

    /** A scale goods group and a product are looked up in the database of the store and cluster asked for. */
    @Test
    public void findByIdReadsTheStoreAskedFor() throws Exception {
        // Both schemas hold group code 7 under different names, Cheese for store 1 and Fish for
        // store 2, so only the store argument decides which one is returned.
        jdbc.execute("CREATE TABLE c5artixcs1.tmcscalegroupTemp (tmcscalegroupcode varchar(40), name varchar(100))");
        jdbc.execute("INSERT INTO c5artixcs1.tmcscalegroupTemp VALUES ('7', 'Cheese')");
        jdbc.execute("DROP DATABASE IF EXISTS c5artixcs2");
        jdbc.execute("CREATE DATABASE c5artixcs2");
        // The finally block drops c5artixcs2 even when an assertion fails, because tearDown drops
        // only c5artixcs1.
        try {
            jdbc.execute("CREATE TABLE c5artixcs2.tmcscalegroupTemp (tmcscalegroupcode varchar(40), name varchar(100))");
            jdbc.execute("INSERT INTO c5artixcs2.tmcscalegroupTemp VALUES ('7', 'Fish')");
            // Created for store 1, yet findById below asks for store 2, so a Fish result shows the
            // lookup follows its arguments rather than the dictionary's target.
            TmcScaleGroupDictionary dictionary = (TmcScaleGroupDictionary) context.getBean(DictionaryUtils.class)
                    .createDictionary(TmcScaleGroupDictionary.class.getName(), new TargetInfo("1", "c5"), new UnloadInfo(true, true));

            assertEquals("Fish", dictionary.findById("c5", "2", "7").getName());
            // tmcTemp is created only in c5artixcs2, so finding Kefir proves the product lookup
            // also reads store 2.
            jdbc.execute("CREATE TABLE c5artixcs2.tmcTemp (code varchar(40), bcode varchar(40), name varchar(100), price decimal(12,2), measure int)");
            jdbc.execute("INSERT INTO c5artixcs2.tmcTemp VALUES ('1002', '2000000010027', 'Kefir', 49.90, 1)");
            TmcDictionary tmcs = (TmcDictionary) context.getBean(DictionaryUtils.class)
                    .createDictionary(TmcDictionary.class.getName(), new TargetInfo("1", "c5"), new UnloadInfo(true, true));
            assertEquals("Kefir", tmcs.findById("c5", "2", "1002").getName());
        } finally {
            jdbc.execute("DROP DATABASE IF EXISTS c5artixcs2");
        }
    }
}
