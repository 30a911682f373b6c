/*
 * Every caller gets the same lazily built ExecutorManager, and so the same executors. getInstance
 * is synchronized, so two threads racing on the first call cannot build two instances.
 */
package app.executor;

/**
 * Holds the one ExecutorSet every request shares.
 */
public class ExecutorManager {
    private static ExecutorManager instance;

    public final ExecutorSet executors = new ExecutorSet();

    public static synchronized ExecutorManager getInstance() {
        if (instance == null) {
            instance = new ExecutorManager();
        }
        return instance;
    }
}
