// Stand-in for the MDToast library (com.valdesekamdem.library.mdtoast): a plain
// android.widget.Toast with the text. The type (info, success, warning, error) only chose the
// original's icon and colour and is not shown.
package com.valdesekamdem.library.mdtoast;

import android.content.Context;
import android.widget.Toast;

public final class MDToast {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    private final Toast toast;

    private MDToast(Toast toast) {
        this.toast = toast;
    }

    public static MDToast makeText(Context context, String message, int duration, int type) {
        return new MDToast(Toast.makeText(context, message, duration));
    }

    public void show() {
        toast.show();
    }
}
