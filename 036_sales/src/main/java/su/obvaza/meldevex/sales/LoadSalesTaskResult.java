/*
 * Mutable holder of one sales load task's outcome: the parse result, what happened to the file
 * move, and the last error caught. Each field stays null until its setter is called.
 */
package su.obvaza.meldevex.sales;

public class LoadSalesTaskResult {
    private LoadResult loadResult;

    private MoveSalesResult moveSalesResult;

    private Throwable lastError;

    public LoadResult getLoadResult() {
        return loadResult;
    }

    public void setLoadResult(LoadResult loadResult) {
        this.loadResult = loadResult;
    }

    public MoveSalesResult getMoveSalesResult() {
        return moveSalesResult;
    }

    public void setMoveSalesResult(MoveSalesResult moveSalesResult) {
        this.moveSalesResult = moveSalesResult;
    }

    public Throwable getLastError() {
        return lastError;
    }

    public void setLastError(Throwable lastError) {
        this.lastError = lastError;
    }
}
