package com.landetro.common.library;

/**
 * One key and the text shown for it, as DialogHelper lists them.
 */
public class KeyOfValue {
	private String key;
	private String value;

	public String getKey() {
		return key;
	}
	public String getValue() {
		return value;
	}
	public static KeyOfValue makeModel(String key, String value) {
		KeyOfValue kv = new KeyOfValue();
		kv.key = key;
		kv.value = value;
		return kv;
	}
}
