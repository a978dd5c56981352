// Stand-in for Play services' Task: a task that is already complete, successful or not.
package com.google.android.gms.tasks;

public class Task<T> {
    private final boolean successful;

    public Task(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    // The task is complete, so the listener is called at once.
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        // This runs on the caller's thread, while Play services uses the main thread.
        listener.onComplete(this);
        return this;
    }
}
