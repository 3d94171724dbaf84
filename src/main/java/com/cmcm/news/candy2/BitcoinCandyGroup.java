/*
 * Tags its candies with type 1, so the inherited isAirdrop returns false and toTriples stores 1 in
 * each triple.
 */
package com.cmcm.news.candy2;

import com.cmcm.news.database.Triple;

import java.util.List;

public class BitcoinCandyGroup extends CandyGroup {

    public BitcoinCandyGroup() {
    }

    public BitcoinCandyGroup(List<Triple<String, Integer, String>> candies) {
        super(candies);
    }

    @Override
    protected Integer getType() {
        return 1;
    }
}
