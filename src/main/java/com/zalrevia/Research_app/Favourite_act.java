/*
 * Empty class with only a no-argument constructor and no state.
 */
package com.zalrevia.Research_app;

public class Favourite_act {
    public Favourite_act() {}
}
