/*
 * Wraps the single async-profiler instance in static commands to start, stop, check and dump a
 * profiling session. start, isRun and stop each first run the "status" command and compare its
 * reply with the inactive message, so start and stop only log when the profiler is already in the
 * wanted state. dump returns the profiler's text output, or the exception message when the command
 * fails, so callers get a string either way.
 */
package su.obvaza.meldevex.rest.profiling;

import java.io.IOException;

import one.profiler.AsyncProfiler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AsyncProfilerService {

    private static final Logger log = LoggerFactory.getLogger(AsyncProfilerService.class);

    private static final AsyncProfiler profiler = AsyncProfiler.getInstance();
    /**
     * The status reply must match this exactly, trailing newline included, for the profiler to
     * count as idle; any other reply counts as running.
     */
    private static final String PROFILER_IS_NOT_ACTIVE = "Profiler is not active\n";
    private static final String STATUS = "status";

    public static void start(String type, Long samplingRate) throws IllegalArgumentException, IllegalStateException,
            IOException {
        if (PROFILER_IS_NOT_ACTIVE.equals(profiler.execute(STATUS))) {
            // For example, type "cpu" and rate 10000000 give
            // "start,event=cpu,interval=10000000,loglevel=INFO".
            profiler.execute(String.format("start,event=%s,interval=%s,loglevel=INFO", type, samplingRate));
            log.info("profiler started");
        } else {
            log.info("profiler already active");
        }
    }

    public static boolean isRun() throws IllegalArgumentException, IllegalStateException, IOException {
        return !PROFILER_IS_NOT_ACTIVE.equals(profiler.execute(STATUS));
    }

    public static void stop() throws IllegalArgumentException, IllegalStateException, IOException {
        if (!PROFILER_IS_NOT_ACTIVE.equals(profiler.execute(STATUS))) {
            profiler.execute("stop,file=/tmp/prfile.html");
            log.info("profiling finished");
        } else {
            log.info("profiler already inactive");
        }
    }

    public static String dump(boolean reverse) {
        try {
            log.info("make dump samples");
            // reverse=true builds "dump,reverse,flamegraph" and false builds "dump,flamegraph".
            return profiler.execute(String.format("dump%s,flamegraph", reverse ? ",reverse" : ""));
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            return e.getMessage();
        }
    }

    private AsyncProfilerService() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
