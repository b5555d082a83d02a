/*
 * An unchecked exception whose message is formatted from a pattern and arguments. It carries a
 * StringBuffer that starts with the cause's buffer text when the cause is also a
 * FormattedException.
 */
package com.baidu.liantian.bytes;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

import java.io.PrintStream;
import java.io.PrintWriter;

public class FormattedException extends RuntimeException {
    public StringBuffer messageBuffer;

    public FormattedException(Throwable cause, String str, Object... args) {
        // A non-null str is formatted; otherwise the cause's message is used; if both are null,
        // the message is null. format must be static because it runs before super returns.
        super(str != null ? format(str, args) : cause != null ? cause.getMessage() : null, cause);
        if (cause instanceof FormattedException) {
            String causeText = ((FormattedException) cause).messageBuffer.toString();
            // Capacity is the copied length plus 200; for example, 50 characters of cause text
            // gives 250. The cause's buffer is never null, because each constructor path sets it.
            this.messageBuffer = new StringBuffer(causeText.length() + 200);
            this.messageBuffer.append(causeText);
            return;
        }
        this.messageBuffer = new StringBuffer(200);
    }

    public static String format(String str, Object... args) {
        return (String) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15530, null, str, args);
    }

    @Override
    public void printStackTrace(PrintStream printStream) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15529, this, printStream);
    }

    @Override
    public void printStackTrace(PrintWriter printWriter) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15532, this, printWriter);
    }
}
