/*
 * Exposes the endpoints defined by AbstractHandler under /handlers/scales, backed by the
 * PausableExecutor bean qualified as scaleExchangeHandler, which getExecutor returns.
 */
package su.obvaza.meldevex.rest.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.selnedor.meldevex.PausableExecutor;

import su.obvaza.meldevex.rest.AbstractHandler;

@RestController("scaleHandlerController")
@RequestMapping("/handlers/scales")
public class ScaleHandler extends AbstractHandler {

	@Autowired
	@Qualifier("scaleExchangeHandler")
	private PausableExecutor executor;

	@Override
	protected PausableExecutor getExecutor() {
		return executor;
	}

}
