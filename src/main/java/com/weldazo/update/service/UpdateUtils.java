package com.weldazo.update.service;

import com.weldazo.exception.CopyFailException;
import com.weldazo.exception.FileNotFoundErrorException;
import com.weldazo.log.service.LogController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers of the update feature.
 */
public class UpdateUtils {

	/** Folder (in the working directory) the help viewer reads the help documents from. */
	public static final String HELP_FOLDER = "com/weldazo/help";

	/**
	 * Copies the help documents with the given extension (e.g. ".pdf") from the installation
	 * folder (its "help" subfolder when there is one) into the working help folder. Files that are
	 * already there with the same size are left alone.
	 */
	public static void copyHelpFiles(String strInstallationPath, String strExtension) {
		File source = new File(strInstallationPath, "help");
		if (!source.isDirectory()) {
			source = new File(strInstallationPath);
		}
		File[] files = source.listFiles();
		if (files == null) {
			log("no help files in " + source.getAbsolutePath());
			return;
		}
		UpdateUtils utils = new UpdateUtils();
		for (int i = 0; i < files.length; i++) {
			File from = files[i];
			if (!from.isFile() || !from.getName().toLowerCase().endsWith(strExtension.toLowerCase())) {
				continue;
			}
			File to = new File(HELP_FOLDER, from.getName());
			if (to.isFile() && to.length() == from.length()) {
				continue;
			}
			try {
				utils.copyFile(from, to);
			} catch (Exception e) {
				log("help file not copied: " + e.getMessage());
			}
		}
	}

	/** Copies a file, creating the target folder. @return true when copied */
	public boolean copyFile(File from, File to) throws CopyFailException, FileNotFoundErrorException {
		if (!from.isFile()) {
			throw new FileNotFoundErrorException(from.getPath());
		}
		try {
			File parent = to.getAbsoluteFile().getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			throw new CopyFailException(from + " -> " + to, e);
		}
	}

	private static void log(String msg) {
		try {
			LogController.getLogController();
			LogController.addLogMsg("debug", "info", "UpdateUtils:" + msg);
		} catch (Exception e) {
			System.out.println("UpdateUtils:" + msg);
		}
	}
}
