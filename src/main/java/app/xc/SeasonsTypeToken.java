package app.xc;

import com.fenvivan.fenvivan.m3u.XCSeriesSeason;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type of the seasons in the get_series_info answer.
 */
public class SeasonsTypeToken extends TypeToken<XCSeriesSeason> {
}
