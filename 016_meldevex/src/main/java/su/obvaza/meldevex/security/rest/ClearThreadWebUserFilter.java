package su.obvaza.meldevex.security.rest;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.springframework.stereotype.Component;

import su.obvaza.meldevex.service.RestAuth;

/**
 * Drops the web user that the authentication put on the request thread once the request is done,
 * so a pooled thread does not carry it into the next request.
 */
@Component
public class ClearThreadWebUserFilter implements Filter {

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        try {
            chain.doFilter(request, response);
        } finally {
            RestAuth.setThreadWebUser(null);
        }
    }

    @Override
    public void destroy() {
    }
}
