/*
 * Serves the cashier (Mol) dictionary over REST on top of the generic DictionaryBaseImpl, with
 * each record keyed by its string code. Create, update and delete require the
 * ROLE_CREATE_AND_EDIT_CASH_USERS_DICT authority, and so do queries that filter or map by the
 * password field. Overridden hooks attach linked role-user records through the "userCode" field,
 * add registered cash codes before sending, and keep passwordupdatetime in step with password
 * changes. It also renders a PDF badge report from a JasperReports template and adds or removes
 * mol-to-cash registrations. Each of these switches the data source to the requested shop or
 * cluster and restores it in a finally block.
 */
package su.obvaza.meldevex.rest.v2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.orm.jpa.JpaSystemException;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.MolAuthorizationRepository;
import su.obvaza.meldevex.dao.MolRepository;
import su.obvaza.meldevex.dao.domain.Mol;
import su.obvaza.meldevex.dao.domain.MolAuthorization;
import su.obvaza.meldevex.dao.domain.MolAuthorizationPK;
import su.obvaza.meldevex.dictionary.jasper.CashierJasperDto;
import su.obvaza.meldevex.rest.util.inn.InnValidator;
import su.obvaza.meldevex.rest.v2.api.MolsApi;
import su.obvaza.meldevex.rest.v2.api.models.CashCodeDto;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.InlineResponse200Dto;
import su.obvaza.meldevex.rest.v2.api.models.MolDto;
import su.obvaza.meldevex.rest.v2.api.models.ObjectConverterTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.RoleUserDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleIntegerDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;
import su.obvaza.meldevex.rest.v2.mapper.MolsMapper;

@Component
@Dictionary
public class MolsImpl extends DictionaryBaseImpl<Mol, MolDto, String, String> implements MolsApi.Interface {
    private static final String HAS_NO_PERMISSIONS_TO_FILTER_BY_PASSWORD = " has no permissions to filter by password";
    /**
     * Field name checked in three places: request filter keys, field-map requests and update field
     * lists.
     */
    private static final String PASSWORD = "password";
    @Autowired
    private ObjectRepositoryCustom<Mol, String> api;
    @Autowired
    private MolRepository crud;
    private static final Logger log = LoggerFactory.getLogger(MolsImpl.class);
    @Autowired
    private RoleUsersImpl roleUsersImpl;
    @Autowired
    private InnValidator innValidator;
    @Autowired
    private MolAuthorizationRepository molAuthorizationRepository;

    /**
     * The template is compiled again on every generate call; nothing caches the compiled report.
     */
    @Value("classpath:reports/cashierbadge.jrxml")
    private Resource cashierbadgeReport;

    @PostConstruct
    @Override
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected String getId(Mol obj) {
        return obj.getCode();
    }

    @Override
    public String getIdForDTO(MolDto dtoObj) {
        return dtoObj.getCode();
    }

    @Override
    protected void setIdToDTO(MolDto dtoObj, String id) {
        dtoObj.setCode(id);
    }

    @Override
    protected PagingAndSortingRepository<Mol, String> getRepository() {
        return (PagingAndSortingRepository<Mol, String>) crud;
    }

    @Override
    public ObjectRepositoryCustom<Mol, String> getCustomRepository() {
        return api;
    }

    @Override
    public InlineResponse200Dto generate(FilteredRequestDto body,
                                               String shopId,
                                               String clusterId,
                                               Authentication principal,
                                               HttpServletRequest request) throws Exception {
        // Returns the previous lookup, which the finally block restores even when the query or the
        // report fails.
        String currentLookup = setDataSourse(shopId, clusterId);
        try {
            // Offset 0 and Integer.MAX_VALUE as the size fetch every matching record in SHORT
            // form, so the PDF holds one badge per cashier found.
            List<MolDto> queryResult = find(body, 0, Integer.MAX_VALUE, ObjectConverterTypeDto.SHORT.name(), null, null);
            List<CashierJasperDto> dtos = getBadgeParams(queryResult);
            JRBeanCollectionDataSource beanColDataSource = new JRBeanCollectionDataSource(dtos);
            JasperReport report;
            // try-with-resources closes the template stream once compilation ends, including on a
            // compile error.
            try (InputStream templateStream = cashierbadgeReport.getInputStream()) {
                report = JasperCompileManager.compileReport(templateStream);
            }
            // The template takes no parameters here; every printed field comes from the
            // CashierJasperDto beans.
            Map<String, Object> parameters = new HashMap<>();
            JasperPrint jasperPrint = JasperFillManager.fillReport(report, parameters, beanColDataSource);
            InlineResponse200Dto response = new InlineResponse200Dto();
            response.setFile(JasperExportManager.exportReportToPdf(jasperPrint));
            return response;
        } finally {
            resetDataSource(currentLookup);
        }
    }

    @Override
    public List<MolDto> find(FilteredRequestDto body,
                             String shopId,
                             String clusterId,
                             Integer offset,
                             Integer size,
                             String converterType,
                             Authentication principal,
                             HttpServletRequest request)  throws Exception {
        // The request is refused only when it filters by password and the user lacks the edit
        // authority.
        if (doesTheUserHaveRightToFilterByPassword(body, null, principal)) {
            return super.find(body, shopId, clusterId, offset, size, converterType, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + HAS_NO_PERMISSIONS_TO_FILTER_BY_PASSWORD);
        }
    }

    @Override
    public List<ComplexMapObjectDto> findFieldMap(FilteredRequestDto body,
                                                  String shopId,
                                                  String clusterId,
                                                  Integer offset,
                                                  Integer size,
                                                  String field,
                                                  Authentication principal,
                                                  HttpServletRequest request) throws Exception {
        // Also refuses a field-map request on the "password" field itself.
        if (doesTheUserHaveRightToFilterByPassword(body, field, principal)) {
            return super.findFieldMap(body, shopId, clusterId, offset, size, field, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + HAS_NO_PERMISSIONS_TO_FILTER_BY_PASSWORD);
        }
    }

    @Override
    public SimpleLongDto count(FilteredRequestDto body, String shopId, String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        if (doesTheUserHaveRightToFilterByPassword(body, null, principal)) {
            return super.count(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + HAS_NO_PERMISSIONS_TO_FILTER_BY_PASSWORD);
        }
    }

    /**
     * True whenever the user has the edit authority. Otherwise it is false if the field is
     * "password" or the filter map has a "password" key; a null body or null filter counts as no
     * filter. Example: field "name" with filter {password: x} and no authority gives false, so the
     * caller throws AccessDeniedException.
     */
    private boolean doesTheUserHaveRightToFilterByPassword(FilteredRequestDto body,
                                                           String field,
                                                           Authentication principal) {
        return doesTheUserHaveTheRightToEdit(principal) ||
                (!StringUtils.equals(PASSWORD, field) &&
                        (body == null || body.getFilter() == null || !body.getFilter().containsKey(PASSWORD)));
    }

    @Override
    public SimpleStringDto add(MolDto body,
                               String shopId,
                               String clusterId,
                               Authentication principal,
                               HttpServletRequest request) throws Exception {
        // Every write operation (add, delete, multiUpdate, update) checks the same authority
        // before delegating to the base class.
        if (doesTheUserHaveTheRightToEdit(principal)) {
            return super.add(body, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
        }
    }

    @Override
    public void delete(String id,
                       String shopId,
                       String clusterId,
                       Authentication principal,
                       HttpServletRequest request) throws Exception {
        if (doesTheUserHaveTheRightToEdit(principal)) {
            super.delete(id, shopId, clusterId, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the delete method");
        }
    }

    @Override
    public void multiUpdate(MolDto body,
                            List<String> ids,
                            String shopId,
                            String clusterId,
                            List<String> fields,
                            Authentication principal,
                            HttpServletRequest request) throws Exception {
        if (doesTheUserHaveTheRightToEdit(principal)) {
            super.multiUpdate(body, ids, shopId, clusterId, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the multiUpdate method");
        }
    }

    @Override
    public void update(UpdateContentDto body,
                       String shopId,
                       String clusterId,
                       List<String> fields,
                       Authentication principal,
                       HttpServletRequest request) throws Exception {
        if (doesTheUserHaveTheRightToEdit(principal)) {
            super.update(body, shopId, clusterId, fields, principal, request);
        } else {
            throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the update method");
        }
    }

    @Override
    public void updateMolRegistrations(CashCodeDto body, String id, String action, String shopId, Authentication principal, HttpServletRequest request) throws Exception {
        // Registrations are switched by shop only; the cluster is passed as null.
        String currentLookup = setDataSourse(shopId, null);

        try {
            // An unknown action string throws IllegalArgumentException before anything is written;
            // the finally block still restores the data source.
            MolRegistrationAction molRegistrationAction = MolsImpl.MolRegistrationAction.findByName(action);

            if (molRegistrationAction == MolRegistrationAction.ADD_REGISTRATION) {
                getRepository().exists(id);

                // Adding a registration for a mol code that does not exist in the selected shop
                // fails; a null shopId is reported as "All".
                if (!getRepository().exists(id)) {
                    throw new IllegalArgumentException("mol with id = " + id + " for shop = " + (shopId == null ? "All" : shopId) + " not exists");
                }

                // The registration row holds only its composite key: the mol code from the path
                // and the cash code from the body.
                MolAuthorization molAuthorization = new MolAuthorization();
                MolAuthorizationPK pk = new MolAuthorizationPK();
                pk.setMolCode(id);
                pk.setCashCode(body.getCashCode());
                molAuthorization.setPk(pk);
                molAuthorizationRepository.save(molAuthorization);
            } else if (molRegistrationAction == MolRegistrationAction.DELETE_REGISTRATION) {
                // Deletion runs without the existence check that adding performs.
                molAuthorizationRepository.deleteMolAuthorizations(id, body.getCashCode());
            }
        } finally {
            resetDataSource(currentLookup);
        }
    }

    private boolean doesTheUserHaveTheRightToEdit(Authentication principal) {
        // SimpleGrantedAuthority compares by its authority string, so the principal must hold
        // exactly this role name.
        return principal.getAuthorities().contains(new SimpleGrantedAuthority("ROLE_CREATE_AND_EDIT_CASH_USERS_DICT"));
    }

    private static List<CashierJasperDto> getBadgeParams(List<MolDto> records) {
        List<CashierJasperDto> result = new ArrayList<>();
        records.forEach(action -> {
            CashierJasperDto dto = new CashierJasperDto();
            // Splits the full name on single spaces into surname, name and middle name. Example:
            // "A B C" gives surname A, name B and middle name C. "A" gives name "" and middle name
            // "". Words after the third are dropped. A double space yields an empty token, and a
            // null name becomes "".
            String[] params = StringUtils.defaultString(action.getName()).split(" ");
            int size = params.length;
            // A name made only of spaces splits into an empty array, so the surname is left unset
            // in that case.
            if (size > 0) {
                dto.setSurname(StringUtils.defaultString(params[0]));
            }
            if (size > 1) {
                dto.setName(StringUtils.defaultString(params[1]));
            } else {
                dto.setName("");
            }
            if (size > 2) {
                dto.setMiddlename(StringUtils.defaultString(params[2]));
            } else {
                dto.setMiddlename("");
            }
            String password = action.getPassword();
            // An empty or null password leaves the DTO's password at its default.
            if (!StringUtils.isEmpty(password)) {
                dto.setPassword(password);
            }
            dto.setRole(StringUtils.defaultString(action.getRank()));
            result.add(dto);
        });
        return result;
    }

    private MolDto enrichmentMol(MolDto result) {
        // Loads the role users whose userCode equals this mol's code and puts them on the DTO.
        result.setRoleUser((List) enrichmentObject(result.getCode(), roleUsersImpl, "userCode"));
        return result;
    }

    @Override
    protected MolDto prepareAfterFind(MolDto dtoObj) {
        MolDto result = super.prepareAfterFind(dtoObj);
        return enrichmentMol(result);
    }

    @Override
    protected MolDto prepareBeforeSending(MolDto dtoObj) {
        MolDto result = super.prepareAfterFind(dtoObj);
        // Only outgoing DTOs get the registered cash codes; prepareAfterFind results carry role
        // users alone.
        result.setCashCodes(molAuthorizationRepository.findCashCodesByMolCode(result.getCode()));
        return enrichmentMol(result);
    }

    @Override
    public void prepareBeforeAdd(Mol obj) throws Exception {
        super.prepareBeforeAdd(obj);
        // A password timestamp supplied by the caller is kept; otherwise the creation time is
        // used.
        if (Objects.isNull(obj.getPasswordupdatetime())) {
            obj.setPasswordupdatetime(new java.util.Date());
        }
    }

    @Override
    public void postAdd(MolDto body, String molId, Authentication principal, HttpServletRequest request) throws Exception {
        super.postAdd(body, molId, principal, request);
        // Runs after the mol is saved, so each role user can take the new molId as its userCode
        // before the nested add. A null or empty list adds nothing.
        List<RoleUserDto> role = body.getRoleUser();
        if (CollectionUtils.isNotEmpty(role)) {
            role.forEach(e -> e.setUserCode(molId));
            addNestedObject(roleUsersImpl, role, principal, request);
        }
    }

    @Override
    public void prepareBeforeUpdate(MolDto body, String id, Authentication principal, HttpServletRequest request) throws Exception {
        super.prepareBeforeUpdate(body, id, principal, request);
        if (CollectionUtils.isNotEmpty(body.getRoleUser())) {
            // Role users are stamped with the body's code, while the nested update is keyed by the
            // path id. A null or empty list skips the nested update entirely.
            body.getRoleUser().forEach(e -> e.setUserCode(body.getCode()));
            updatingNestedObjects(roleUsersImpl, id, body.getRoleUser(), "userCode", principal, request);
        }
    }

    @Override
    public void prepareBeforeUpdate(Mol obj, String id, List<String> updateFields) throws Exception {
        super.prepareBeforeUpdate(obj, id, updateFields);
        // Single updates and multi-updates both go through handlePasswordUpdateTime, so a password
        // change is timestamped on either path.
        handlePasswordUpdateTime(obj, updateFields);
    }

    @Override
    public void prepareBeforeMultiUpdate(Mol obj, List<String> updateFields) throws Exception {
        super.prepareBeforeMultiUpdate(obj, updateFields);
        handlePasswordUpdateTime(obj, updateFields);
    }

    private void handlePasswordUpdateTime(Mol obj, List<String> updateFields) {
        // Example: fields [password] becomes [password, passwordupdatetime], with the current time
        // set on the entity. If the caller already listed passwordupdatetime, its own value is
        // kept. The list must be mutable, or add throws UnsupportedOperationException.
        if (updateFields.contains(PASSWORD) && !updateFields.contains("passwordupdatetime")) {
            updateFields.add("passwordupdatetime");
            obj.setPasswordupdatetime(new java.util.Date());
        }
    }

    @Override
    protected void checkForDelete(String id, Authentication principal, HttpServletRequest request) {
        super.checkForDelete(id, principal, request);
        // The base delete check runs first; then the linked role users are loaded by userCode and
        // deleted, so none remain pointing at the removed mol.
        List<RoleUserDto> role = (List<RoleUserDto>) enrichmentObject(id, roleUsersImpl, "userCode");
        deleteNestedObject(roleUsersImpl, role, principal, request);
    }

    @Override
    public SimpleIntegerDto getNewId(String shopId,
                                     String clusterId,
                                     Authentication principal,
                                     HttpServletRequest request) throws Exception {
        String currentLookup = setDataSourse(shopId, clusterId);
        SimpleIntegerDto newId = new SimpleIntegerDto();
        Integer newIntegerId = null;
        try {
            // A JpaSystemException is logged and swallowed, which leaves the value null. Any other
            // exception propagates after the finally block restores the data source.
            newIntegerId = crud.getMaxIntId();
        } catch (JpaSystemException e) {
            log.error("Error while getting max integer Id from mol.", e);
        } finally {
            resetDataSource(currentLookup);
        }
        // Example: a maximum of 41 yields 42; a null maximum or a swallowed error yields a null
        // value.
        newId.setValue(newIntegerId != null ? newIntegerId + 1 : null);
        return newId;
    }

    @Override
    protected String getDefaultValueIfBodyNull() {
        return "";
    }

    @Override
    protected DtoMapper<Mol, MolDto> getMapStructMapper() {
        return MolsMapper.INSTANCE;
    }

    @Override
    protected void validateFields(MolDto body, List<String> fieldNames) throws NoSuchFieldException, IllegalAccessException {
        super.validateFields(body, fieldNames);
        // The INN is checked after the base field validation.
        innValidator.isValid(body.getInn());
    }

    /**
     * Maps the action strings accepted by updateMolRegistrations to the two registration
     * operations.
     */
    private enum MolRegistrationAction {

        ADD_REGISTRATION("addRegistration"),
        DELETE_REGISTRATION("deleteRegistration");
        private final String name;

        public static MolRegistrationAction findByName(String name) {
            // Matching is exact and case-sensitive through Objects.equals; a null or unknown name
            // throws IllegalArgumentException.
            return Arrays.stream(values())
                    .filter(action -> Objects.equals(name, action.name))
                    .findAny().orElseThrow(() -> new IllegalArgumentException("Unsupported mol registration action"));
        }

        MolRegistrationAction(String name) {
            this.name = name;
        }
    }
}
