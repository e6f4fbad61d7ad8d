package androidx.media2.player;

import app.dialog.InfoDialogFragment;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * App lambdas that R8 merged under this name (not media2 code): the one-second tick of InfoDialogFragment's
 * details line.
 */
public final class j0_2 implements Consumer<Object> {
    public final InfoDialogFragment fragment;

    public j0_2(InfoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object tick) {
        fragment.updateTimerText(false);
    }
}
