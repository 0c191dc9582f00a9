/*
 * Executor group whose three slots share one executor that runs each task at once on the calling
 * thread, so the work completes before execute returns.
 */
package com.zenrolix.kangwu.app;

import java.util.concurrent.Executor;

public class DirectExecutorGroup extends ExecutorGroup {
    
    private static Executor directExecutor = new Executor()
    {
        @Override
        public void execute(Runnable command)
        {
            command.run();
        }
    };
    
    public DirectExecutorGroup() {
        super(directExecutor, directExecutor, directExecutor);
    }
    
}
