package su.obvaza.meldevex.core;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import lombok.ToString;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElementType;

/**
 * One dictionary unload to run: an unload element, whether it is full, and the tags that limit it.
 */
@Getter
@ToString
public class UnloadTask {
    private final UnloadElement element;
    private final boolean full;
    private final List<Tag> tags;

    public UnloadTask(UnloadElement element, boolean full) {
        this(element, full, null);
    }

    public UnloadTask(UnloadElement element, boolean full, List<Tag> tags) {
        this.element = element;
        this.full = full;
        this.tags = tags;
    }

    /**
     * One task per element, all with the same fullness and tags.
     */
    public static UnloadTask[] makeTasks(List<UnloadElement> elements, boolean full, List<Tag> tags) {
        return elements.stream().map(element -> new UnloadTask(element, full, tags)).toArray(UnloadTask[]::new);
    }

    /**
     * The tasks whose element is of the given type.
     */
    public static UnloadTask[] filter(UnloadTask[] tasks, UnloadElementType type) {
        return Arrays.stream(tasks).filter(task -> task.getElement().getType() == type).toArray(UnloadTask[]::new);
    }
}
