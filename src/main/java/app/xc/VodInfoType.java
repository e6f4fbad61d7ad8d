package app.xc;

import com.fenvivan.fenvivan.m3u.XCVodInfo;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type of the get_vod_info answer.
 */
public class VodInfoType extends TypeToken<XCVodInfo> {
}
