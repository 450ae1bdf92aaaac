/*
 * Wraps one list of strings, stored by reference and null until setItems is called.
 */
package com.we.security.bean;

import java.util.List;

public class StringListBean {

    private List<String> items;

    public List<String> getItems(){
        return items;
    }


    public void setItems(List<String > items){
        this.items = items;
    }
}
