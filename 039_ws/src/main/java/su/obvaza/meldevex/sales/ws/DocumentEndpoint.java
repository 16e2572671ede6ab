/*
 * Serves the SOAP documentRequest operation. It rejects a cluster id that the cluster repository
 * cannot find, then asks the document data provider for cash documents filtered by work shift,
 * cluster and time window. Before the response is marshalled, it strips the print-wait trailer
 * from each fiscal copy. Absent or nil filter elements reach the provider as null.
 */
package su.obvaza.meldevex.sales.ws;

import java.util.List;

import org.apache.xmlbeans.impl.soap.SOAPException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.ws.server.endpoint.annotation.Endpoint;
import org.springframework.ws.server.endpoint.annotation.PayloadRoot;
import org.springframework.ws.server.endpoint.annotation.RequestPayload;
import org.springframework.ws.server.endpoint.annotation.ResponsePayload;

import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.sales.ws.beans.CashDocument;
import su.obvaza.meldevex.sales.ws.beans.DocumentRequest;
import su.obvaza.meldevex.sales.ws.beans.DocumentResponse;
import su.obvaza.meldevex.sales.ws.beans.ObjectFactory;
import su.obvaza.meldevex.sales.ws.dao.DocumentDataProvider;

@Endpoint
public class DocumentEndpoint {

    private static final Logger log = LoggerFactory.getLogger(DocumentEndpoint.class);

    private static final String NAMESPACE_URI = "http://meldevex.obvaza.su/sales/ws/beans";
    private static final String WRONG_CLUSTER_ID = "This clusterId doesn't exist";

    @Autowired
    private ObjectFactory objectFactory;

    @Autowired
    private DocumentDataProvider dataProvider;

    @Autowired
    private ClusterRepository clusterRepository;

    @PayloadRoot(namespace = NAMESPACE_URI, localPart = "documentRequest")
    @ResponsePayload
    public DocumentResponse getDocument(@RequestPayload DocumentRequest request) throws SOAPException {
        DocumentResponse response = objectFactory.createDocumentResponse();
        log.debug("get documents for workshiftid: {}, clusterid: {}, timeBeg:{}, timeEnd:{}",
                new Object[]{request.getWorkshiftid(), request.getClusterid(), request.getTimeBegin(), request.getTimeEnd()});
        // The lookup runs only when a clusterid element carries a value; an absent or nil one
        // skips it and reaches the provider as null.
        if (request.getClusterid()!= null && request.getClusterid().getValue()!= null && clusterRepository.findOne(request.getClusterid().getValue())== null) {
            throw new SOAPException(WRONG_CLUSTER_ID);
        }
        response.getDocument().addAll(dataProvider.getListFromDB(request.getWorkshiftid(),
                EndpointUtils.getStringFromJAXB(request.getClusterid()),
                EndpointUtils.getDateFromJAXB(request.getTimeBegin()),
                EndpointUtils.getDateFromJAXB(request.getTimeEnd())));
        log.debug("result list size={}", response.getDocument().size());
        // Runs after the size is logged and edits the returned documents in place; the count is
        // unaffected.
        replaceControlSymbols(response.getDocument());
        return response;
    }

    // Cuts the "waiting for print end" trailer off the fiscal document copy
    private static void replaceControlSymbols (List<CashDocument> documents) {
        for (CashDocument document:documents) {
            String frdCopy = document.getFrDocCopy();
            if (frdCopy!=null) {
                // lastIndexOf cuts at the final occurrence and keeps any earlier one: a copy "A\n"
                // + marker + "B" becomes "A\n"; a copy without the marker, including its newline,
                // is left as is.
                int indexEndReceipt = frdCopy.lastIndexOf("ОЖИДАНИЕ ОКОНЧАНИЯ ПЕЧАТИ\n");
                if (indexEndReceipt > -1) {
                    document.setFrDocCopy(frdCopy.substring(0, indexEndReceipt));
                }
            }
        }
    }
}
