/*
 * Turns exceptions escaping REST controllers into JSON error responses. Each handler method lists
 * the exception classes it claims and passes the exception, the request and an HTTP status to
 * getResponseEntity. That method logs the failure and builds an ExceptionJSONInfo body holding the
 * status code, message, request URI and simple class name. Spring picks the handler whose declared
 * type is closest to the thrown exception, so the RuntimeException handler receives only runtime
 * exceptions that no more specific entry maps. Two handlers unwrap the cause before reporting.
 */
package su.obvaza.meldevex.rest.controller.exceptionhandler;

import java.security.InvalidKeyException;
import java.util.concurrent.ExecutionException;

import javax.annotation.PostConstruct;
import javax.persistence.PersistenceException;

import org.apache.commons.lang3.NotImplementedException;
import org.apache.directory.shared.ldap.exception.LdapAuthenticationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.orm.jpa.JpaSystemException;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.context.request.ServletWebRequest;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

import ru.cardsmobile.totp.exceptions.WrongPassVerifierException;
import ru.cardsmobile.totp.exceptions.WrongPrefixVerifierException;

import su.obvaza.accounting.rpc.logic.LocationNotFound;
import su.obvaza.meldevex.core.DictionaryStatusException;
import su.obvaza.meldevex.core.middle.exception.ServerInitializationException;
import su.obvaza.meldevex.li4j.LicenseException;
import su.obvaza.meldevex.rest.domain.ExceptionJSONInfo;
import su.obvaza.meldevex.rest.exception.AdditionalCardSearchException;
import su.obvaza.meldevex.rest.exception.BaseBonusesApiException;
import su.obvaza.meldevex.rest.exception.CardNotFoundException;
import su.obvaza.meldevex.rest.exception.ObjectByIdNotFoundException;
import su.obvaza.meldevex.rest.exception.OnlineCheckNotFoundException;
import su.obvaza.meldevex.rest.exception.PendingCheckNotFoundException;
import su.obvaza.meldevex.rest.exception.SmsGateException;
import su.obvaza.meldevex.rest.exception.SoftCheckNotFoundException;
import su.obvaza.meldevex.rest.exception.SoftCheckWasPaidException;
import su.obvaza.meldevex.rest.exception.TerminalAccountingException;
import su.obvaza.meldevex.rest.exception.ToBaseFieldNameConverterException;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.exception.UnsupportedVerificationTypeException;
import su.obvaza.meldevex.scheduler.exception.NotActivatedServerException;
import su.obvaza.meldevex.service.exception.ExpiredPasswordException;
import su.obvaza.meldevex.service.exception.RepositoryAccessException;
import su.obvaza.meldevex.token.JWTAuthorizationException;
import su.obvaza.migration.MigrationException;
import su.obvaza.office.api.AccountingServerException;
import su.obvaza.office.api.ActiveCardNotFoundException;
import su.obvaza.office.api.AdditionalCardAlreadyExistException;
import su.obvaza.office.api.AdditionalCardForUserNotFoundException;
import su.obvaza.office.api.CardAlreadyBindForClientException;
import su.obvaza.office.api.CardAutorizationException;
import su.obvaza.office.api.CardBlockedException;
import su.obvaza.office.api.CardsNotFoundException;
import su.obvaza.office.api.ErrorOnDatabaseException;
import su.obvaza.office.api.NotSetCardNumberAndUserIdException;
import su.obvaza.office.api.NotSetCardNumberException;
import su.obvaza.office.api.NotSetEmailAndCardNumberException;
import su.obvaza.office.api.NotSetEmailException;
import su.obvaza.office.api.NotSetOperatorIdException;
import su.obvaza.office.api.NotSetPhoneNumberException;
import su.obvaza.office.api.NotSetUserIdException;
import su.obvaza.office.api.PhoneNumberNotUniqueException;
import su.obvaza.office.api.RecordWithUserIdNotFoundException;
import su.obvaza.office.api.UpdateUserInfoRecordNotFoundException;
import su.obvaza.office.api.UserIdNotUniqueException;
import su.obvaza.office.api.UserInfoNotFoundException;
import su.obvaza.office.api.WrongBindingAdditionalCardParametersException;
import su.obvaza.office.api.WrongBirthdayException;

@ControllerAdvice
public class RestResponseEntityExceptionHandler extends ResponseEntityExceptionHandler {

  private static final Logger log = LoggerFactory.getLogger(RestResponseEntityExceptionHandler.class);

  /**
   * Logs the class name once after construction, which shows in the startup log that the advice
   * bean was created.
   */
  @PostConstruct
  public void init() {
    log.info("Init " + this.getClass().getName());
  }

  /**
   * Convenience overload that always logs the exception at error level with its stack trace.
   */
  private static ResponseEntity<ExceptionJSONInfo> getResponseEntity(Throwable ex, WebRequest request, HttpStatus httpStatus) {
    return  getResponseEntity(ex, request, httpStatus, true);
  }

  /**
   * Requires request to be a ServletWebRequest, because the URI for both the body and the warning
   * line is read through that cast. A null ex is accepted and gives a null message and class name
   * in the log and the body.
   */
  private static ResponseEntity<ExceptionJSONInfo> getResponseEntity(Throwable ex, WebRequest request, HttpStatus httpStatus, boolean isWriteStateException) {
    String exceptionMessage = ex == null ? null : ex.getMessage();
    String exceptionClass =  ex == null ? null : ex.getClass().getSimpleName();
    // The warning with user name, path and query is written only for authenticated requests;
    // anonymous ones skip it.
    if (request.getUserPrincipal() != null)
      log.warn("CSrest exception: user: {}; path:{}, query: {} - {} (class {})", request.getUserPrincipal().getName(),
                                                                                 ((ServletWebRequest )request).getRequest().getRequestURI(),
                                                                                 ((ServletWebRequest )request).getRequest().getQueryString(),
                                                                                 exceptionMessage, exceptionClass);
    // Only dictionaryStatusException passes false here, so its exceptions leave no error-level
    // entry or stack trace.
    if (isWriteStateException) log.error(exceptionMessage, ex);
    ExceptionJSONInfo error = new ExceptionJSONInfo();
    // Example: a CardNotFoundException with message m, thrown while serving /cards, gives a 404
    // response whose body has errorCode 404, message m, url /cards and errorClassName
    // CardNotFoundException.
    error.setErrorCode(httpStatus.value());
    error.setMessage(exceptionMessage);
    error.setUrl(((ServletWebRequest ) request).getRequest().getRequestURI());
    error.setErrorClassName(exceptionClass);
    return new ResponseEntity<>(error, httpStatus);
  }

  /**
   * These lookup failures answer 404 Not Found, including SoftCheckWasPaidException and the
   * CardNotFoundException thrown by AdditonalCardSearcher.
   */
  @ExceptionHandler({  SoftCheckNotFoundException.class
                     , SoftCheckWasPaidException.class
                     , PendingCheckNotFoundException.class
                     , CardNotFoundException.class
                     , OnlineCheckNotFoundException.class
                   })
  public ResponseEntity<ExceptionJSONInfo> notFoundExceptionHandler(Exception ex, WebRequest request) {
    return getResponseEntity(ex, request, HttpStatus.NOT_FOUND);
  }

  /**
   * JWT authorization failures answer 401 Unauthorized.
   */
  @ExceptionHandler(JWTAuthorizationException.class)
  public ResponseEntity<ExceptionJSONInfo> tokenAuthenticationExceptions (Exception ex, WebRequest request) {
    return getResponseEntity(ex, request, HttpStatus.UNAUTHORIZED);
  }

  /**
   * Spring Security's AccessDeniedException answers 403; the java.nio.file class with the same
   * simple name has its own handler further down.
   */
  @ExceptionHandler(AccessDeniedException.class)
  public ResponseEntity<ExceptionJSONInfo> securityAccessDeniedExceptionHandler (Exception ex, WebRequest request) {
    return getResponseEntity(ex, request, HttpStatus.FORBIDDEN);
  }

  /**
   * Server-side failures answer 500. They include AdditionalCardSearchException from
   * AdditonalCardSearcher and InvalidKeyException, which the CardSearcher contract declares.
   */
  @ExceptionHandler({  ServerInitializationException.class
                      , MigrationException.class
                      , BaseBonusesApiException.class
                      , LocationNotFound.class
                      , ExecutionException.class
                      , BaseBonusesApiException.class
                      , TerminalAccountingException.class
                      , InvalidKeyException.class
                      , NotImplementedException.class
                      , AdditionalCardSearchException.class
                      , SmsGateException.class
                    })
  public ResponseEntity<ExceptionJSONInfo> internalServerErrorExceptionHandler(Exception ex, WebRequest request) {
    return getResponseEntity(ex, request, HttpStatus.INTERNAL_SERVER_ERROR);
  }

  /**
   * Rejections of a verifier pass or prefix, unsupported verification types and
   * IllegalArgumentException answer 400. IllegalArgumentException is a RuntimeException, so
   * listing it here keeps it out of the 500 runtime handler.
   */
  @ExceptionHandler({  IllegalArgumentException.class
                     , WrongPassVerifierException.class
                     , WrongPrefixVerifierException.class
                     , UnsupportedVerificationTypeException.class
                    })
  public ResponseEntity<ExceptionJSONInfo> badRequestException (Exception ex, WebRequest request) {
    return getResponseEntity(ex, request, HttpStatus.BAD_REQUEST);
  }

  /**
   * A PersistenceException cause is reported in place of the wrapper, so the body's message and
   * class name come from the cause. Example: a JpaSystemException wrapping a PersistenceException
   * yields 400 with errorClassName PersistenceException. Any other cause yields 500 for the
   * wrapper itself.
   */
  @ExceptionHandler(JpaSystemException.class)
  public ResponseEntity<ExceptionJSONInfo> jpaSystemException(JpaSystemException ex, WebRequest request) {
    if  (ex.getCause() instanceof PersistenceException) {
      return getResponseEntity(ex.getCause(), request, HttpStatus.BAD_REQUEST);
    } else {
      return getResponseEntity(ex, request, HttpStatus.INTERNAL_SERVER_ERROR);
    }
  }

  /**
   * Errors in filter field names answer 400 Bad Request.
   */
  @ExceptionHandler({  UnsupportedFilterFieldException.class
                     , ToBaseFieldNameConverterException.class
                   })
  public ResponseEntity<ExceptionJSONInfo> unsupportedFilterFieldException(UnsupportedFilterFieldException ex, WebRequest request) {
    return getResponseEntity(ex, request, HttpStatus.BAD_REQUEST);
  }

  /**
   * ObjectByIdNotFoundException answers 406 Not Acceptable rather than 404.
   */
  @ExceptionHandler(ObjectByIdNotFoundException.class)
  public ResponseEntity<ExceptionJSONInfo> objectByIdNotFoundException(ObjectByIdNotFoundException ex, WebRequest request) {
    return getResponseEntity(ex, request, HttpStatus.NOT_ACCEPTABLE);
  }

  /**
   * LDAP authentication failures answer 510 Not Extended.
   */
  @ExceptionHandler(LdapAuthenticationException.class)
  public ResponseEntity<ExceptionJSONInfo> activeDirectoryAuthException(LdapAuthenticationException ex, WebRequest request) {
    return getResponseEntity(ex, request, HttpStatus.NOT_EXTENDED);
  }

  /**
   * Catch-all for runtime exceptions with no closer handler. When the direct cause is a
   * RepositoryAccessException or LicenseException, the cause is reported with 403. Otherwise the
   * exception itself goes out as 500. Only the direct cause is checked, so a match nested one
   * level deeper still falls to 500.
   */
  @ExceptionHandler(RuntimeException.class)
  public ResponseEntity<ExceptionJSONInfo> runtimeException(RuntimeException ex, WebRequest request) {
    if (ex.getCause() instanceof RepositoryAccessException || ex.getCause() instanceof LicenseException) {
      return getResponseEntity(ex.getCause(), request, HttpStatus.FORBIDDEN);
    } else {
      return getResponseEntity(ex, request, HttpStatus.INTERNAL_SERVER_ERROR);
    }
  }

  /**
   * File system access denials answer 403. This method shares its name with the
   * ObjectByIdNotFoundException handler as an overload, but its annotation decides which
   * exceptions reach it.
   */
  @ExceptionHandler(java.nio.file.AccessDeniedException.class)
  public ResponseEntity<ExceptionJSONInfo> objectByIdNotFoundException(java.nio.file.AccessDeniedException ex, WebRequest request) {
    return getResponseEntity(ex, request, HttpStatus.FORBIDDEN);
  }

  /**
   * AccessControlException answers 423 Locked.
   */
  @ExceptionHandler(java.security.AccessControlException.class)
  public ResponseEntity<ExceptionJSONInfo> accessControlException(java.security.AccessControlException ex, WebRequest request) {
    return getResponseEntity(ex, request, HttpStatus.LOCKED);
  }

  /**
   * An expired password answers 412 Precondition Failed.
   */
  @ExceptionHandler(ExpiredPasswordException.class)
  public ResponseEntity<ExceptionJSONInfo> expiredPasswordException(ExpiredPasswordException ex, WebRequest request) {
    return getResponseEntity(ex, request, HttpStatus.PRECONDITION_FAILED);
  }

  /**
   * Errors from the su.obvaza.office.api package answer 400 Bad Request, even server-side ones
   * such as AccountingServerException and ErrorOnDatabaseException.
   */
  @ExceptionHandler( {   NotSetUserIdException.class
                       , AccountingServerException.class
                       , ActiveCardNotFoundException.class
                       , CardAlreadyBindForClientException.class
                       , CardAutorizationException.class
                       , CardBlockedException.class
                       , CardsNotFoundException.class
                       , ErrorOnDatabaseException.class
                       , NotSetCardNumberAndUserIdException.class
                       , NotSetCardNumberException.class
                       , NotSetEmailException.class
                       , NotSetPhoneNumberException.class
                       , NotSetUserIdException.class
                       , PhoneNumberNotUniqueException.class
                       , RecordWithUserIdNotFoundException.class
                       , UpdateUserInfoRecordNotFoundException.class
                       , UserIdNotUniqueException.class
                       , UserInfoNotFoundException.class
                       , WrongBindingAdditionalCardParametersException.class
                       , WrongBirthdayException.class
                       , NotSetOperatorIdException.class
                       , NotSetEmailAndCardNumberException.class
                       , AdditionalCardForUserNotFoundException.class
                       , AdditionalCardAlreadyExistException.class
                     })
  protected ResponseEntity<ExceptionJSONInfo> handlePrivateOfficeException(Exception ex, WebRequest request) {
    return getResponseEntity(ex, request, HttpStatus.BAD_REQUEST);
  }

  /**
   * Dictionary status problems answer 404 and, unlike every other handler here, are logged without
   * the error-level stack trace.
   */
  @ExceptionHandler(DictionaryStatusException.class)
  public ResponseEntity<ExceptionJSONInfo> dictionaryStatusException(Exception ex, WebRequest request) {
    return getResponseEntity(ex, request, HttpStatus.NOT_FOUND, false);
  }

  /**
   * A server that has not been activated answers 403 Forbidden.
   */
  @ExceptionHandler(NotActivatedServerException.class)
  public ResponseEntity<ExceptionJSONInfo> handleNotActivatedServerException(NotActivatedServerException ex, WebRequest request) {
    return getResponseEntity(ex, request, HttpStatus.FORBIDDEN);
  }

}
