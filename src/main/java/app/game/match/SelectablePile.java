/*
 * A type 1 (TYPE_POST) pile that offers only its top card: it returns that card if the board
 * accepts it, and null otherwise, including when empty.
 */
package app.game.match;

public class SelectablePile extends CardPile
{

    public SelectablePile()
    {
        super();
        pileType = 1;
    }

    public SolitaireCard findTopPlayable()
    {
        if (count() > 0)
        {
            SolitaireCard card = getTop();
            if (GameTable.board.selectPlacementSlot(card))
            {
                return card;
            }
        }
        return null;
    }
}
