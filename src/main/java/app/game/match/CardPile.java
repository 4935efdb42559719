/*
 * Keeps an ordered list of cards, with the last element as the top, and keeps each card's pile
 * back-reference in step with membership. addCard sets the reference and removeCard clears it,
 * while the show/hide and enable/disable helpers apply one flag to every card. pileType starts at
 * -1, and subclasses overwrite it with a type code.
 */
package app.game.match;

import java.util.ArrayList;
import java.util.List;

public class CardPile
{
    public Integer pileType;
    public List<SolitaireCard> cards;

    public CardPile()
    {
        cards = new ArrayList<SolitaireCard>();
        pileType = -1;
    }

    public void addCard(SolitaireCard card)
    {
        // The back-reference is set before the card is appended, so the card already points here
        // when it joins the list.
        card.setPile(this);
        cards.add(card);
    }
    public void disableAll()
    {
        for (SolitaireCard card : cards)
        {
            card.disableDrag();
        }
    }

    public void enableAll()
    {
        for (SolitaireCard card : cards)
        {
            card.enableDrag();
        }
    }

    public void revealTop()
    {
        if (count() > 0)
        {
            SolitaireCard topCard = this.getTop();
            topCard.show();
            topCard.enableDrag();
        }
    }

    public List<SolitaireCard> takeAll()
    {
        // Returns a copy and swaps in a fresh list instead of clearing the old one, so a list got
        // earlier from getCards() still holds the taken cards.
        List<SolitaireCard> taken = new ArrayList<SolitaireCard>(cards);
        cards = new ArrayList<SolitaireCard>();
        return taken;
    }

    public SolitaireCard getCard(int id)
    {
        return cards.get(id);
    }

    public int getRankAt(int id)
    {
        return cards.get(id).rank;
    }

    public SolitaireCard getTop()
    {
        // On an empty pile this calls get(-1), which throws IndexOutOfBoundsException; popTop
        // behaves the same way.
        return cards.get(count()-1);
    }

    public Integer getTopRank()
    {
        return getTop().rank;
    }
    public int count()
    {
        return cards.size();
    }

    public void showRank(int rank)
    {
        for (SolitaireCard card : cards)
        {
            if (card.rank == rank)
            {
                card.showHighlight();
            }
        }
    }

    public void removeCard(SolitaireCard card)
    {
        cards.remove(card);
        card.setPile(null);
    }
    public void hideRank(int rank)
    {
        for (SolitaireCard card : cards)
        {
            if (card.rank == rank)
            {
                card.hideHighlight();
            }
        }
    }

    public SolitaireCard popTop()
    {
        SolitaireCard card = cards.get(count()-1);
        removeCard(card);
        return card;
    }

    /**
     * This is the live list, so changes made through it bypass addCard and removeCard and leave
     * the cards' pile fields untouched.
     */
    public List<SolitaireCard> getCards()
    {
        return cards;
    }
}
