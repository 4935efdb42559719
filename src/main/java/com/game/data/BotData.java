/*
 * A plain record of one bot, read from data/bots.json or from the list ArrBotData saved.
 */
package com.game.data;

/**
 * A stored opponent. avatar and frame are region names ("1" to "15" and "1" to "9").
 */
public class BotData {
    public String ID;
    public String name;
    public String avatar;
    public String frame;
    public int rank;
    public Double wallet;
    public boolean isUser;
}
