/*
 * Tags its candies with type 2, which the base isAirdrop also tests; the override here returns
 * true directly.
 */
package com.cmcm.news.candy2;

import com.cmcm.news.database.Triple;

import java.util.List;

public class AirdropCandyGroup extends CandyGroup {

    public AirdropCandyGroup() {
    }

    public AirdropCandyGroup(List<Triple<String, Integer, String>> candies) {
        super(candies);
    }

    @Override
    public boolean isAirdrop() {
        return true;
    }

    @Override
    protected Integer getType() {
        return 2;
    }
}
