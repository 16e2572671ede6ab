/*
 * Serves REST operations for puppet files on top of LocalBaseImpl, which calls these check and
 * prepare hooks around saves. Files may only be created or changed in the cluster's environment
 * with the minimum order for the node type, and a new file must point to an existing puppet param.
 * The isTmp flag drives timeCreateTmp: it is stamped for temporary files and cleared when isTmp is
 * set to false. Deletion is a partial update that only sets deleted.
 */
package su.obvaza.meldevex.rest.v2;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.Environment;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetFile;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetParam;
import su.obvaza.meldevex.core.cashregistry.repository.EnvironmentRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetFileRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetParamRepository;
import su.obvaza.meldevex.rest.v2.api.PuppetFilesApi;
import su.obvaza.meldevex.rest.v2.api.models.PuppetFileDto;
import su.obvaza.meldevex.rest.v2.converter.filter.FieldNotSupportFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.PuppetFilesMapper;

@Component
public class PuppetFilesImpl extends LocalBaseImpl<PuppetFile, PuppetFileDto, String, String> implements PuppetFilesApi.Interface {

    @Autowired
    private PuppetFileRepository repository;

    @Autowired
    private EnvironmentRepository environmentRepository;

    @Autowired
    @Qualifier("puppetParamRepositoryService")
    private PuppetParamRepository puppetParamRepository;

    @Autowired
    private FieldNotSupportFilterConverter fieldNotSupportFilterConverter;
    
    @PostConstruct
    @Override
    public void postConstruct() {
        // The "body" field gets its own filter converter, registered before the base setup runs.
        addCustomFilterConverter("body", fieldNotSupportFilterConverter);
        
        super.postConstruct();
    }
    
    @Override
    protected String getId(PuppetFile obj) {
        return obj.getId();
    }
    
    @Override
    public String getIdForDTO(PuppetFileDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(PuppetFileDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<PuppetFile, String> getRepository() {
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<PuppetFile, String> getCustomRepository() {
        return (ObjectRepositoryCustom) repository;
    }

    @Override
    protected void checkForAdd(PuppetFileDto body) throws Exception {
        super.checkForAdd(body);

        checkEnvironment(body.getEnvironmentId(), body.getClusterId(),
                PuppetNodeType.valueOf(body.getNodeType().name()));

        // The referenced puppet param must exist; a missing id stops the add.
        PuppetParam param = puppetParamRepository.findOne(body.getPuppetParamId());

        if (param == null) {
            throw new IllegalArgumentException("Not found puppetParam with id=" + body.getPuppetParamId());
        }
    }

    @Override
    public void prepareBeforeAdd(PuppetFile obj) throws IOException {
        // isNotFalse is true for null as well as true, so a file with no isTmp value is also
        // stamped.
        if (BooleanUtils.isNotFalse(obj.getIsTmp())) {
            obj.setTimeCreateTmp(new Date());
        }
    }

    @Override
    protected void checkForUpdate(PuppetFileDto body, String id, List<String> fields) {
        PuppetFile puppetFile = repository.findOneShort(id);
        if (puppetFile == null) {
            throw new IllegalArgumentException("Not found puppetFile with id " + id);
        }
        checkEnvironment(puppetFile.getEnvironmentId(), puppetFile.getClusterId(), puppetFile.getNodeType());
    }

    @Override
    public void prepareBeforeUpdate(PuppetFile obj, String id, List<String> updateFields) {
        // A null field list means every field is written, so the timestamp is always recomputed;
        // otherwise only when isTmp is among the updated fields.
        if ((updateFields == null) || updateFields.contains("isTmp")) {
            // Only an explicit false clears the timestamp; null or true restamps it with the
            // current time.
            if (BooleanUtils.isFalse(obj.getIsTmp())) {
                obj.setTimeCreateTmp(null);
            } else {
                obj.setTimeCreateTmp(new Date());
            }
            if ((updateFields != null) && !updateFields.contains("timeCreateTmp")) {
                // timeCreateTmp is added to the field list so the partial update writes it too;
                // the list must therefore be mutable.
                updateFields.add("timeCreateTmp");
            }
        }
    }

    @Override
    protected void checkForMultiUpdate(PuppetFileDto body, List<String> ids, List<String> fields) {
        // Every id gets the single-update checks, and the first failure aborts the whole
        // multi-update.
        for (String id : ids) {
            checkForUpdate(body, id, fields);
        }
    }

    @Override
    public void prepareBeforeMultiUpdate(PuppetFile obj, List<String> updateFields) throws Exception {
        // A null id is passed because the timestamp logic does not use it.
        prepareBeforeUpdate(obj, null, updateFields);
    }

    @Override
    public void delete(String id, Authentication principal, HttpServletRequest request) throws Exception {
        PuppetFile puppetFileForUpdate = new PuppetFile();
        puppetFileForUpdate.setDeleted(true);
        // Only the deleted field is written, and no existence check is made first.
        repository.update(new HashSet<String>(Arrays.asList(id)), puppetFileForUpdate, Arrays.asList("deleted"));
    }

    private Environment checkEnvironment(String environmentId, String clusterId, PuppetNodeType nodeType) {
        // The allowed environment is the cluster's environment with the minimum order for the node
        // type, looked up whatever id the caller sent.
        Environment environment = environmentRepository.getEnvironmentWithMinOrder(clusterId, nodeType);

        if (environment == null) {
            throw new IllegalArgumentException("Can't find development environment for cluster = " + clusterId +
                    " and nodeType = " + nodeType.getName());
        }

        // A null environment id passes; a given id must equal the allowed environment's id.
        if ((environmentId != null) && !environmentId.equals(environment.getId())) {
            throw new IllegalArgumentException("Work with puppetFile is only available in environment with id = " +
                    environment.getId());
        }

        return environment;
    }

    @Override
    protected DtoMapper<PuppetFile, PuppetFileDto> getMapStructMapper() {
        return PuppetFilesMapper.INSTANCE;
    }

}
