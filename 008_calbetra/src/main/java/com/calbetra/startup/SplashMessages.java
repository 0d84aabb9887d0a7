/*
 * Sends a message to the install4j splash screen, printing the stack trace when the connection
 * fails.
 */
package com.calbetra.startup;

import com.install4j.api.launcher.SplashScreen;

public class SplashMessages
{
  public static void writeMessage(String message) {
    try
    {
      SplashScreen.writeMessage(message);
    }
    catch (SplashScreen.ConnectionException e)
    {
      e.printStackTrace();
    }    
  }
}
