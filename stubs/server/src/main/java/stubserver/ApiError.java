// A stand-in for the app's unreachable backend: a failure answered as {"code":N,"message":...}.
package stubserver;

/** Thrown by handlers; StubServer turns it into the error envelope (HTTP 200), or HTTP 403 for code 403. */
final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    static final int BAD_REQUEST = 1000;
    static final int BAD_CODE = 1001;
    static final int EXISTS = 1002;
    static final int NOT_ALLOWED = 1003;
    static final int NOT_FOUND = 1004;
    static final int BAD_LOGIN = 1010;
    static final int LOGIN_REQUIRED = 403;

    final int code;

    ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    static ApiError notFound(String what) {
        return new ApiError(NOT_FOUND, what + " not found");
    }
}
