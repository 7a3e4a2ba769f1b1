package com.weldazo.nativeresource;

/**
 * Entry point to the desktop resources of the host (for now the system tray icon).
 */
public class NativeResourceManager {

	private static final NativeResourceFactory s_factory = new NativeResourceFactory();

	private NativeResourceManager() {
	}

	public static NativeResourceFactory getNativeResourceFactory() {
		return s_factory;
	}
}
