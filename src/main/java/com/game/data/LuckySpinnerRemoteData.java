/*
 * Reads the spinner's wait time and two per-slot lists from remote config when an object is built;
 * GameData.load builds one at boot. Index i of listItemMoney and index i of listItemName describe
 * the same slot.
 */
package com.game.data;

import core.sdk.platform.PlatformProxy;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The lucky spinner's remote-config values. The lists are comma-separated in remote config, one
 * entry per wheel slot in wheel order.
 */
public class LuckySpinnerRemoteData {
    public long waitTimeToGetSpin;
    public ArrayList<Integer> listItemMoney = new ArrayList<>();
    public ArrayList<String> listItemName;

    public LuckySpinnerRemoteData() {
        // Read as an int through RemoteConfigData.intValue and widened to long.
        waitTimeToGetSpin = RemoteConfigData.intValue("lucky_spinner_wait_time_to_get_spin", 60000);
        String money = PlatformProxy.getInstance().analyticsController.getConfigStringValue("lucky_spinner_list_item_money", "1000,3000,50000,10000,5000,100000,500,2000");
        // Each entry is trimmed before parsing, so "1000, 3000" works too; an entry that is not a
        // number throws NumberFormatException out of the constructor.
        for (String amount : money.split(",")) {
            listItemMoney.add(Integer.valueOf(amount.trim()));
        }
        String names = PlatformProxy.getInstance().analyticsController.getConfigStringValue("lucky_spinner_list_item_name", "red,pink,blue,cyan,red,pink,blue,cyan");
        // The names are not trimmed. Wrapping them in an ArrayList gives a list that can change
        // size, which Arrays.asList alone does not.
        listItemName = new ArrayList<>(Arrays.asList(names.split(",")));
    }
}
