/*
 * Exposes six SOAP operations over shifts: three return lists of shifts (all, changed and
 * routine), and three return counts for the same filters. Each handler follows the same path: log
 * the request, reject a clusterid the cluster repository cannot find, unwrap the optional JAXB
 * filters to plain values or null, and call the matching ShiftDataProvider method. The list
 * operations take ShiftRequestPaginationParam and forward the page number and size. The count
 * operations take ShiftRequestParam, which carries no paging, so a client can pair a count with
 * pages of the same filter. Every provider call gets null as its first argument.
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
import su.obvaza.meldevex.sales.ws.beans.ShiftChangedCountResponse;
import su.obvaza.meldevex.sales.ws.beans.ShiftChangedResponse;
import su.obvaza.meldevex.sales.ws.beans.ShiftCountResponse;
import su.obvaza.meldevex.sales.ws.beans.ShiftRequestPaginationParam;
import su.obvaza.meldevex.sales.ws.beans.ShiftRequestParam;
import su.obvaza.meldevex.sales.ws.beans.ShiftResponse;
import su.obvaza.meldevex.sales.ws.beans.ShiftRoutineCountResponse;
import su.obvaza.meldevex.sales.ws.beans.ShiftRoutineResponse;
import su.obvaza.meldevex.sales.ws.dao.ShiftDataProvider;

@Endpoint
public class ShiftEndpoint {

    private static final Logger log = LoggerFactory.getLogger(ShiftEndpoint.class);

    /**
     * Routing for all six handlers depends on this value matching the namespace of the request
     * root element.
     */
    private static final String NAMESPACE_URI = "http://meldevex.obvaza.su/sales/ws/beans";
    /**
     * Message of the SOAPException thrown by each handler when the cluster lookup finds nothing.
     */
    private static final String WRONG_CLUSTER_ID = "This clusterId doesn't exist";

    /**
     * Supplies every response object through its create methods.
     */
    @Autowired
    private ObjectFactory objectFactory;

    /**
     * Source of shift data for all six handlers.
     */
    @Autowired
    private ShiftDataProvider dataProvider;

    /**
     * Used only to check that a requested cluster id exists before any data is fetched.
     */
    @Autowired
    private ClusterRepository clusterRepository;

    /**
     * Handles shiftRequest, dispatched by the root element's local name within NAMESPACE_URI.
     */
    @PayloadRoot(namespace = NAMESPACE_URI, localPart = "shiftRequest")
    @ResponsePayload
    public ShiftResponse getShift(@RequestPayload ShiftRequestPaginationParam request) throws SOAPException {
        ShiftResponse response = objectFactory.createShiftResponse();
        // Only this handler wraps its work: a RuntimeException is logged with its stack trace and
        // rethrown unchanged, so the caller still sees the failure and the log keeps the details.
        try {
            // Logs shopCode and clusterid as their JAXB wrappers, not the unwrapped values that
            // the changed and routine handlers log.
            log.debug("get shifts for  timeBeg:{} timeEnd:{} shopcode:{} clusterid:{} status:{} pageNumber:{} pageSize:{}",
                    new Object[]{request.getTimeBegin(), request.getTimeEnd(), request.getShopCode(),
                            request.getClusterid(), request.getStatus(), request.getPageNumber(), request.getPageSize()});
            // A nil or absent clusterid skips the lookup and is passed on as null.
            if (request.getClusterid()!= null && request.getClusterid().getValue()!= null && clusterRepository.findOne(request.getClusterid().getValue())== null) {
                throw new SOAPException(WRONG_CLUSTER_ID);
            }
            // Status, page number and page size are forwarded as received; no checks or defaults
            // are applied here.
            response.getShift().addAll(dataProvider.getListFromDB(null,
                    EndpointUtils.getStringFromJAXB(request.getShopCode()),
                    EndpointUtils.getStringFromJAXB(request.getClusterid()),
                    EndpointUtils.getDateFromJAXB(request.getTimeBegin()),
                    EndpointUtils.getDateFromJAXB(request.getTimeEnd()),
                    request.getStatus(),
                    request.getPageNumber(),
                    request.getPageSize()));
            log.debug("result list size={}", response.getShift().size());
        } catch (RuntimeException e) {
            log.error(e.getMessage(), e);
            throw e;
        }

        // Reached only if nothing was thrown; @ResponsePayload has Spring-WS marshal the filled
        // response.
        return response;
    }

    /**
     * Handles shiftChangedRequest with the same filters and paging as getShift, but calls
     * getChangedFromDB and has no RuntimeException logging wrapper.
     */
    @PayloadRoot(namespace = NAMESPACE_URI, localPart = "shiftChangedRequest")
    @ResponsePayload
    public ShiftChangedResponse getShiftChanged(@RequestPayload ShiftRequestPaginationParam request) throws SOAPException {
        ShiftChangedResponse response = objectFactory.createShiftChangedResponse();
        log.debug("get changed shifts for  timeBeg:{} timeEnd:{} shopcode:{} clusterid:{} status:{} pageNumber:{} pageSize:{}",
                new Object[]{request.getTimeBegin(), request.getTimeEnd(), EndpointUtils.getStringFromJAXB(request.getShopCode()),
                        EndpointUtils.getStringFromJAXB(request.getClusterid()), request.getStatus(), request.getPageNumber(), request.getPageSize()});
        // Same cluster guard as in getShift: it runs only when the element holds a non-null value.
        if (request.getClusterid()!= null && request.getClusterid().getValue()!= null && clusterRepository.findOne(request.getClusterid().getValue())== null) {
            throw new SOAPException(WRONG_CLUSTER_ID);
        }
        // getChangedFromDB gets its arguments in the same order as getListFromDB: the null first
        // argument, shop code, cluster id, begin, end, status, page number, page size.
        response.getShift().addAll(dataProvider.getChangedFromDB(null,
                EndpointUtils.getStringFromJAXB(request.getShopCode()),
                EndpointUtils.getStringFromJAXB(request.getClusterid()),
                EndpointUtils.getDateFromJAXB(request.getTimeBegin()),
                EndpointUtils.getDateFromJAXB(request.getTimeEnd()),
                request.getStatus(),
                request.getPageNumber(),
                request.getPageSize()));
        log.debug("result changed list size={}", response.getShift().size());
        return response;
    }

    /**
     * Handles shiftRoutineRequest with the same flow as getShiftChanged, calling getRoutineFromDB.
     */
    @PayloadRoot(namespace = NAMESPACE_URI, localPart = "shiftRoutineRequest")
    @ResponsePayload
    public ShiftRoutineResponse getShiftRoutine(@RequestPayload ShiftRequestPaginationParam request) throws SOAPException {
        ShiftRoutineResponse response = objectFactory.createShiftRoutineResponse();
        log.debug("get routine shifts for  timeBeg:{} timeEnd:{} shopcode:{} clusterid:{} status:{} pageNumber:{} pageSize:{}",
                new Object[]{request.getTimeBegin(), request.getTimeEnd(), EndpointUtils.getStringFromJAXB(request.getShopCode()),
                        EndpointUtils.getStringFromJAXB(request.getClusterid()), request.getStatus(), request.getPageNumber(), request.getPageSize()});
        if (request.getClusterid()!= null && request.getClusterid().getValue()!= null && clusterRepository.findOne(request.getClusterid().getValue())== null) {
            throw new SOAPException(WRONG_CLUSTER_ID);
        }
        response.getShift().addAll(dataProvider.getRoutineFromDB(null,
                EndpointUtils.getStringFromJAXB(request.getShopCode()),
                EndpointUtils.getStringFromJAXB(request.getClusterid()),
                EndpointUtils.getDateFromJAXB(request.getTimeBegin()),
                EndpointUtils.getDateFromJAXB(request.getTimeEnd()),
                request.getStatus(),
                request.getPageNumber(),
                request.getPageSize()));
        log.debug("result routine list size={}", response.getShift().size());
        return response;
    }


    /**
     * Handles shiftCountRequest; the count comes from getCountFromDB with the same filters as
     * getShift minus paging.
     */
    @PayloadRoot(namespace = NAMESPACE_URI, localPart = "shiftCountRequest")
    @ResponsePayload
    public ShiftCountResponse getShiftCount(@RequestPayload ShiftRequestParam request) throws SOAPException {
        ShiftCountResponse response = objectFactory.createShiftCountResponse();
        log.debug("get number of elements for timeBeg:{} timeEnd:{} shopcode:{} clusterid:{} status:{}",
                new Object[]{request.getTimeBegin(), request.getTimeEnd(), request.getShopCode(),
                        request.getClusterid(), request.getStatus()});
        // The cluster check comes before the count call, so an unknown id never reaches the
        // provider.
        if (request.getClusterid()!= null && request.getClusterid().getValue()!= null && clusterRepository.findOne(request.getClusterid().getValue())== null) {
            throw new SOAPException(WRONG_CLUSTER_ID);
        }
        // setCount takes whatever the provider returns; no adjustment for paging or status is made
        // here.
        response.setCount(dataProvider.getCountFromDB(null,
                EndpointUtils.getStringFromJAXB(request.getShopCode()),
                EndpointUtils.getStringFromJAXB(request.getClusterid()),
                EndpointUtils.getDateFromJAXB(request.getTimeBegin()),
                EndpointUtils.getDateFromJAXB(request.getTimeEnd()),
                request.getStatus()));
        log.debug("result count={}", response.getCount());
        return response;
    }


    /**
     * Handles shiftChangedCountRequest, the count counterpart of getShiftChanged, through
     * getCountChangedFromDB.
     */
    @PayloadRoot(namespace = NAMESPACE_URI, localPart = "shiftChangedCountRequest")
    @ResponsePayload
    public ShiftChangedCountResponse getShiftChangedCount(@RequestPayload ShiftRequestParam request) throws SOAPException {
        ShiftChangedCountResponse response = objectFactory.createShiftChangedCountResponse();
        log.debug("get changed number of elements for timeBeg:{} timeEnd:{} shopcode:{} clusterid:{} status:{}",
                new Object[]{request.getTimeBegin(), request.getTimeEnd(), request.getShopCode(),
                        request.getClusterid(), request.getStatus()});
        if (request.getClusterid()!= null && request.getClusterid().getValue()!= null && clusterRepository.findOne(request.getClusterid().getValue())== null) {
            throw new SOAPException(WRONG_CLUSTER_ID);
        }
        response.setCount(dataProvider.getCountChangedFromDB(null,
                EndpointUtils.getStringFromJAXB(request.getShopCode()),
                EndpointUtils.getStringFromJAXB(request.getClusterid()),
                EndpointUtils.getDateFromJAXB(request.getTimeBegin()),
                EndpointUtils.getDateFromJAXB(request.getTimeEnd()),
                request.getStatus()));
        log.debug("result changed count={}", response.getCount());
        return response;
    }

    /**
     * Handles shiftRoutineCountRequest, the count counterpart of getShiftRoutine, through
     * getCountRoutineFromDB.
     */
    @PayloadRoot(namespace = NAMESPACE_URI, localPart = "shiftRoutineCountRequest")
    @ResponsePayload
    public ShiftRoutineCountResponse getShiftRoutineCount(@RequestPayload ShiftRequestParam request) throws SOAPException {
        ShiftRoutineCountResponse response = objectFactory.createShiftRoutineCountResponse();
        // Here the dates are logged unwrapped, while shopCode and clusterid are logged as JAXB
        // wrappers.
        log.debug("get routine number of elements for timeBeg:{} timeEnd:{} shopcode:{} clusterid:{} status:{}",
                new Object[]{EndpointUtils.getDateFromJAXB(request.getTimeBegin()), EndpointUtils.getDateFromJAXB(request.getTimeEnd()),
                        request.getShopCode(),request.getClusterid(), request.getStatus()});
        if (request.getClusterid()!= null && request.getClusterid().getValue()!= null && clusterRepository.findOne(request.getClusterid().getValue())== null) {
            throw new SOAPException(WRONG_CLUSTER_ID);
        }
        response.setCount(dataProvider.getCountRoutineFromDB(null,
                EndpointUtils.getStringFromJAXB(request.getShopCode()),
                EndpointUtils.getStringFromJAXB(request.getClusterid()),
                EndpointUtils.getDateFromJAXB(request.getTimeBegin()),
                EndpointUtils.getDateFromJAXB(request.getTimeEnd()),
                request.getStatus()));
        log.debug("result routine count={}", response.getCount());
        return response;
    }

}
