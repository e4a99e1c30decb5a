/*
 * Stand-in for the maker's mobile platform server client (start-up call): the server is not here, so it calls nothing.
 */
package com.quaralia.frame.a;

public class d {

    public static void a() {
    }
}
