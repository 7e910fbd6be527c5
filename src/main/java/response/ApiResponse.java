package response;

/**
 * The outcome of one request made through the OkGo request builders: the converted body on success,
 * the exception on failure.
 */
public class ApiResponse<T> {
    private final T body;
    private final Throwable exception;
    private final int code;

    private ApiResponse(T body, Throwable exception, int code) {
        this.body = body;
        this.exception = exception;
        this.code = code;
    }

    public static <T> ApiResponse<T> success(T body, int code) {
        return new ApiResponse<>(body, null, code);
    }

    public static <T> ApiResponse<T> error(Throwable exception, int code) {
        return new ApiResponse<>(null, exception, code);
    }

    public T body() {
        return body;
    }

    public T getBody() {
        return body;
    }

    public T getData() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public int code() {
        return code;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
