/*
 * Blocks REST requests on licence problems, but only once the current date is past
 * START_LICENCE_DATE; before then every request passes through. After that date it asks
 * LicenceCSVerificationService for a licence status and answers 500 unless the status is OK.
 * Requests with a Bearer Authorization header must also have the ControlCenter5 feature, or they
 * get 400. shouldNotFilter exempts system and licence paths from all of this.
 */
package su.obvaza.meldevex.security.rest;

import java.io.IOException;
import java.time.LocalDate;
import java.time.Month;
import java.time.ZoneId;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.filter.OncePerRequestFilter;

import su.obvaza.meldevex.licence.service.LicenceCSVerificationService;
import su.obvaza.licence.util.LicenceErrorCode;

public class LicenceValidationFilter extends OncePerRequestFilter {

    private static final Logger log = LoggerFactory.getLogger(LicenceValidationFilter.class);

    private static final String BEARER_PREFIX = "Bearer ";
    private static final String HEADER_NAME = "Authorization";
    private static final String CC5_FEATURE_NAME = "ControlCenter5";
    private static final LocalDate START_LICENCE_DATE = LocalDate.of(2026, Month.FEBRUARY,1);

    @Autowired
    private LicenceCSVerificationService licenceVerificationService;

    @Override
    protected void doFilterInternal(
            HttpServletRequest request,
            HttpServletResponse response,
            FilterChain filterChain
    ) throws ServletException, IOException {
        // лицензия проверяется только после START_LICENCE_DATE
        LocalDate currentDate = LocalDate.now(ZoneId.systemDefault());
        // isAfter is strict, so no check runs on START_LICENCE_DATE itself, and "today" is taken
        // in the server's default time zone.
        if (currentDate.isAfter(START_LICENCE_DATE)){
            LicenceErrorCode errorCode = licenceVerificationService.isLicenceValid("");

            if(!Objects.equals(LicenceErrorCode.OK, errorCode)){
                log.error("CS API has been blocked due to invalid licence");
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Ключ лицензии не действителен");
                // Returning without calling the chain ends the request with the error response
                // already sent.
                return;
            }

            // A missing header is null, which StringUtils.startsWith treats as not matching, so
            // requests without Bearer auth skip the feature check.
            final String authHeader = request.getHeader(HEADER_NAME);

            //При аутентификации по Bearer-токену проверяем наличие модуля ControlCenter5 в лицензии
            if (StringUtils.startsWith(authHeader, BEARER_PREFIX)) {
                if (!licenceVerificationService.isControlCenter5FeatureExists()) {
                    log.error("There is no {} feature in the licence file", CC5_FEATURE_NAME);
                    // A missing feature is answered with 400, unlike the 500 used for an invalid
                    // licence.
                    response.sendError(HttpServletResponse.SC_BAD_REQUEST, String.format("В лицензии отсутствует модуль %s", CC5_FEATURE_NAME));
                    return;
                }

            }
        }

        filterChain.doFilter(request, response);
    }

    // не проверяем лицензию для путей system и licence
    @Override
    protected boolean shouldNotFilter(HttpServletRequest request) {
        String path = request.getRequestURI();

        Pattern pattern = Pattern.compile("/*system/*|/*licence/*");
        Matcher matcher = pattern.matcher(path);

        return matcher.find();
    }
}
