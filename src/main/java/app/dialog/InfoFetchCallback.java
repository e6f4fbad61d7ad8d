/*
 * Receives the result of the info request on the main thread and ends the dialog's loading state.
 * Its subscription joins the dialog's disposables, so destroying the view cancels it. Either
 * outcome shows the info views, hides the loading view and calls populateInfo; on error it passes
 * null, so every field reads not available.
 */
package app.dialog;

import android.view.View;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

    public class InfoFetchCallback implements SingleObserver<Object>
    {
        public final ChannelInfoDialog fragment;


        public InfoFetchCallback(ChannelInfoDialog fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public void onSubscribe(Disposable d)
        {
            fragment.disposables.add(d);
        }

        @Override
        public void onError(Throwable throwable)
        {
            throwable.printStackTrace();
            fragment.binding.genreText.setVisibility(View.VISIBLE);
            fragment.binding.infoScroll.setVisibility(View.VISIBLE);
            fragment.binding.loadingView.setVisibility(View.GONE);
            ChannelInfoDialog.populateInfo(fragment, null);
        }

        @Override
        public void onSuccess(Object o)
        {
            fragment.binding.genreText.setVisibility(View.VISIBLE);
            fragment.binding.infoScroll.setVisibility(View.VISIBLE);
            fragment.binding.loadingView.setVisibility(View.GONE);
            ChannelInfoDialog.populateInfo(fragment, o);
        }
    }
