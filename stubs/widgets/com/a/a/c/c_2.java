// Stand-in for com.a.a.c.c_2, a class of a shrunk helper library that is not served (its real
// name is unknown); written from its one caller, api/ResponseHandler.
package com.a.a.c;

/**
 * What a_2 makes of an error: ResponseHandler maps every throwable to a fresh one and needs
 * nothing of it but its no-argument constructor, so it carries nothing.
 */
public class c_2 {

    public c_2() {
    }
}
