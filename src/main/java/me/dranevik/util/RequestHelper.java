package me.dranevik.util;

/**
 * Made for each fragment; it holds nothing yet, as requests go through the loader.
 */
public class RequestHelper {

}
