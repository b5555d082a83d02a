/*
 * Carries an integer error code with the message; the code-only constructor builds its message
 * from the code, while the string constructors keep their text.
 */
package com.dravelin.ivs.alg;

/**
 * 活体异常，当活体功能内部发生异常时产生
 */
public class LiveException extends Exception {

    /**
     * 异常码
     */
    private final int code;

    /**
     * The message-only form sets code 0, which getMessage would report as unknown.
     */
    public LiveException(String detailMessage) {
        super(detailMessage);
        code = 0;
    }

    /**
     * Maps codes 1 to 6 to a name with the code appended, e.g. 2 gives ERROR_LIC_EXPIRED:2.
     */
    private static String getMessage(int code) {
        if (code == 1) {
            return "ERROR_LIC_NULL:" + code;
        } else if (code == 2) {
            return "ERROR_LIC_EXPIRED:" + code;
        } else if (code == 3) {
            return "ERROR_LIC_ERROR:" + code;
        } else if (code == 4) {
            return "ERROR_SDK_RESOURCE:" + code;
        } else if (code == 5) {
            return "ERROR_NEED_INIT:" + code;
        } else if (code == 6) {
            return "ERROR_INIT_REPEAT:" + code;
        }
        return "unknown error:" + code;
    }

    /**
     * 获取异常码
     *
     * @return 异常码
     */
    public int getCode() {
        return code;
    }

    public LiveException(int code) {
        super(getMessage(code));
        this.code = code;
    }

    public LiveException(String detailMessage, int code) {
        super(detailMessage);
        this.code = code;
    }
}
