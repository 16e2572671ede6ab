package su.obvaza.meldevex.rest.v2.api;

import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import su.obvaza.meldevex.common.rest.ApiUtils;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.rest.v2.api.models.ExchangeTypeIdDto;

/**
 * Controller for exchange type ids under /v2/exchangeTypeIds. It follows the same steps as the
 * other v2 controllers: role check, user resolution through ApiUtils.setRestAuth, then delegation
 * to Interface.
 */
@Api(value = "ExchangeTypeIds", description = "the ExchangeTypeIds API")
@Controller
@RequestMapping(path="/v2")
public class ExchangeTypeIdsApi {

private static final Logger log = LoggerFactory.getLogger(ExchangeTypeIdsApi.class);

/**
 * This implementation does the work and receives the caller's Authentication and request as they
 * arrived.
 */
@Autowired
private Interface api;

@Autowired
@Qualifier("webUserRepositoryOriginal")
private su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository webUserRepository;

@Autowired
@Qualifier("activeDirectoryUserRepositoryOriginal")
private su.obvaza.meldevex.core.cashregistry.repository.ActiveDirectoryUserRepository activeDirectoryUserRepository;

@Autowired
private SettingsHolder settings;

/**
 * Lists all exchange type ids and takes no filter. It needs ROLE_ADMIN_CONTROL_CENTER only.
 */
@ApiOperation(value = "get list of exchangeTypeIds", nickname = "findAll", notes = "", response = ExchangeTypeIdDto.class, responseContainer = "array", authorizations = {
 @Authorization(value = "basicAuth") }, tags={  })
 @ApiResponses(value = { 
 @ApiResponse(code = 200, message = "success", response = ExchangeTypeIdDto.class, responseContainer = "array") })
 @RequestMapping(value = "/exchangeTypeIds",
    produces = { "application/json" },
    method = RequestMethod.GET)
 @ResponseBody
 public List<ExchangeTypeIdDto> findAll( Authentication principal, HttpServletRequest request) throws Exception {
// проверка прав доступа

Set<String> listRoles = ImmutableSet.of("ROLE_ADMIN_CONTROL_CENTER");
Collection<? extends GrantedAuthority> authorities = principal.getAuthorities();
// устанавливаем флаг для проверки разрешений (требуют ли данные права у этого метода, или метод доступен всем)
boolean isAccess = false;
if(CollectionUtils.isEmpty(listRoles)) {
log.trace("findAll method does not require user rights");
isAccess = true;
}

// One matching role is enough. With a one-element role set, the loop makes a single membership
// check.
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
// Active Directory is consulted only when the base table found no user and the setting is on. The
// name is the same principal name.
webUser = (su.obvaza.meldevex.core.cashregistry.domain.WebUser)activeDirectoryUserRepository.findOne(principal.getName());
}

// webUser may be null here and is passed on unchanged.
ApiUtils.setRestAuth(webUser);
}
return api.findAll(principal,request);
} else {
throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the findAll method");
}
}


/**
 * The id arrives as a text/plain POST body, not as a query parameter. The body is optional, so a
 * request without one reaches the delegate with body null.
 */
@ApiOperation(value = "get exchangeTypeId by id", nickname = "get", notes = "", response = ExchangeTypeIdDto.class, authorizations = {
 @Authorization(value = "basicAuth") }, tags={  })
 @ApiResponses(value = { 
 @ApiResponse(code = 200, message = "success", response = ExchangeTypeIdDto.class),
 @ApiResponse(code = 404, message = "path not found, may be server started with errors"),
 @ApiResponse(code = 406, message = "object with id not found on server"),
 @ApiResponse(code = 500, message = "error on server") })
 @RequestMapping(value = "/exchangeTypeIds/get/id",
    produces = { "application/json" }, 
    consumes = { "text/plain" },
    method = RequestMethod.POST)
 @ResponseBody
 public ExchangeTypeIdDto get(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) String body, Authentication principal, HttpServletRequest request) throws Exception {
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
// The body is forwarded as a raw string, with no trimming or number parsing done here.
return api.get(body,principal,request);
} else {
// Raised only when ROLE_ADMIN_CONTROL_CENTER is missing. The message names the user and the
// method.
throw new AccessDeniedException("User " + principal.getName() + " has no permissions to the get method");
}
}

  
    public interface Interface {

/**
* get list of exchangeTypeIds
* 
* @return List<ExchangeTypeIdDto> 
*/
public List<ExchangeTypeIdDto> findAll( Authentication principal, HttpServletRequest request) throws Exception;

/**
* get exchangeTypeId by id
* 
* @param body  
* @return ExchangeTypeIdDto 
*/
public ExchangeTypeIdDto get(@ApiParam(value = ""  )  @Valid @RequestBody(required=false) String body, Authentication principal, HttpServletRequest request) throws Exception;


   }

}
