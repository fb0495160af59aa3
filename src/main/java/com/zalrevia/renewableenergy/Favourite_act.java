package com.zalrevia.renewableenergy;

/**
 * An empty public class with no fields, constructors or methods.
 */
public class Favourite_act {
}
