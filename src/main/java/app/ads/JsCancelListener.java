/*
 * When the Android dialog is cancelled, this resolves the pending JavaScript dialog result as
 * cancelled.
 */
package app.ads;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsCancelListener implements DialogInterface.OnCancelListener {
  public final JsResult result;

  public JsCancelListener(JsResult result) {
    this.result = result;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    this.result.cancel();
  }
}
