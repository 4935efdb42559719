/*
 * Tracks the owned items as lists of IDs, with one equipped ID for each kind. Avatars have an
 * equipped ID but no owned list in this class. The add methods skip an ID already in the list but
 * still save; the equip methods store the ID as given. Every change saves the whole object.
 */
package com.game.data;

import core.DataStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Owned and equipped items. IDs are region names ("1" for frames, card backs and avatars) and
 * BackgroundData keys ("bg1") for backgrounds.
 */
public class UserItemsData {
    public String avatarEquipped = "1";
    public String frameEquipped = "1";
    /**
     * The Arrays.asList result is wrapped in an ArrayList so the list can grow when new items are
     * added.
     */
    public List<String> frames = new ArrayList<>(Arrays.asList("1"));
    public String backCardEquipped = "1";
    public List<String> backCards = new ArrayList<>(Arrays.asList("1"));
    public String backgroundEquipped = "bg1";
    /**
     * Three backgrounds are owned from the start.
     */
    public List<String> backgrounds = new ArrayList<>(Arrays.asList("bg1", "bg2", "bg3"));
    /**
     * Tickets earned from ads; each background unlocks at its own ticket count.
     */
    public Integer backgroundProgress = 0;

    public void equipAvatar(String id) {
        avatarEquipped = id;
        save();
    }

    public void equipFrame(String id) {
        frameEquipped = id;
        save();
    }

    public void addNewFrame(String id) {
        if (!frames.contains(id)) frames.add(id);
        save();
    }

    public void equipBackCard(String id) {
        backCardEquipped = id;
        save();
    }

    public void addNewBackCard(String id) {
        if (!backCards.contains(id)) backCards.add(id);
        save();
    }

    public void equipBackground(String id) {
        backgroundEquipped = id;
        save();
    }

    public void addNewBackground(String id) {
        if (!backgrounds.contains(id)) backgrounds.add(id);
        save();
    }

    public void updateProgress() {
        // Reads TICKET_PER_ADS through GameData.getInstance(), so GameData.load must have run
        // first; with the default of 1, each ad adds one ticket.
        backgroundProgress += GameData.getInstance().remoteConfigData.TICKET_PER_ADS;
        save();
    }

    public void save() {
        DataStorage.saveData(this, UserItemsData.class);
    }
}
