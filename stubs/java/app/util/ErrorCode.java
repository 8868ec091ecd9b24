package app.util;

/** Stand-in for the Honor push SDK's error enum: each value carries its result code and message. */
public enum ErrorCode {
    SUCCESS(0, "success"),
    ERROR_NO_APPID(8001002, "no appid"),
    ERROR_SERVICE_DISCONNECTED(8002002, "service disconnected"),
    ERROR_SERVICE_NOT_AVAILABLE(8002006, "push service not available"),
    ERROR_SERVICE_DISABLED(8002007, "push service disabled"),
    ERROR_SERVICE_MISSING(8002008, "push service missing"),
    ERROR_INTERNAL_ERROR(8001001, "internal error");

    public final int code;
    public final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public PushApiException toException() {
        return new PushApiException(code, message);
    }
}
