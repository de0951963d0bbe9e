/*
 * Supplies one cloud's DNS user name and password, read from the configuration registry at
 * construction, to the JDK's authentication callback.
 */
package com.zallavia.bluvault.settings.controller;

import com.zallavia.paracloud.constant.CloudConfigRegistry;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/*
 * Authenticator that supplies the DNS credentials configured for a cloud
 */
class MyAuthenticator extends Authenticator {
  
  private final String  username;
  private final String  password;

  public MyAuthenticator(int cloudId,  CloudConfigRegistry cloudInfoRegistry) {
    this.username = cloudInfoRegistry.get(cloudId).getDnsUserName();
    this.password = cloudInfoRegistry.get(cloudId).getDnsPassword();
  }

  @Override
  protected PasswordAuthentication getPasswordAuthentication() {
    // Each call wraps the stored password in a new char array.
    return new PasswordAuthentication(username, password.toCharArray());
  }
}
