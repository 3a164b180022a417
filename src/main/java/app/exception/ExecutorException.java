/*
 * Unchecked exception for executor failures; it can wrap a cause under a fixed message, or carry
 * just a message or a cause.
 */
package app.exception;

public class ExecutorException extends RuntimeException {
    public ExecutorException(Exception wrapped) {
        super("An exception was thrown by an Executor", wrapped);
    }

    public ExecutorException(String errorMessage) {
        super(errorMessage);
    }

    public ExecutorException(Throwable errorMessage) {
        super(errorMessage);
    }

}
