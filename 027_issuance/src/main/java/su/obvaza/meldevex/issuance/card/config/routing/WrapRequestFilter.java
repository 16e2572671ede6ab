/*
 * A servlet filter that checks whether a request's servlet path starts with the configured prefix.
 * For those requests it hands the rest of the chain a wrapper that reports the prefix as part of
 * the context path.
 */
package su.obvaza.meldevex.issuance.card.config.routing;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import lombok.RequiredArgsConstructor;

import org.springframework.web.filter.OncePerRequestFilter;

@RequiredArgsConstructor
public class WrapRequestFilter extends OncePerRequestFilter {

    private final String context;

    // Moves the configured prefix from the servlet path into the context path
    @Override
    protected void doFilterInternal(final HttpServletRequest request, final HttpServletResponse response,
                                    final FilterChain filterChain) throws ServletException, IOException {

        ServletContextFacadeRequestWrapper wrapper = new ServletContextFacadeRequestWrapper(request);

        // Example with prefix "/online/card/issuance": servlet path "/online/card/issuance/cards"
        // becomes context path "/online/card/issuance" and servlet path "/cards".
        if (request.getServletPath().startsWith(context)) {
            wrapper.setContextPath(request.getContextPath() + context);

            String newPath = request.getServletPath().substring(context.length());

            // A request for exactly the prefix would leave an empty servlet path, so it is mapped
            // to "/".
            if (newPath.isEmpty()) {
                newPath = "/";
            }

            wrapper.setServletPath(newPath);
        }

        // Requests that don't match are still wrapped, just without either setter being called.
        filterChain.doFilter(wrapper, response);
    }
}
