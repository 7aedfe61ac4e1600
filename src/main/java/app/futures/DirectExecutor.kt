package app.futures

import java.util.concurrent.Executor

/**
 * An executor that runs immediately on the sender's thread
 */
enum class DirectExecutor : Executor {
    INSTANCE;

    override fun toString() = "DirectExecutor"

    /**
     * Runs the command before returning, on the calling thread, so any exception it throws reaches
     * the caller.
     */
    override fun execute(command: Runnable) {
        command.run()
    }
}
