package com.fenvivan.fenvivan.m3u;

import lombok.Getter;
import lombok.ToString;

/**
 * The Xtream Codes answer to player_api.php?action=get_vod_info, read with Gson.
 */
@Getter
@ToString
public class XCVodInfo {

    /**
     * Null when the answer has no info object.
     */
    private XCVodInfoAbout info;
}
