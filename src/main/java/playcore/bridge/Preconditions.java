/*
 * Guard helpers: checkNotNull returns the reference or throws NullPointerException, and checkState
 * throws IllegalStateException when the condition is false.
 */
package playcore.bridge;

public final class Preconditions {
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            // The message is cast to String, so a non-String message raises ClassCastException
            // here. checkState instead uses String.valueOf and accepts any object.
            throw new NullPointerException((String) errorMessage);
        }
        return reference;
    }

    public static void checkState(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }
}
