// Stand-in for Play Games' PlayersClient: the current player is found at once.
package c.e.b.b.j;

import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class g_2 {
    /** getCurrentPlayer() */
    public Task<Player> c() {
        return Tasks.forResult(new Player("Player"));
    }
}
