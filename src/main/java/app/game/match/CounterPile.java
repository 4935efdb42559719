package app.game.match;

import java.util.List;

/**
 * pileType 2. Completion stays set: takeAll() resets moveCount but not complete.
 */
public class CounterPile extends CardPile
{
    public Boolean complete;
    public Integer moveCount;

    // The pile counts as complete once twelve cards have been added since the last takeAll()
    @Override
    public void addCard(SolitaireCard card)
    {
        super.addCard(card);

        moveCount = moveCount + 1;

        // Only the twelfth addition sets the flag, and nothing here clears it afterwards.
        if (moveCount == 12) complete = true;
    }

    @Override
    public List<SolitaireCard> takeAll()
    {
        moveCount = 0;
        return super.takeAll();
    }

    public CounterPile()
    {
        super();

        pileType = 2;
        moveCount = 0;
        complete = false;
    }
}
