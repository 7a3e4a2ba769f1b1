package com.weldazo.startup.service;

import com.weldazo.commonlib.MessageHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * This class saves the profile file.
 * <dl>
 * <dt>Purpose: This service is used to save the profile file in the
 * com/weldazo/utprofiles.
 * 
 * 
 */
public class ProfileSave {
  private File targetFile;
  /**
   * Creates an instance of the ProfileSave.
   */
  public ProfileSave(String path, String fileName) {
     try {
       // Open the source profile file
       File sourceFile = new File(path);
       int length = (int)sourceFile.length();
       // The buffer is sized to the whole source file, so the copy is one read and one write.
       byte[] b = new byte[length];

       // Target file in the utprofiles folder
       targetFile = new File("com/weldazo/utprofiles/" + fileName);
       try (FileInputStream fis = new FileInputStream(sourceFile)) {
         // Read in the bytes
         fis.read(b, 0, length);
       }

       // Open the target file for output
       try (FileOutputStream fos = new FileOutputStream(targetFile)) {
         // Copy the bytes
         fos.write(b);
       }
     }
     catch (Exception e) {
       e.printStackTrace();
       MessageHandler.displayMessage("MMI_9006", fileName);
     }
  }
  /**
   * The result of renameTo is ignored, and targetFile keeps the old name afterwards. A later
   * deleteFile therefore acts on the pre-rename path.
   */
  public void setFileName(String manuName){
      // Rename the saved profile to <manuName>.xml
      targetFile.renameTo(new File("com/weldazo/utprofiles/" +manuName+ ".xml"));
      
  }
  public void deleteFile(){
      targetFile.delete();
  }
}
