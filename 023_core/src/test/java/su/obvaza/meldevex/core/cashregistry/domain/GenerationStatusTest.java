/*
 * Checks GenerationStatus.compareTo as an ordering in which the worst status is the minimum, and
 * where it places null.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * The worst generation status of a shop (015 ShopInfoRepositorySimple.getWorstStatus) is the
 * minimum by GenerationStatus.compareTo.
 */
public class GenerationStatusTest {

    /**
     * Returns the smallest status by compareTo; with no arguments the empty stream yields null.
     */
    private static GenerationStatus worst(GenerationStatus... statuses) {
        return Arrays.stream(statuses).min((a, b) -> GenerationStatus.compareTo(a, b)).orElse(null);
    }

    @Test
    public void errorsAreWorseThanProgressAndSuccess() {
        assertEquals(GenerationStatus.STATUS_ERROR_ON_GENERATE, worst(GenerationStatus.STATUS_READY,
                GenerationStatus.STATUS_ERROR_ON_GENERATE, GenerationStatus.STATUS_GENERATE));
        // For READY, NOTHING_CHANGED and GENERATE the expected minimum is GENERATE, so an
        // in-progress status ranks below the other two.
        assertEquals(GenerationStatus.STATUS_GENERATE, worst(GenerationStatus.STATUS_READY,
                GenerationStatus.STATUS_NOTHING_CHANGED, GenerationStatus.STATUS_GENERATE));
    }

    @Test
    public void missingStatusCountsAsBest() {
        // A negative result puts READY before null, so under min any present status is picked over
        // a missing one.
        assertEquals(-1, Integer.signum(GenerationStatus.compareTo(GenerationStatus.STATUS_READY, null)));
        assertEquals(0, GenerationStatus.compareTo(null, null));
    }
}
