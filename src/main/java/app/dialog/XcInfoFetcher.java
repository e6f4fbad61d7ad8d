/*
 * Serves the info dialog in two roles. As a Single source it downloads series or VOD details for
 * the dialog's channel, and as a Consumer it refreshes the status line on every timer tick. The
 * download looks up the channel's playlist, builds the URL with XcUrlBuilder, reads a 200 response
 * as UTF-8 JSON with Gson and emits the parsed object, or null when the request failed.
 */
package app.dialog;

import com.fenvivan.fenvivan.database.PlaylistDatabase;
import com.fenvivan.fenvivan.m3u.XCSeriesInfo;
import com.fenvivan.fenvivan.m3u.XCVodInfo;
import com.fenvivan.fenvivan.playlists.Playlist;

import app.util.AppUtils;
import app.xc.SeriesInfoType;
import app.xc.VodInfoType;
import app.xc.XcUrlBuilder;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

public final class XcInfoFetcher implements SingleOnSubscribe<Object>, Consumer<Object>
{
  public final ChannelInfoDialog fragment;

  public XcInfoFetcher(ChannelInfoDialog fragment, int mode)
  {
    this.fragment = fragment;
  }

  /**
   * Timer callback; passes false so that the elapsed seconds are included in the status line.
   */
  @Override
  public void accept(Object o)
  {
    fragment.updateStatusText(false);
  }

  /**
   * Runs on the io scheduler. Item type 2 fetches series info, and every other type fetches VOD
   * info.
   */
  @Override
  public void subscribe(SingleEmitter<Object> emitter)
  {
    // Skips all work when the subscriber has already been disposed.
    if (!emitter.isDisposed())
    {
      Playlist playlist = PlaylistDatabase.getInstance(fragment.getContext()).playlistDao().getPlaylist(fragment.channel.getPlaylistId());

      XcUrlBuilder urlBuilder = new XcUrlBuilder();

      if (fragment.channel.getItemType() == 2)
      {
        XCSeriesInfo seriesInfo = null;
        try
        {
          HttpURLConnection connection = AppUtils.openRedirectingConnection(urlBuilder.getSeriesInfoUrl(fragment.channel, playlist), 3);
          InputStream inputStream = null;
          // Any other status leaves inputStream null and leads to the IOException below.
          if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
          {
            inputStream = connection.getInputStream();
          }
          if (inputStream != null)
          {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            Gson gson = new Gson();
            try
            {
              // Gson's parse errors are unchecked and escape the IOException catch; Single.create
              // hands them to the observer's onError.
              seriesInfo = gson.fromJson(reader, new SeriesInfoType().getType());
            }
            finally
            {
              // Closed also when a malformed body or a failed read makes fromJson throw.
              reader.close();
              inputStream.close();
              connection.disconnect();
            }
          }
          else
          {
            connection.disconnect();
            // Caught just below, so the result stays null.
            throw new IOException("XC series info is not available!");
          }
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
        // RxJava 3 rejects a null value by signalling an error instead, so a failed request
        // reaches onError, which calls populateInfo with null.
        emitter.onSuccess(seriesInfo);
      }
      else
      {
        XCVodInfo vodInfo = null;
        try
        {
          HttpURLConnection connection = AppUtils.openRedirectingConnection(urlBuilder.getVodInfoUrl(fragment.channel, playlist), 3);
          InputStream inputStream = null;
          if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
          {
            inputStream = connection.getInputStream();
          }
          if (inputStream != null)
          {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            Gson gson = new Gson();
            try
            {
              vodInfo = gson.fromJson(reader, new VodInfoType().getType());
            }
            finally
            {
              // Closed also when a malformed body or a failed read makes fromJson throw.
              reader.close();
              inputStream.close();
              connection.disconnect();
            }
          }
          else
          {
            connection.disconnect();
            throw new IOException("XC vod info is not available!");
          }
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
        // Same null handling as the series branch.
        emitter.onSuccess(vodInfo);
      }
    }
  }
}
