/*
 * Names the leaderboard images; apart from background and tableBackground, each constant's name
 * must match an atlas region exactly.
 */
package core.sdk.leaderboard.ui;

public enum LeaderboardResourceName
{
    background,
    tagBackground,
    tagSelectedBackground,
    tableBackground,
    tableRow,
    tableUserRow,
    medalTop1,
    medalTop2,
    medalTop3,
    tablerowtop1,
    tablerowtop2,
    tablerowtop3,
    star,
    coin
    ,;
}
