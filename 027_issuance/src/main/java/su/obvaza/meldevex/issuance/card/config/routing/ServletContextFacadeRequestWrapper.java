package su.obvaza.meldevex.issuance.card.config.routing;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletRequestWrapper;

import lombok.Setter;

/**
 * A request whose context and servlet paths may be set; unset, they are the wrapped request's.
 */
@Setter
public class ServletContextFacadeRequestWrapper extends HttpServletRequestWrapper {

    private String contextPath;

    private String servletPath;

    public ServletContextFacadeRequestWrapper(HttpServletRequest request) {
        super(request);
    }

    @Override
    public String getContextPath() {
        return contextPath != null ? contextPath : super.getContextPath();
    }

    @Override
    public String getServletPath() {
        return servletPath != null ? servletPath : super.getServletPath();
    }
}
