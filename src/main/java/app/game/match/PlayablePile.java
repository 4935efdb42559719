/*
 * A type 3 (TYPE_PLAY) pile; findPlayable returns the first card, in list order, that the board
 * accepts, or null.
 */
package app.game.match;

public class PlayablePile extends CardPile
{
    public PlayablePile()
    {
        super();
        pileType = 3;
    }

    public SolitaireCard findPlayable()
    {
        for (SolitaireCard card : cards)
        {
            if (GameTable.board.selectPlacementSlot(card)) return card;
        }
        return null;
    }
}
