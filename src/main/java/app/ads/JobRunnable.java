package app.ads;

/**
 * Runs a step for a {@link TaskOwner}. Mode 0 posts a mode 2 runnable to the owner's executor;
 * the other modes run the owner's work directly.
 */

public final class JobRunnable implements Runnable {
    public final int mode;

    public final TaskOwner owner;

    /**
     * Every mode stores the owner the same way. The mode only changes what run does.
     */
    public JobRunnable(TaskOwner owner, int mode) {
        this.mode = mode;

        switch (this.mode) {
            case 1:
                this.owner = owner;
                break;
            case 2:
                this.owner = owner;
                break;
            default:
                this.owner = owner;
                break;
        }
    }

    @Override
    public final void run() {
        switch (mode) {
            // Mode 0 never processes on the calling thread. It posts a mode 2 runnable so process
            // runs on owner.executor.
            case 0:

                TaskOwner owner = this.owner;

                // Hand the work over to the owner's executor.
                owner.executor.execute(new JobRunnable(owner, 2));

                break;

            case 1:

                this.owner.process();

                break;

            // Modes 1, 2 and any other value call process directly on the current thread.
            default:

                this.owner.process();

                break;
        }
    }
}
