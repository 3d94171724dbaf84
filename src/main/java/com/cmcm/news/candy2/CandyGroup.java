/*
 * Converts between stored triples and CandyItem lists. The list constructor parses each triple's
 * third value as CandyItem JSON. toTriples turns items back into triples of cid, subclass type and
 * re-serialized JSON. Subclasses supply only the type number that both directions rely on, and the
 * no-argument constructor leaves the list null until setGroups runs.
 */
package com.cmcm.news.candy2;

import com.cmcm.news.candy.bean.CandyItem;
import com.cmcm.news.database.Triple;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public abstract class CandyGroup {
    private final Gson gson = new Gson();
    private List<CandyItem> groups;

    public CandyGroup(List<Triple<String, Integer, String>> candies) {
        loadGroups(candies);
    }

    public CandyGroup() {

    }

    private void loadGroups(List<Triple<String, Integer, String>> candies) {
        groups = new ArrayList<>();

        for (Triple<String, Integer, String> triple : candies) {
            // The first two triple values are ignored on load; malformed JSON makes Gson throw,
            // and a null string gives a null item.
            CandyItem candyItem = gson.fromJson(triple.third, CandyItem.class);
            groups.add(candyItem);
        }
    }

    public void setGroups(List<CandyItem> groups) {
        this.groups = groups;
    }

    public List<CandyItem> getGroups() {
        return groups;
    }

    public Gson getGson() {
        return gson;
    }

    public boolean isAirdrop() {
        return getType() == 2;
    }

    public List<Triple<String, Integer, String>> toTriples() {
        List<Triple<String, Integer, String>> triples = new ArrayList<>();

        List<CandyItem> groups = getGroups();

        // A null or empty list yields a fresh empty list, so callers never receive null.
        if (groups == null || groups.isEmpty()) {
            return triples;
        }

        for (CandyItem group : groups) {
            Triple<String, Integer, String> triple = new Triple<>(String.valueOf(group.getCid()), getType(),
                    getGson().toJson(group));
            triples.add(triple);
        }

        return triples;
    }

    protected abstract Integer getType();
}
