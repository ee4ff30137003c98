// Stand-in for the game engine (not the real engine): written from the game's calls.
package org.andengine.a.c;

/** Sound manager. */
public class c {
}
