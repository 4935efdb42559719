/*
 * A pile that keeps the default type -1 and can reorder its cards randomly in place.
 */
package app.game.match;

import java.util.Collections;

public class ShufflePile extends CardPile
{
    public ShufflePile()
    {
        super();
    }

    public void shuffle()
    {
        Collections.shuffle(cards);
    }
}
