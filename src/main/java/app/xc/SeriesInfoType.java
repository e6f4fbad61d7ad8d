package app.xc;

import com.fenvivan.fenvivan.m3u.XCSeriesInfo;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type of the get_series_info answer.
 */
public class SeriesInfoType extends TypeToken<XCSeriesInfo> {
}
