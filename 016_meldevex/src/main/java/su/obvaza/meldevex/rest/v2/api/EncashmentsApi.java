package su.obvaza.meldevex.rest.v2.api;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import su.obvaza.meldevex.common.rest.ApiUtils;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.rest.v2.api.models.EncashmentDocumentDto;
import su.obvaza.meldevex.rest.v2.api.models.EncashmentDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;

/**
 * Controller for the encashment endpoints under /v2/encashments. Every handler follows the same
 * steps: check roles, resolve the web user by principal name, pass it to ApiUtils.setRestAuth,
 * then delegate to the injected Interface. No other logic lives here.
 */
@Api(value = "Encashments", description = "the Encashments API")
@Controller
@RequestMapping(path="/v2")
public class EncashmentsApi {

private static final Logger log = LoggerFactory.getLogger(EncashmentsApi.class);

/**
 * The single Interface implementation does the actual work. Each handler forwards its arguments
 * unchanged, along with the caller's Authentication and the request.
 */
@Autowired
private Interface api;

/**
 * The qualifier binds the bean named webUserRepositoryOriginal, so no other WebUserRepository bean
 * is injected here.
 */
@Autowired
@Qualifier("webUserRepositoryOriginal")
private su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository webUserRepository;

/**
 * Bound by name to activeDirectoryUserRepositoryOriginal. It is consulted only when the base table
 * has no match and Active Directory auth is enabled.
 */
@Autowired
@Qualifier("activeDirectoryUserRepositoryOriginal")
private su.obvaza.meldevex.core.cashregistry.repository.ActiveDirectoryUserRepository activeDirectoryUserRepository;

/**
 * The Active Directory switch is read through getCurrent() on every request, not held in this
 * class.
 */
@Autowired
private SettingsHolder settings;

/**
 * Adds an encashment of the given sum to the cash book named by cashBookId. Like deleteById and
 * unlike the other handlers here, add needs two roles: ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
 */
@ApiOperation(value = "add new encashment", nickname = "add", notes = "", authorizations = {
 @Authorization(value = "basicAuth") }, tags={  })
 @ApiResponses(value = { 
 @ApiResponse(code = 200, message = "success"),
 @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
 @ApiResponse(code = 500, message = "error on server") })
 @RequestMapping(value = "/encashments/add",
    consumes = { "application/json" },
    method = RequestMethod.POST)
 @ResponseBody
 public  void add(@ApiParam(value = "encashment" ,required=true )  @Valid @RequestBody(required=true)  EncashmentDto body,@NotNull @ApiParam(value = "Идентификатор целевой кассовой книги" ,required=true )  @Valid @RequestParam(value = "cashBookId", required = true)  Integer cashBookId,@NotNull @ApiParam(value = ""  ,required=true )  @Valid @RequestParam(value = "sum", required = true)  BigDecimal sum, Authentication principal, HttpServletRequest request) throws Exception {
// проверка прав доступа

Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
// Roles are matched by SimpleGrantedAuthority equality, which means an exact, case-sensitive
// comparison of the role string.
Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
// устанавливаем флаг для проверки разрешений (требуют ли данные права у этого метода, или метод доступен всем)
boolean isAccess = false;
// An empty role set marks the method as open to every caller. listRoles here holds one role.
if(CollectionUtils.isEmpty(listRoles)) {
log.trace("add method does not require user rights");
isAccess = true;
}

// Any single matching role grants access. The loop does not stop early, so with several matching
// roles the trace line is logged once per match.
for(String role : listRoles) {
// есть ли хотя бы одно из необходимых разрешений у данного пользователя
if(authorities.contains(new SimpleGrantedAuthority(role))) {
// установили права доступа
log.trace("User " + principal.getName() + " has permissions to the add method");
isAccess = true; 
}
}

// This check runs after the role loop and overrides its result: without ROLE_MANAGE_CASHES the
// caller is denied even when ROLE_ADMIN_CONTROL_CENTER matched. If it ran before the loop, a
// matching role would set the flag back to true.
if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
log.trace("User " + principal.getName() + " can't use add method because don't have write access");
isAccess = false;
}

// The user is looked up only after access is granted, so a denied caller never reaches either
// repository.
if(isAccess) {
// подключение основных пользователей с принудительной установкой  пользователем оригинального хранилища
if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
// сначала проверяем базовую таблицу учетных данных
su.obvaza.meldevex.core.cashregistry.domain.WebUser webUser = webUserRepository.findOne(principal.getName());
// далее проверяем доменную авторизацию в случае если она включена и не нашли соответствий в базовой таблице
if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
// Fallback lookup using the same principal name. The result is still null if neither store knows
// the user.
webUser = (su.obvaza.meldevex.core.cashregistry.domain.WebUser)activeDirectoryUserRepository.findOne(principal.getName());
}

// setRestAuth is called even when webUser is null, so a user found in neither store is passed as
// null. The whole lookup is skipped when the principal name is empty.
ApiUtils.setRestAuth(webUser);
}
// The delegate gets the original Authentication, not the resolved webUser, and runs only after the
// lookup and setRestAuth step.
api.add(body,cashBookId,sum,principal,request);
} else {
// Raised when the required role is missing or, in add and deleteById, when ROLE_MANAGE_CASHES is missing.
// The message names the user and the method.
throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the add method");
}
}


/**
 * Returns the number of encashments. It is mapped to POST even though it reads no body, and it
 * needs only ROLE_ADMIN_CONTROL_CENTER.
 */
@ApiOperation(value = "get count of encashments on server", nickname = "count", notes = "", response = SimpleLongDto.class, authorizations = {
 @Authorization(value = "basicAuth") }, tags={  })
 @ApiResponses(value = { 
 @ApiResponse(code = 200, message = "success", response = SimpleLongDto.class),
 @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
 @ApiResponse(code = 500, message = "error on server") })
 @RequestMapping(value = "/encashments/count",
    produces = { "application/json" },
    method = RequestMethod.POST)
 @ResponseBody
 public SimpleLongDto count( Authentication principal, HttpServletRequest request) throws Exception {
// проверка прав доступа

Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
// устанавливаем флаг для проверки разрешений (требуют ли данные права у этого метода, или метод доступен всем)
boolean isAccess = false;
if(CollectionUtils.isEmpty(listRoles)) {
log.trace("count method does not require user rights");
isAccess = true;
}

for(String role : listRoles) {
// есть ли хотя бы одно из необходимых разрешений у данного пользователя
if(authorities.contains(new SimpleGrantedAuthority(role))) {
// установили права доступа
log.trace("User " + principal.getName() + " has permissions to the count method");
isAccess = true; 
}
}

// With a single required role, the flag is true exactly when the caller holds
// ROLE_ADMIN_CONTROL_CENTER.
if(isAccess) {
// подключение основных пользователей с принудительной установкой  пользователем оригинального хранилища
if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
// сначала проверяем базовую таблицу учетных данных
su.obvaza.meldevex.core.cashregistry.domain.WebUser webUser = webUserRepository.findOne(principal.getName());
// далее проверяем доменную авторизацию в случае если она включена и не нашли соответствий в базовой таблице
if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
webUser = (su.obvaza.meldevex.core.cashregistry.domain.WebUser)activeDirectoryUserRepository.findOne(principal.getName());
}

ApiUtils.setRestAuth(webUser);
}
// The delegate's result is returned as is.
return api.count(principal,request);
} else {
throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the count method");
}
}


/**
 * Deletes by id using DELETE, with id as a required query parameter. Like add, it needs both
 * ROLE_ADMIN_CONTROL_CENTER and ROLE_MANAGE_CASHES.
 */
@ApiOperation(value = "delete encashments ById", nickname = "deleteById", notes = "", authorizations = {
 @Authorization(value = "basicAuth") }, tags={  })
 @ApiResponses(value = { 
 @ApiResponse(code = 200, message = "success"),
 @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
 @ApiResponse(code = 500, message = "error on server") })
 @RequestMapping(value = "/encashments/deleteById",
    method = RequestMethod.DELETE)
 @ResponseBody
 public  void deleteById(@NotNull @ApiParam(value = ""  ,required=true )  @Valid @RequestParam(value = "id", required = true)  Integer id, Authentication principal, HttpServletRequest request) throws Exception {
// проверка прав доступа

Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
// устанавливаем флаг для проверки разрешений (требуют ли данные права у этого метода, или метод доступен всем)
boolean isAccess = false;
if(CollectionUtils.isEmpty(listRoles)) {
log.trace("deleteById method does not require user rights");
isAccess = true;
}

for(String role : listRoles) {
// есть ли хотя бы одно из необходимых разрешений у данного пользователя
if(authorities.contains(new SimpleGrantedAuthority(role))) {
// установили права доступа
log.trace("User " + principal.getName() + " has permissions to the deleteById method");
isAccess = true; 
}
}

if(!authorities.contains(new SimpleGrantedAuthority("ROLE_MANAGE_CASHES"))) {
log.trace("User " + principal.getName() + " can't use deleteById method because don't have write access");
isAccess = false;
}

if(isAccess) {
// подключение основных пользователей с принудительной установкой  пользователем оригинального хранилища
if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
// сначала проверяем базовую таблицу учетных данных
su.obvaza.meldevex.core.cashregistry.domain.WebUser webUser = webUserRepository.findOne(principal.getName());
// далее проверяем доменную авторизацию в случае если она включена и не нашли соответствий в базовой таблице
if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
webUser = (su.obvaza.meldevex.core.cashregistry.domain.WebUser)activeDirectoryUserRepository.findOne(principal.getName());
}

ApiUtils.setRestAuth(webUser);
}
api.deleteById(id,principal,request);
} else {
throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the deleteById method");
}
}


/**
 * The ids parameter is required. Spring binds it from a comma-separated value or from repeated
 * parameters, so ids=1,2,3 gives [1, 2, 3].
 */
@ApiOperation(value = "get list of encashments", nickname = "find", notes = "", response = EncashmentDto.class, responseContainer = "array", authorizations = {
 @Authorization(value = "basicAuth") }, tags={  })
 @ApiResponses(value = { 
 @ApiResponse(code = 200, message = "success", response = EncashmentDto.class, responseContainer = "array") })
 @RequestMapping(value = "/encashments/find",
    produces = { "application/json" },
    method = RequestMethod.GET)
 @ResponseBody
 public List<EncashmentDto> find(@NotNull @ApiParam(value = "encashments ids" ,required=true )  @Valid @RequestParam(value = "ids", required = true)  List<Integer> ids, Authentication principal, HttpServletRequest request) throws Exception {
// проверка прав доступа

Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
// устанавливаем флаг для проверки разрешений (требуют ли данные права у этого метода, или метод доступен всем)
boolean isAccess = false;
if(CollectionUtils.isEmpty(listRoles)) {
log.trace("find method does not require user rights");
isAccess = true;
}

for(String role : listRoles) {
// есть ли хотя бы одно из необходимых разрешений у данного пользователя
if(authorities.contains(new SimpleGrantedAuthority(role))) {
// установили права доступа
log.trace("User " + principal.getName() + " has permissions to the find method");
isAccess = true; 
}
}

if(isAccess) {
// подключение основных пользователей с принудительной установкой  пользователем оригинального хранилища
if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
// сначала проверяем базовую таблицу учетных данных
su.obvaza.meldevex.core.cashregistry.domain.WebUser webUser = webUserRepository.findOne(principal.getName());
// далее проверяем доменную авторизацию в случае если она включена и не нашли соответствий в базовой таблице
if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
webUser = (su.obvaza.meldevex.core.cashregistry.domain.WebUser)activeDirectoryUserRepository.findOne(principal.getName());
}

ApiUtils.setRestAuth(webUser);
}
// The ids list is forwarded in the order received, including any duplicates.
return api.find(ids,principal,request);
} else {
throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the find method");
}
}


/**
 * All three filters are optional and reach the delegate as null when absent, so any combination of
 * shop and date bounds may arrive. Dates must be in ISO date-time form.
 */
@ApiOperation(value = "get list of encashments", nickname = "findAll", notes = "", response = EncashmentDocumentDto.class, responseContainer = "array", authorizations = {
 @Authorization(value = "basicAuth") }, tags={  })
 @ApiResponses(value = { 
 @ApiResponse(code = 200, message = "success", response = EncashmentDocumentDto.class, responseContainer = "array") })
 @RequestMapping(value = "/encashments/findAll",
    produces = { "application/json" },
    method = RequestMethod.GET)
 @ResponseBody
 public List<EncashmentDocumentDto> findAll(@ApiParam(value = "shop id" )  @Valid @RequestParam(value = "shopId", required = false)  String shopId,@ApiParam(value = "date create begin" )   @DateTimeFormat(iso=DateTimeFormat.ISO.DATE_TIME)  @Valid @RequestParam(value = "dateCreateBegin", required = false)  Date dateCreateBegin,@ApiParam(value = "date create end" )   @DateTimeFormat(iso=DateTimeFormat.ISO.DATE_TIME)  @Valid @RequestParam(value = "dateCreateEnd", required = false)  Date dateCreateEnd, Authentication principal, HttpServletRequest request) throws Exception {
// проверка прав доступа

Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
// устанавливаем флаг для проверки разрешений (требуют ли данные права у этого метода, или метод доступен всем)
boolean isAccess = false;
if(CollectionUtils.isEmpty(listRoles)) {
log.trace("findAll method does not require user rights");
isAccess = true;
}

for(String role : listRoles) {
// есть ли хотя бы одно из необходимых разрешений у данного пользователя
if(authorities.contains(new SimpleGrantedAuthority(role))) {
// установили права доступа
log.trace("User " + principal.getName() + " has permissions to the findAll method");
isAccess = true; 
}
}

if(isAccess) {
// подключение основных пользователей с принудительной установкой  пользователем оригинального хранилища
if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
// сначала проверяем базовую таблицу учетных данных
su.obvaza.meldevex.core.cashregistry.domain.WebUser webUser = webUserRepository.findOne(principal.getName());
// далее проверяем доменную авторизацию в случае если она включена и не нашли соответствий в базовой таблице
if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
webUser = (su.obvaza.meldevex.core.cashregistry.domain.WebUser)activeDirectoryUserRepository.findOne(principal.getName());
}

ApiUtils.setRestAuth(webUser);
}
return api.findAll(shopId,dateCreateBegin,dateCreateEnd,principal,request);
} else {
throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
}
}


/**
 * Mapped at /encashments/getById, but the delegate method is named get. An unknown id is
 * documented as a 406 response.
 */
@ApiOperation(value = "get encashments by id", nickname = "get", notes = "", response = EncashmentDto.class, authorizations = {
 @Authorization(value = "basicAuth") }, tags={  })
 @ApiResponses(value = { 
 @ApiResponse(code = 200, message = "success", response = EncashmentDto.class),
 @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
 @ApiResponse(code = 406, message = "object with id not found on server"),
 @ApiResponse(code = 500, message = "error on server") })
 @RequestMapping(value = "/encashments/getById",
    produces = { "application/json" },
    method = RequestMethod.GET)
 @ResponseBody
 public EncashmentDto get(@NotNull @ApiParam(value = ""  ,required=true )  @Valid @RequestParam(value = "id", required = true)  Integer id, Authentication principal, HttpServletRequest request) throws Exception {
// проверка прав доступа

Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
// устанавливаем флаг для проверки разрешений (требуют ли данные права у этого метода, или метод доступен всем)
boolean isAccess = false;
if(CollectionUtils.isEmpty(listRoles)) {
log.trace("get method does not require user rights");
isAccess = true;
}

for(String role : listRoles) {
// есть ли хотя бы одно из необходимых разрешений у данного пользователя
if(authorities.contains(new SimpleGrantedAuthority(role))) {
// установили права доступа
log.trace("User " + principal.getName() + " has permissions to the get method");
isAccess = true; 
}
}

// The same role check as count; no write role is required for reads.
if(isAccess) {
// подключение основных пользователей с принудительной установкой  пользователем оригинального хранилища
if(principal != null && StringUtils.isNotEmpty(principal.getName())) {
// сначала проверяем базовую таблицу учетных данных
su.obvaza.meldevex.core.cashregistry.domain.WebUser webUser = webUserRepository.findOne(principal.getName());
// далее проверяем доменную авторизацию в случае если она включена и не нашли соответствий в базовой таблице
if(webUser == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
webUser = (su.obvaza.meldevex.core.cashregistry.domain.WebUser)activeDirectoryUserRepository.findOne(principal.getName());
}

ApiUtils.setRestAuth(webUser);
}
return api.get(id,principal,request);
} else {
throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
}
}

  
    public interface Interface {

/**
* add new encashment
* 
* @param body encashment 
* @param cashBookId Идентификатор целевой кассовой книги 
* @param sum 
*/
public  void add(@ApiParam(value = "encashment" ,required=true )  @Valid @RequestBody(required=true)  EncashmentDto body,@NotNull @ApiParam(value = "Идентификатор целевой кассовой книги" ,required=true )  @Valid @RequestParam(value = "cashBookId", required = true)  Integer cashBookId,@NotNull @ApiParam(value = ""  ,required=true )  @Valid @RequestParam(value = "sum", required = true)  BigDecimal sum, Authentication principal, HttpServletRequest request) throws Exception;

/**
* get count of encashments on server
* 
* @return SimpleLongDto 
*/
public SimpleLongDto count( Authentication principal, HttpServletRequest request) throws Exception;

/**
* delete encashments ById
* 
* @param id  
*/
public  void deleteById(@NotNull @ApiParam(value = ""  ,required=true )  @Valid @RequestParam(value = "id", required = true)  Integer id, Authentication principal, HttpServletRequest request) throws Exception;

/**
* get list of encashments
* 
* @param ids encashments ids 
* @return List<EncashmentDto> 
*/
public List<EncashmentDto> find(@NotNull @ApiParam(value = "encashments ids" ,required=true )  @Valid @RequestParam(value = "ids", required = true)  List<Integer> ids, Authentication principal, HttpServletRequest request) throws Exception;

/**
* get list of encashments
* 
* @param shopId shop id 
* @param dateCreateBegin date create begin 
* @param dateCreateEnd date create end 
* @return List<EncashmentDocumentDto> 
*/
public List<EncashmentDocumentDto> findAll(@ApiParam(value = "shop id" )  @Valid @RequestParam(value = "shopId", required = false)  String shopId,@ApiParam(value = "date create begin" )   @DateTimeFormat(iso=DateTimeFormat.ISO.DATE_TIME)  @Valid @RequestParam(value = "dateCreateBegin", required = false)  Date dateCreateBegin,@ApiParam(value = "date create end" )   @DateTimeFormat(iso=DateTimeFormat.ISO.DATE_TIME)  @Valid @RequestParam(value = "dateCreateEnd", required = false)  Date dateCreateEnd, Authentication principal, HttpServletRequest request) throws Exception;

/**
* get encashments by id
* 
* @param id  
* @return EncashmentDto 
*/
public EncashmentDto get(@NotNull @ApiParam(value = ""  ,required=true )  @Valid @RequestParam(value = "id", required = true)  Integer id, Authentication principal, HttpServletRequest request) throws Exception;


   }

}
