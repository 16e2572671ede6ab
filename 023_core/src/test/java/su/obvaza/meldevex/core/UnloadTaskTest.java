/*
 * Checks that UnloadTask.filter keeps only the tasks whose element has the requested type,
 * preserving input order and repeated elements.
 */
package su.obvaza.meldevex.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElementType;

/**
 * The scheduled generation job unloads only the elements of its own type (025 GenerateDictionaryExchange).
 */
public class UnloadTaskTest {

    @Test
    public void keepsOnlyTasksOfTheJobsElementType() {
        UnloadElement store = element("store", UnloadElementType.STORE);
        UnloadElement global = element("global", UnloadElementType.GLOBAL);

        // The input holds store twice and global once; filtering by STORE should leave the two
        // store tasks in their original order.
        UnloadTask[] tasks = UnloadTask.filter(UnloadTask.makeTasks(Arrays.asList(store, global, store), true, null),
                UnloadElementType.STORE);

        assertEquals(2, tasks.length);
        assertArrayEquals(new Object[]{store, store}, Arrays.stream(tasks).map(UnloadTask::getElement).toArray());
        // makeTasks received true, and the test expects the first kept task to report isFull as
        // true.
        assertEquals(true, tasks[0].isFull());
    }

    /**
     * Builds a bare UnloadElement with only a name and a type set, which is all the type filter
     * reads.
     */
    private static UnloadElement element(String name, UnloadElementType type) {
        UnloadElement element = new UnloadElement();
        element.setName(name);
        element.setType(type);
        return element;
    }
}
