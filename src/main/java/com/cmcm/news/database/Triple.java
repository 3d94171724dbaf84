/*
 * Mutable holder for three values of independent types; the no-argument constructor leaves all
 * three null.
 */
package com.cmcm.news.database;

public class Triple <T, V1, V2> {

    public T first;
    public V1 second;
    public V2 third;

    public Triple(T first, V1 second, V2 third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public Triple() {
        super();
    }
}
