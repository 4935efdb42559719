/*
 * Pile of type 0 whose top card is offered to the board for placement, and can be flipped and
 * locked.
 */
package app.game.match;

public class LocalSeat extends CardPile {
    public LocalSeat() {
        pileType = 0;
    }

    public SolitaireCard findPlayableCard() {
        SolitaireCard card = getTop();
        return GameTable.board.selectPlacementSlot(card)? card : null;
    }

    public void flipTop() {
       cards.get(count()-1).lockAfterFlip();
    }
}
