/*
 * Builds and throws exceptions for null values, trimming each exception's stack trace so it starts
 * at the code that made the failing call rather than inside this class. checkNotNull and
 * checkParameterNotNull both pass their exception through sanitizeStackTrace before throwing it.
 */
package checks;

import java.util.Arrays;

import app.text.StringUtils;

public class NullChecks {
    /**
     * Keeps only the frames after the last one whose class is NullChecks; with no such frame
     * lastIntrinsic stays -1 and the whole trace is kept. For an exception built in checkNotNull
     * the trace is [checkNotNull, caller, ...], so the result is [caller, ...].
     */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable) {
        final String name = NullChecks.class.getName();
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int size = stackTrace.length;

        int lastIntrinsic = -1;
        for (int i = 0; i < size; i++) {
            if (name.equals(stackTrace[i].getClassName())) {
                lastIntrinsic = i;
            }
        }

        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, lastIntrinsic + 1, size));
        return throwable;
    }
    public static void checkNotNull(Object value, String lazyMessage) {
        if (value == null) {
            IllegalStateException illegalStateException = new IllegalStateException(StringUtils.concat(lazyMessage, " must not be null"));
            sanitizeStackTrace(illegalStateException);
            throw (illegalStateException);
        }
    }
    public static void checkParameterNotNull( String parameterName) {
        final StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        // [0] is Thread.getStackTrace and [1] this method, so [2] is the method whose parameter was
        // null. Adding a wrapper in between changes which method is named.
        final StackTraceElement caller = stackTraceElements[2];
        final String className = caller.getClassName();
        final String methodName = caller.getMethodName();

        IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Parameter specified as non-null is null: " + "method " + className + "." + methodName + ", parameter " + parameterName);
        sanitizeStackTrace(illegalArgumentException);
        throw illegalArgumentException;
    }
}
