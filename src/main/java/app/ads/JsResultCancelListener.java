/*
 * Dialog button listener that cancels the stored JavaScript dialog result on any click, whichever
 * button was pressed.
 */
package app.ads;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsResultCancelListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public JsResultCancelListener(JsResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
