/*
 * Declares an empty public class with no fields or methods.
 */
package me.justin.douliao.api;

public class ApiPlaceholder {
}
