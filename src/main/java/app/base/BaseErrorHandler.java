package app.base;

/**
 * Receives the errors that the app hands on; subclasses decide what becomes of them.
 */
public abstract class BaseErrorHandler
{
    public abstract void handleError(Throwable cause, Throwable exception);
}
