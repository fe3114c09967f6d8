/*
 * Contract for a cancellable background task reporting status and completion.
 */
package com.pribetor.ec.utility;

public interface AsyncTaskIF {
    int getStatus();

    void cancel();

    void doExecute();

    void done(boolean cancelled);
}
