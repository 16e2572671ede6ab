/*
 * Exposes the static AsyncProfilerService through GET requests under /profiling to start profiling
 * with a type and sampling rate, ask whether it is running, stop it, and fetch a text dump. The
 * controller holds no state of its own, so every call goes straight to that service.
 */
package su.obvaza.meldevex.rest.controller;

import java.io.IOException;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import su.obvaza.meldevex.rest.profiling.AsyncProfilerService;

@Controller
@RequestMapping(value="/profiling")
public class ProfilingController {

	@GetMapping(value="/start")
	@ResponseBody
	public void start(@RequestParam(value = "type") String type,	@RequestParam(value = "samplingRate") Long samplingRate) throws IllegalArgumentException, IllegalStateException, IOException{
		AsyncProfilerService.start(type, samplingRate);
	}
	@GetMapping(value="/isRun")
	@ResponseBody
	public Boolean resume() throws IllegalArgumentException, IllegalStateException, IOException{
		return AsyncProfilerService.isRun();
	}
	@GetMapping(value="/stop")
	@ResponseBody
	public void stop() throws IllegalArgumentException, IllegalStateException, IOException{
		AsyncProfilerService.stop();
	}
	@GetMapping(value="/dump")
	@ResponseBody
	public String dump(@RequestParam(value = "reverse") Boolean reverse){
		// Boolean.TRUE.equals turns a null reverse into false instead of failing on unboxing.
		return AsyncProfilerService.dump(Boolean.TRUE.equals(reverse));
	}
	
}
