// Stand-in for StringFog's StringFogImpl. The app's hidden strings stand blank in its source; this
// hands each argument back as it is and decodes nothing.
package com.github.megatronking.stringfog.xor;

public class StringFogImpl {
	public static String decrypt(String data) {
		return data;
	}
}
