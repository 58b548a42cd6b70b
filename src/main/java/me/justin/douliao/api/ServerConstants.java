/*
 * Holds the server host as an interface constant, implicitly public static final.
 */
package me.justin.douliao.api;

public interface ServerConstants {
    String host = "127.0.0.1";
}
