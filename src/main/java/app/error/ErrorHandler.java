package app.error;

import app.base.BaseErrorHandler;

/**
 * Errors passed to this handler are discarded without logging or rethrowing.
 */
public class ErrorHandler
        extends BaseErrorHandler
{
    // Does nothing with the given throwables.
    @Override
    public void handleError(Throwable cause, Throwable exception)
    {
    }
}
