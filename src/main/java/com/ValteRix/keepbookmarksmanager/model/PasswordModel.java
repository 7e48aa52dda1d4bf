/*
 * Carries an email, a password and a confirmation value exactly as given. It does not check that
 * the two password values match.
 */
package com.ValteRix.keepbookmarksmanager.model;

public class PasswordModel {
    public PasswordModel(String email, String password, String confrim_password) {
        this.email = email;
        this.password = password;
        this.confrim_password = confrim_password;
    }

    String email, password, confrim_password;

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getConfrim_password() {
        return confrim_password;
    }
}
