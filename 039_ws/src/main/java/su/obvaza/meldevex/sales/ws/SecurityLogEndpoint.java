/*
 * Serves the SOAP securityLogRequest operation with the same steps as the document endpoint. It
 * rejects an unknown cluster id, then fills the response with security log entries from the data
 * provider for the given work shift, cluster and time window. Unlike the document endpoint, it
 * returns the entries without editing them.
 */
package su.obvaza.meldevex.sales.ws;

import org.apache.xmlbeans.impl.soap.SOAPException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.ws.server.endpoint.annotation.Endpoint;
import org.springframework.ws.server.endpoint.annotation.PayloadRoot;
import org.springframework.ws.server.endpoint.annotation.RequestPayload;
import org.springframework.ws.server.endpoint.annotation.ResponsePayload;

import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.sales.ws.beans.ObjectFactory;
import su.obvaza.meldevex.sales.ws.beans.SecurityLogRequest;
import su.obvaza.meldevex.sales.ws.beans.SecurityLogResponse;
import su.obvaza.meldevex.sales.ws.dao.SecurityLogDataProvider;

@Endpoint
public class SecurityLogEndpoint {

    private static final Logger log = LoggerFactory.getLogger(SecurityLogEndpoint.class);

    private static final String NAMESPACE_URI = "http://meldevex.obvaza.su/sales/ws/beans";
    /**
     * Text of the SOAPException raised when the cluster repository has no entry for the requested
     * id.
     */
    private static final String WRONG_CLUSTER_ID = "This clusterId doesn't exist";

    @Autowired
    private ObjectFactory objectFactory;

    @Autowired
    private SecurityLogDataProvider dataProvider;

    @Autowired
    private ClusterRepository clusterRepository;

    @PayloadRoot(namespace = NAMESPACE_URI, localPart = "securityLogRequest")
    @ResponsePayload
    public SecurityLogResponse getSecurityLog(@RequestPayload SecurityLogRequest request) throws SOAPException {
        SecurityLogResponse response = objectFactory.createSecurityLogResponse();
        log.debug("get security log for workshiftid: {}, clusterid: {}, timeBeg:{}, timeEnd:{}",
                new Object[]{request.getWorkshiftid(), request.getClusterid(), request.getTimeBegin(), request.getTimeEnd()});
        // Checked before any data is read; a missing or nil clusterid skips the lookup, and the
        // provider gets null for that filter.
        if (request.getClusterid()!= null && request.getClusterid().getValue()!= null && clusterRepository.findOne(request.getClusterid().getValue())== null) {
            throw new SOAPException(WRONG_CLUSTER_ID);
        }
        // workshiftid is passed as received, while the JAXB-wrapped fields are unwrapped to plain
        // values or null.
        response.getSecurityLog().addAll(dataProvider.getListFromDB(request.getWorkshiftid(),
                EndpointUtils.getStringFromJAXB(request.getClusterid()),
                EndpointUtils.getDateFromJAXB(request.getTimeBegin()),
                EndpointUtils.getDateFromJAXB(request.getTimeEnd())));
        log.debug("result list size={}", response.getSecurityLog().size());
        return response;
    }

}
