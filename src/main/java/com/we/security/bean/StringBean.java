/*
 * Holds one mutable name string, which stays null until setName is called.
 */
package com.we.security.bean;

public class StringBean {

    private String name;

    public String getName(){
        return name;
    }


    public void setName(String name){
        this.name = name;
    }
}
