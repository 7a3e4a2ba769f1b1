/*
 * Copies a profile file into com/weldazo/utprofiles and lets the copy be renamed later; the
 * constructor reads the whole source into one byte array sized from its length, writes it out and
 * keeps the target in targetFile for setFileName.
 */
package com.weldazo.startup.service;

import com.weldazo.commonlib.MessageHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ProfileSave {
	File targetFile;

	/**
	 * Copies the file at path to com/weldazo/utprofiles/fileName, relative to the working directory.
	 * A failure is printed and shown.
	 */
	public ProfileSave(String path,String fileName){
		try{
			File sourceFile = new File(path);
			
			int length = (int)sourceFile.length(); 
			byte b[] = new byte[length]; 
			
			targetFile = new File("com/weldazo/utprofiles/"+fileName);
			try (FileInputStream fis = new FileInputStream(sourceFile)) {
				fis.read(b, 0, length);
			}
			
			try (FileOutputStream fos = new FileOutputStream(targetFile)) {
				fos.write(b);
			}
		}catch(Exception e){ 
			e.printStackTrace(); 
			MessageHandler.displayMessage("MMI_9006", fileName);
		}
	}
	
	/**
	 * Renames the copy made by the constructor to manuName plus .xml in the same folder.
	 */
	public void setFileName(String manuName){
		targetFile.renameTo(new File("com/weldazo/utprofiles/"+manuName+".xml"));
	}		
}
