/*
 * Declares an empty package-private class with no fields or methods.
 */
package me.dranevik.jpnewsstand.adapter;

class Placeholder {
}
