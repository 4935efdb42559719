// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener.
package c.e.b.b.a;

import c.e.b.b.a.k0.b_2;

public interface p {
    /** onUserEarnedReward(RewardItem) */
    void a(b_2 rewardItem);
}
