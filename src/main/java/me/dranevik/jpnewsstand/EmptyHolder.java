/*
 * Declares an empty, final, public class with no fields or methods.
 */
package me.dranevik.jpnewsstand;

public final class EmptyHolder
{

}
