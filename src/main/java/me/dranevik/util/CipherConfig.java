/*
 * Holds three private cipher settings with default values: an encoding name, an algorithm name and
 * an integer mode.
 */
package me.dranevik.util;

public class CipherConfig {

	private String encoding = "UTF8";
	private String algorithm = "DES";
	private int mode = 0;

}
