/*
 * Returns the stored puppet facts of a node, optionally narrowed by fact name, as DTOs. The query
 * always runs on the default data source, and the caller's previous routing lookup is restored
 * afterwards.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.PuppetFactRepository;
import su.obvaza.meldevex.dao.domain.PuppetFact;
import su.obvaza.meldevex.dao.util.OffsetBasedPageRequest;
import su.obvaza.meldevex.rest.v2.api.PuppetFactsApi;
import su.obvaza.meldevex.rest.v2.api.models.PuppetFactDto;
import su.obvaza.routing.connection.MeldevexArtixcsRoutingDataSourceManager;

@Component
public class PuppetFactsImpl implements PuppetFactsApi.Interface {
    private final static Logger log = LoggerFactory.getLogger(PuppetFactsImpl.class);

    @Autowired
    private PuppetFactRepository puppetFactRepository;

    @Autowired
    private Mapper mapper;
    
    @Autowired
    private MeldevexArtixcsRoutingDataSourceManager dictionaryRoutingDataSource;

    @Override
    public List<PuppetFactDto> getPuppetFacts(String nodeId, String factName, Integer offset, Integer size, 
            Authentication principal, HttpServletRequest request)
            throws Exception {
        String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
        // The lookup is switched after saving it, and the finally block restores it even when the
        // query throws.
        dictionaryRoutingDataSource.setDataSourceLookup("DEFAULT_DATA_SOURCE");
        List<PuppetFact> puppetFacts;
        try {
            // Paging applies only when both offset and size are given; otherwise a null page
            // request is passed. Environment id and value are not used as criteria here.
            puppetFacts = puppetFactRepository.findByNodeIdEnvironmentIdValueAndName(nodeId, null, null, factName, (offset != null && size != null) ? new OffsetBasedPageRequest(offset, size) : null).getContent();
        } finally {
            dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
        }
        if (CollectionUtils.isNotEmpty(puppetFacts)){
            List<PuppetFactDto> puppetFactDtos = Lists.newArrayListWithCapacity(puppetFacts.size());
            for (PuppetFact fact : puppetFacts) {
                // Each entity is converted with the Dozer mapper, keeping the repository order.
                puppetFactDtos.add(mapper.map(fact, PuppetFactDto.class));
            }
            return puppetFactDtos;
        }
        // No facts gives an immutable empty list rather than null.
        return Collections.emptyList();
    }
}
