/*
 * Turns a diagram XML string into a JasperReports document. getJrxml parses the string, and
 * complete walks each element child of the first `root` element. For each child, setNode copies
 * that element's attributes, and those of every descendant element, into the shared static
 * nodesMap. createElement then picks the ReportElement subclass named in the `mxCell` style, and
 * fillAttributes pushes the attributes into it through reflective setters. Because nodesMap is
 * static scratch state, complete is synchronized and clears the map before each child.
 */
package su.obvaza.meldevex_price_report;

import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

@Component
public class Converter {

	private static final String STYLE = "style";

	private static final String MX_CELL = "mxCell";
    private static final Logger log = LoggerFactory.getLogger(Converter.class);

    /**
     * Maps an attribute or style key to its ReportElement setter; any key not listed here is
     * dropped by setAttributeToReport.
     */
    private static Map<String, Method> convertAttributes = new HashMap<>(); //Аттрибуты
    private static final String ROOT_ELEMENT = "root"; //Корневой элемент

    /**
     * Style keyword to element class; a style picks a class when its text contains the keyword as
     * a substring.
     */
    private static Map<String, Class<? extends ReportElement>> associatedElements = new HashMap<>();
    /**
     * Keyed by tag name, so when a subtree holds two elements with the same tag, the one visited
     * later replaces the earlier one's attributes.
     */
    private static Map<String,Map<String, Object>> nodesMap = new HashMap<>();

    static {
    	// If one getMethod lookup throws, the puts after it are skipped and only a log entry
    	// remains, so those attributes would later be ignored without any error.
    	try {

            convertAttributes.put("x", ReportElement.class.getMethod("setX", String.class));
            convertAttributes.put("y", ReportElement.class.getMethod("setY", String.class));
            convertAttributes.put("height", ReportElement.class.getMethod("setHeight", String.class));
            convertAttributes.put("width", ReportElement.class.getMethod("setWidth", String.class));
            convertAttributes.put("label", ReportElement.class.getMethod("setCData", String.class));
            convertAttributes.put("fontFamily", ReportElement.class.getMethod("setFontFamily", String.class));
            convertAttributes.put("fontColor", ReportElement.class.getMethod("setFontColor", String.class));
            convertAttributes.put("fontSize", ReportElement.class.getMethod("setFontSize", String.class));
            convertAttributes.put("isItalic", ReportElement.class.getMethod("setItalic", boolean.class));
            convertAttributes.put("isBold", ReportElement.class.getMethod("setBold", boolean.class));
    	}
    	catch(Exception e) {
    		log.error(e.getMessage(),e);
    	}

    	associatedElements.put("text", TextField.class);
        associatedElements.put("barcode", Barcode.class);
        associatedElements.put("tmcname", TmcName.class);
        associatedElements.put("price", Price.class);
        associatedElements.put("image", Image.class);

    }

    private Converter() {
	}


    /**
     * Parses with external DTD and schema access disabled, fills a JRDocument through complete,
     * and returns its string form.
     */
    public String getJrxml(String xmlString) throws ParserConfigurationException{

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Запрещаем загрузку внешних DTD и схем
        factory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
        factory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalDTD", "");
        factory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalSchema", "");
        Document document = null;
        JRDocument jrdocument = null;
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            document = builder.parse(new InputSource(new StringReader(xmlString)));

        } catch (Exception e) {
        	log.error(e.getMessage(),e);
        }

        // A parse failure is only logged above, leaving document null, and it surfaces here as
        // IllegalStateException.
        if(document == null)
               throw new IllegalStateException("The document should not be blank");

        // Заполнить структуру document с учетом переданного XML
        jrdocument = complete(document);
        // Преобразовать заполненный document в Jasper report (in document)
        return jrdocument.toString();

        }

    private static synchronized JRDocument complete(Document document) {
         NodeList root = document.getElementsByTagName(ROOT_ELEMENT);
         if( root == null || root.item(0) == null)
             throw new IllegalStateException("Document parsing failed");
         NodeList model = document.getChildNodes();
         // Size comes from the document's first child node, which is the top-level element when
         // nothing precedes it; a missing height or width attribute makes getNamedItem return null
         // and the next line fail.
         NamedNodeMap modelAtt = model.item(0).getAttributes();
         Double modelHeight = Double.valueOf(modelAtt.getNamedItem("height").getNodeValue()); //Получаем атрибуты элемента корневого элемента
         // Column count is 555 divided by the truncated width: a width of 180.7 becomes 180 and
         // gives 3 columns. Widths above 555 give 0, and widths below 1 truncate to 0 and throw
         // ArithmeticException.
         Double modelWidth = Double.valueOf(modelAtt.getNamedItem("width").getNodeValue()); //Получаем атрибуты элемента корневого элемента
         // 555 - ширина области печати страницы
         int columnCount = 555 / modelWidth.intValue();
         // Создать структуру reportDocument
         JRDocument jrxmlDocument = new JRDocument(modelHeight, modelWidth, columnCount);
         NodeList nodes = root.item(0).getChildNodes();
         
         for(int i = 0; i < nodes.getLength(); i++) {
          Node node = nodes.item( i );
          // Skips text and comment nodes between elements.
          if (childOfRootNode(node)) {
        	  log.info("get node: {}", node.getNodeName());
        	  // Clearing is required, otherwise attributes from the previous element would leak
        	  // into this one's lookup and fill.
        	  nodesMap.clear();
        	  setNode(node); // Заполняем MAP для отчета
               ReportElement reportElement = createElement();
               log.info("reportElement: {}", reportElement);
               // Children without an `mxCell` style, or whose style names no known type, produce
               // null and are left out of the report.
               if(reportElement!=null) {
                   jrxmlDocument.addElement(reportElement);
               }
         }
      }
        return jrxmlDocument;
    }


    /**
     * @param node
     * @return Является ли узел дочерним для корневого
     */
    private static boolean childOfRootNode(Node node) {
        return node.getNodeType() == Node.ELEMENT_NODE && ROOT_ELEMENT.equals(node.getParentNode().getNodeName());
    }

    /**
     * Depth-first: the node's own attributes are stored first, then every element descendant's, so
     * deeper nodes with a repeated tag win.
     */
    private static void setNode(Node node) {
    	fillNodeMap(node); // Заполняем MAP для отчета
        if(node.hasChildNodes()) {
            NodeList childrenNodes = node.getChildNodes();
            if(childrenNodes!=null) setChildrenNode(childrenNodes);
        }
    }

    private static void setChildrenNode(NodeList childrenNodes) { //Проходим по дочерним узлам-элементам и заполняем их аттрибуты
        for(int i = 0; i < childrenNodes.getLength(); i++){
            Node childNoden = childrenNodes.item(i);
            if(childNoden!=null && childNoden.getNodeType() == Node.ELEMENT_NODE){
                setNode(childNoden);
            }
        }
    }


    private static void fillNodeMap(Node node) {
        nodesMap.put(node.getNodeName(), getNodeAttributes(node));
    }

    private static Map<String, Object> getNodeAttributes(Node node) {
        Map<String, Object> attributes = new HashMap<>();
        if(node.hasAttributes()) {
            NamedNodeMap allAttributes = node.getAttributes();
            for(int i =0 ; i<allAttributes.getLength(); i++){
                Node attribute = allAttributes.item(i);
                if(attribute.getNodeType() == Node.ATTRIBUTE_NODE) {
                    attributes.put(attribute.getNodeName(),attribute.getNodeValue()); //Заполняем название аттрибута и его значение
                }
            }
        }
        return attributes;
    }

    private static ReportElement createElement() {
        ReportElement reportElement = null;
        // Only the `mxCell` entry can choose the element type; attributes of other tags are used
        // only later, in fillAttributes.
        for (Map.Entry<String,Map<String,Object>> node : nodesMap.entrySet()) {
            if(node.getKey().equals(MX_CELL)){
                for (Map.Entry<String, Object> attribute : node.getValue().entrySet()) { // Проверка на ассоциированный элемент
                	ReportElement element = checkAttribute(attribute);
                	if (element != null) {
                		reportElement = element;
                	}
                }
            }
        }
        return reportElement;
    }

    /**
     * @param attribute
     * @return Проверяем аттрибут на соответствие ассоциированным элементам, в случае соответствия добавляем
     */
    private static ReportElement checkAttribute(Map.Entry<String,Object> attribute) {
    	ReportElement reportElement = null;
        // Attributes other than `style` return null, so createElement keeps looking.
        if(attribute.getKey().equals(STYLE)) {
            Optional <String> type = associatedElements.keySet()
                    .parallelStream()
                    .filter(String.valueOf(attribute.getValue())::contains)
                    .findAny();
            // A style that contains no keyword from associatedElements aborts the whole conversion
            // rather than skipping the node.
            if(! type.isPresent())
               throw new IllegalArgumentException("Не указан тип элемента");

               Class<? extends ReportElement> associatedAttribute = associatedElements.get(type.get());
               if(associatedAttribute!=null) {
              try {
                  // This needs a public no-argument constructor; any reflective or fill failure is
                  // rethrown as IllegalArgumentException.
                  reportElement = associatedAttribute.newInstance();
                  fillAttributes(reportElement); //Заполняем элемент аттрибутами
                  return reportElement;
              }
              catch(Exception e){
            	  log.error(e.getMessage(),e);
            	  throw new IllegalArgumentException(e.getMessage(), e);
              }
          }
        }
        return 	reportElement;
    }


    private static void fillAttributes(ReportElement reportElement) {

        // Applies attributes from every collected node, not only mxCell. HashMap order is
        // unspecified, so when two nodes carry the same key it is not fixed which value is set
        // last.
        for (Map.Entry<String,Map<String,Object>> node : nodesMap.entrySet()) {
            for (Map.Entry<String, Object> attribut : node.getValue().entrySet()) {
            	if (STYLE.equals(attribut.getKey())) {
            		List <String> listAttribut = Arrays.asList(String.valueOf(attribut.getValue()).split(";"));
            		Map<String, Object> styleParamMap = new HashMap<>();
            		for(String styleItem : listAttribut) {
            			// For the style "price;fontSize=12;fontStyle=1", the item "price" is
            			// skipped because it has no "=", fontSize goes in as "12", and fontStyle
            			// becomes isBold=true and isItalic=false.
            			if (!associatedElements.containsKey(styleItem) && styleItem.contains("=")) {
            				String[] styleParam = styleItem.split("=");
            				if ("fontStyle".equals(styleParam[0])) {
            					prepareFontStyle(styleParamMap, Integer.valueOf(styleParam[1]));
            				} else {
            					styleParamMap.put(styleParam[0], styleParam[1]);
            				}
            			}
            		}
            		for (Map.Entry<String, Object> att: styleParamMap.entrySet()) {
            			setAttributeToReport(reportElement, att);
            		}
            	} else {
            		setAttributeToReport(reportElement, attribut);
            	}
            }
        }
    }
    
    private static void prepareFontStyle(Map<String, Object> styleParamMap, Integer mask) {
        // The low bit means bold and the second bit means italic: a mask of 3 sets both, and 2
        // sets italic only.
        boolean isBold = 0 != (mask & 0x1);
        boolean isItalic = 0 != (mask & 0x2);
        styleParamMap.put("isBold", isBold);
        styleParamMap.put("isItalic", isItalic);
    }



    private static void  setAttributeToReport( ReportElement reportElement, Map.Entry<String,Object> attribute ) {
                // Values reach the setters unchanged; for example, a string sent to the boolean
                // setItalic fails inside invoke and is only logged.
                Method method = convertAttributes.get(attribute.getKey());
                if(method!=null) {
                   try {
                        method.invoke(reportElement,attribute.getValue());

                    } catch (Exception e) {
                    	log.error(e.getMessage(),e);
                    }
                }
    }
}
