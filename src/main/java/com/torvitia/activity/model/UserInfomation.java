/*
 * Holds one user's record, set once by the constructor and never changed afterwards. Only the four
 * text fields can be read back; the id is stored but has no getter. Being Serializable, an
 * instance can be put into an Intent extra or a Bundle.
 */
package com.torvitia.activity.model;

import java.io.Serializable;

/**
 * One row of the UserInfo table: the registered user's name, email, country and language.
 */
public class UserInfomation implements Serializable {
    private int id;
    private String firstName;
    private String email;
    private String country;
    private String localLanguage;

    public UserInfomation(int id,String firstName,String email,String country,String localLanguage) {
        this.id=id;
        this.firstName=firstName;
        this.email=email;
        this.country=country;
        this.localLanguage=localLanguage;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getEmail() {
        return email;
    }

    public String getCountry() {
        return country;
    }

    public String getLocalLanguage() {
        return localLanguage;
    }
}
