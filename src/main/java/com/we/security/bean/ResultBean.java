/*
 * An empty public class with no fields or methods of its own.
 */
package com.we.security.bean;

public class ResultBean {
}
