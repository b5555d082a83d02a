/*
 * Stand-in for Toasty (es.dmoral.toasty, not served): the error toast is a plain short Toast.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {
    /**
     * A plain toast with no error colour or icon, unlike the library's error toast.
     */
    public static Toast error(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
