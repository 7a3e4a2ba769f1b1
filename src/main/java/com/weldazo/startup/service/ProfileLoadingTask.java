package com.weldazo.startup.service;

import com.weldazo.ut.UTProfileManager;
import com.weldazo.ut.exception.MatchingProfileNotFoundException;

import java.util.concurrent.Callable;

/**
 * A profile loading task which load a UT profile.
 * <dl>
 * <dt>Purpose: A profile loading task which load a UT profile.
 * 
 * 
 */
public class ProfileLoadingTask implements Callable {

  /**
   *  Loads a UT profile
   *  @return Boolean
   */
  public Boolean call() throws Exception {

      try {
          // A UT-specific profile is loaded when connected, otherwise the neutral profile.
          // Exceptions other than MatchingProfileNotFoundException reach the caller.
          if( (StartupManager.getStartupManager()).isConnectedToUT() ) {
              UTProfileManager.getProfileManager().loadUTProfile();
          } else {
              UTProfileManager.getProfileManager().loadNeutralUTProfile();
          }
      }catch(MatchingProfileNotFoundException e) {
          return false;
      }

    return true;
  }
}
