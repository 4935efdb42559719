/*
 * Holds a snapshot of a card's fields so that SolitaireCard.restoreState can write them back. The
 * position is copied into a new vector, so later moves don't change it, while the pile reference
 * stays the same object.
 */
package app.game.match;

import com.badlogic.gdx.math.Vector2;

public class CardState
{
    public CardPile pile;

    public Integer rank;
    public Integer pileType;
    public Integer state;

    public Vector2 position;

    public Boolean king;
    public Boolean dragEnabled;
    public Float baseScale;
    public Float rotation;
    public String label;

    public CardState(SolitaireCard card)
    {
        rank = card.rank;
        pileType = card.pileType;
        this.king = card.king;
        this.dragEnabled = card.dragEnabled;
        this.state = card.state;
        this.rotation = card.rotation;
        this.baseScale = card.baseScale;
        this.label = card.label;
        this.position = new Vector2(card.position.x, card.position.y);
        this.pile = card.pile;
    }
}
