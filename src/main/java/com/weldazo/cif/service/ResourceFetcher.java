package com.weldazo.cif.service;

import com.weldazo.cif.exception.ProfileNotFoundException;

/** Loads a terminal profile by name into the InterfaceManager. */
public class ResourceFetcher {

	private ResourceFetcher() {
	}

	public static void init(String utName) throws ProfileNotFoundException {
		InterfaceManager.getInstance().init(utName);
	}
}
