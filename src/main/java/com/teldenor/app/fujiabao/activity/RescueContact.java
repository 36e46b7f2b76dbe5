/*
 * A serializable name and phone pair for one rescue contact, with empty-string defaults.
 */
package com.teldenor.app.fujiabao.activity;

import java.io.Serializable;

public class RescueContact implements Serializable{

    public String name;
    public String phone;

    public RescueContact(){
        this.name = "";
        this.phone = "";
    }
}
