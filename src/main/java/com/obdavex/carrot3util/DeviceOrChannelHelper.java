/*
 * Keeps two lookup tables that are filled once when the class loads and only read afterwards: one
 * maps a channel to its ad slot, the other maps a product index to the message number that pays
 * it.
 */
package com.obdavex.carrot3util;

import java.util.HashMap;
import java.util.Map;

public class DeviceOrChannelHelper {
    /** Lower-case channel name to its rewarded-video ad slot; the slots are placeholders. */
    public static final Map<String, String> channelAdMap = new HashMap<String, String>();

    // For each product index, the message whose case in CarrotFantasy.shareHelper pays that index
    private static final int[] PAY_SUCCESS_WHATS = {54, 75, 77, 79, 81, 83, 89, 87, 91, 93, 95, 97,
            99, 101, 103, 105, 107, 109, 121, 123, 124, 125, 126};

    static {
        channelAdMap.put("ysdk", "YOUR_YSDK_REWARD_VIDEO_SLOT");
        channelAdMap.put("vivo", "YOUR_VIVO_REWARD_VIDEO_SLOT");
        channelAdMap.put("bilibili", "YOUR_BILIBILI_REWARD_VIDEO_SLOT");
    }

    /** The product id is the game's product index as text; -1 for an unknown index. */
    public static int getPaySuccessMessageWhatByProductId(String productId) {
        // The id must be plain decimal text, or parseInt throws NumberFormatException. For
        // example, "3" gives index 3, which maps to 79. "23" or "-1" fall outside the 23 entries,
        // so the method returns -1.
        int index = Integer.parseInt(productId);
        return index >= 0 && index < PAY_SUCCESS_WHATS.length ? PAY_SUCCESS_WHATS[index] : -1;
    }
}
