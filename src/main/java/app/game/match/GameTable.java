/*
 * Holds table-wide turn state in static fields: the columns, the board, the current column, the
 * dragged card, the last move type and a saved card snapshot. dropOnPile sends a card to the
 * board's selected slot, and moveToColumn sends a play-pile card to the current column's nameBox.
 * Each one updates the column, runs a callback at once, and hands another callback to the card's
 * flight so that it runs on landing. setup() must run first, since it creates the four callbacks
 * these methods invoke.
 */
package app.game.match;

import game.ui.popups.BuildingPile;

public class GameTable
{
    /**
     * These codes are compared with CardPile.pileType: SelectablePile uses 1 and PlayablePile uses
     * 3, while CounterPile's 2 and the default -1 match none of them.
     */
    static final int TYPE_COLUMN = 0;
    static final int TYPE_POST = 1;
    static final int TYPE_PLAY = 3;

    /**
     * Indexed by currentColumn and sized by setup() to BotRoster.playerCount; every entry starts
     * null until a seat is stored.
     */
    public static SeatActor[] columns;
    public static BuildingPile board;
    public static Integer lastMoveType;
    public static SolitaireCard selectedCard;
    public static CardState savedState;
    public static ShufflePile shuffler;
    public static Integer currentColumn;
    public static Boolean busy;

    public static Runnable endCallback;
    public static Runnable returnCallback;
    public static Runnable playedCallback;
    public static Runnable nextTurnCallback;

    public static void dropOnPile(SolitaireCard selectedCard)
    {
        // The snapshot is taken before leavePile(), so it still records the origin pile and the
        // card's resting position.
        savedState = new CardState(selectedCard);
        // Must be read before leavePile(), because removeCard sets selectedCard.pile to null. The
        // card therefore has to be in a pile when this is called.
        CardPile originPile = selectedCard.pile;
        selectedCard.leavePile();
        selectedCard.disableDrag();
        GameTable.selectedCard = selectedCard;
        board.placeCard(selectedCard);
        // A card from any other pile type leaves lastMoveType unchanged and refreshes no column.
        if (originPile.pileType == TYPE_PLAY)
        {
            lastMoveType = TYPE_PLAY;
            columns[currentColumn].layoutSeats();
        }
        else if (originPile.pileType == TYPE_COLUMN)
        {
            lastMoveType = TYPE_COLUMN;
            columns[currentColumn].updateStatus();
        }
        else if (originPile.pileType == TYPE_POST)
        {
            lastMoveType = TYPE_POST;
            columns[currentColumn].refreshNameBox();
        }
        // endCallback runs before the flight starts, while playedCallback runs only after the
        // card lands.
        endCallback.run();
        selectedCard.flyToPileWithBorder(board.getSelectedSlot().position.x, board.getSelectedSlot().position.y, 1.05f, playedCallback);
    }

    public static void moveToColumn(SolitaireCard selectedCard)
    {
        selectedCard.leavePile();
        columns[currentColumn].nameBox.placeCard(selectedCard);
        columns[currentColumn].onDiscard();
        columns[currentColumn].layoutSeats();
        returnCallback.run();
        // The card flies to the nameBox's selected card at the column's boxScale, and
        // nextTurnCallback runs only after it lands.
        selectedCard.flyToPile(columns[currentColumn].nameBox.getSelectedCard().position.x, columns[currentColumn].nameBox.getSelectedCard().position.y, columns[currentColumn].boxScale, nextTurnCallback);
    }

    /**
     * An instance method that fills static fields, so the callbacks call the onCardPlayed,
     * nextTurn, onEnd and onReturn of whichever instance ran setup() last.
     */
    public void setup()
    {
        columns = new SeatActor [BotRoster.playerCount];
        shuffler = new ShufflePile();
        busy = false;
        playedCallback = new Runnable()
        {
            @Override
            public void run()
            {
                // When a wild tops the slot, onCardPlayed waits for moveToPile() to show its value and
                // run its callback; otherwise it runs at once.
                if (board.getSelectedSlot().isKing())
                {
                    board.getSelectedSlot().moveToPile(new Runnable() 
                    { 
                        @Override 
                        public void run() { GameTable.this.onCardPlayed(); }
                    } );
                }
                else GameTable.this.onCardPlayed();
            }
        };
        nextTurnCallback = new Runnable()
        {
            @Override
            public void run()
            {
                GameTable.this.nextTurn();
            }
        };
        endCallback = new Runnable()
        {
            @Override
            public void run()
            {
                GameTable.this.onEnd();
            }
        };
        returnCallback = new Runnable()
        {
            @Override
            public void run()
            {
                GameTable.this.onReturn();
            }
        };
    }

    public void nextTurn()
    {
        throw null;
    }
    public void onReturn()
    {

    }
    public void onCardPlayed()
    {
        throw null;
    }
    public void onEnd()
    {

    }


}
